package com.normerio.repo

import com.normerio.network.bodyhelpers.ProductRequestBody
import com.normerio.network.dto.basket.BasketDto
import retrofit2.Response as x_2

/**
 * Posts the product body as given and returns the unmapped x_2 result.
 */
suspend fun BasketRepo.updateBasketProductRaw(
    basketId: String,
    body: ProductRequestBody
): x_2<BasketDto> =
    oloApiClient.addProduct(
        basketId,
        body
    )
