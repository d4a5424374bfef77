/*
 * Holds one nullable boolean whose field annotation names its JSON key isdefault.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
data class UpdateDefaultCreditCardBody(
    @field:FieldName(name = "isdefault") val isDefault: Boolean?
)
