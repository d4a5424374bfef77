package com.normerio.repo

import com.normerio.network.bodyhelpers.ValidateBasketBody
import com.normerio.network.dto.basket.BasketValidationDto
import retrofit2.Response

/**
 * Asks for validation only; fetchUpsellItems false keeps this call from fetching upsell items.
 */
suspend fun BasketRepo.validateBasketResult(
    basketId: String
): Response<BasketValidationDto> =
    oloApiClient.validateBasket(
        basketId,
        ValidateBasketBody(
            fetchUpsellItems = false
        )
    )
