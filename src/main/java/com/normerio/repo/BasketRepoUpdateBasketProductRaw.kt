package com.normerio.repo

import com.normerio.network.bodyhelpers.ProductRequestBody
import com.normerio.network.dto.basket.BasketDto
import retrofit2.Response

/**
 * Posts the product body as given and returns the unmapped Response result.
 */
suspend fun BasketRepo.updateBasketProductRaw(
    basketId: String,
    body: ProductRequestBody
): Response<BasketDto> =
    oloApiClient.addProduct(
        basketId,
        body
    )
