package com.normerio.repo

import com.normerio.network.bodyhelpers.ValidateBasketBody
import com.normerio.network.dto.basket.BasketValidationDto
import retrofit2.Response as x_2

/**
 * Asks for validation only; fetchUpsellItems false keeps this call from fetching upsell items.
 */
suspend fun BasketRepo.validateBasketResult(
    basketId: String
): x_2<BasketValidationDto> =
    oloApiClient.validateBasket(
        basketId,
        ValidateBasketBody(
            fetchUpsellItems = false
        )
    )
