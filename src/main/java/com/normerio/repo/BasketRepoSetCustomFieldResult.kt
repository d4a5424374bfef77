package com.normerio.repo

import com.normerio.network.bodyhelpers.CustomFieldBody
import com.normerio.network.dto.basket.BasketDto
import retrofit2.Response as x_2

/**
 * Sends one custom field value to the basket and returns the raw x_2 wrapper, leaving the caller
 * to map it.
 */
suspend fun BasketRepo.setCustomFieldResult(
    basketId: String,
    id: Long,
    value: String
): x_2<BasketDto> = oloApiClient.submitCustomFields(
    basketId,
    CustomFieldBody(
        customFieldId = id,
        value = value
    )
)
