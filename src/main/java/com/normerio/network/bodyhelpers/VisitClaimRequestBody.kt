package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

/**
 * Request body for claiming a visit.
 */
@JsonClass(generateAdapter = true)
data class VisitClaimRequestBody(
    @field:FieldName(name = "visitDate") val visitDate: String?,
    @field:FieldName(name = "conceptCode") val conceptCode: Int?,
    @field:FieldName(name = "restaurantNumber") val restaurantNumber: String?,
    @field:FieldName(name = "checkNumber") val checkNumber: String?,
    @field:FieldName(name = "checkTotalAmount") val checkTotalAmount: Float?,
    @field:FieldName(name = "lastFour") val lastFour: String?,
    @field:FieldName(name = "paymentAmount") val paymentAmount: Float?,
    @field:FieldName(name = "brareZaAccountNumber") val brareZaAccountNumber: String?,
    @field:FieldName(name = "source") val source: String?,
    @field:FieldName(name = "clientOffset") val clientOffset: Double?,
    @field:FieldName(name = "clientDateTime") val clientDateTime: String?
)
