/*
 * Describes one input field's label, name, type, length bounds and whether it is mandatory.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingSchemeFieldDto(
    val isMandatory: Boolean,
    val label: String,
    val maxlength: Int,
    val minlength: Int,
    val name: String,
    val type: String
)
