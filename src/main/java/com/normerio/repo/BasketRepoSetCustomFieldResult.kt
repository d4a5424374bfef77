package com.normerio.repo

import com.normerio.network.bodyhelpers.CustomFieldBody
import com.normerio.network.dto.basket.BasketDto
import retrofit2.Response

/**
 * Sends one custom field value to the basket and returns the raw Response wrapper, leaving the
 * caller to map it.
 */
suspend fun BasketRepo.setCustomFieldResult(
    basketId: String,
    id: Long,
    value: String
): Response<BasketDto> = oloApiClient.submitCustomFields(
    basketId,
    CustomFieldBody(
        id = id,
        value = value
    )
)
