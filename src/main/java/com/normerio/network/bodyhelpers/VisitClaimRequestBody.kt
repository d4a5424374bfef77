package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import serialization.FieldName

/**
 * Request body for claiming a visit.
 */
@JsonClass(generateAdapter = true)
data class VisitClaimRequestBody(
    @field:FieldName("visitDate") val visitDate: String?,
    @field:FieldName("conceptCode") val conceptCode: Int?,
    @field:FieldName("restaurantNumber") val restaurantNumber: String?,
    @field:FieldName("checkNumber") val checkNumber: String?,
    @field:FieldName("checkTotalAmount") val checkTotalAmount: Float?,
    @field:FieldName("lastFour") val lastFour: String?,
    @field:FieldName("paymentAmount") val paymentAmount: Float?,
    @field:FieldName("brareZaAccountNumber") val brareZaAccountNumber: String?,
    @field:FieldName("source") val source: String?,
    @field:FieldName("clientOffset") val clientOffset: Double?,
    @field:FieldName("clientDateTime") val clientDateTime: String?
)
