/*
 * A name and value pair, parsed with a Moshi generated adapter.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingSchemeSettingsDto(
    val name: String,
    val value: String
)
