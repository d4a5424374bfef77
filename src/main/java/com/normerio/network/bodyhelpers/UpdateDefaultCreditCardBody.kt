package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import serialization.FieldName

/**
 * Moshi generates an adapter for this class, which reads and writes the key "isDefault", not the
 * FieldName value.
 */
@JsonClass(generateAdapter = true)
data class UpdateDefaultCreditCardBody(
    @field:FieldName("isdefault") val isDefault: Boolean?
)
