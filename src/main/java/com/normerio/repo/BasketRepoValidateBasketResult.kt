package com.normerio.repo

import com.normerio.network.bodyhelpers.ValidateBasketBody
import com.normerio.network.dto.basket.BasketValidationDto
import retrofit2.Response as x_2

/**
 * Asks for validation only; saveBasket false keeps this call from saving the basket.
 */
suspend fun BasketRepo.validateBasketResult(
    basketId: String
): x_2<BasketValidationDto> =
    oloApiClient.validateBasket(
        basketId,
        ValidateBasketBody(
            saveBasket = false
        )
    )
