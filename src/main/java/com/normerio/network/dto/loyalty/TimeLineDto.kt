/*
 * A Moshi-generated timeline entry. Missing string keys default to empty, while formattedDate,
 * both dates and transactions have no default and must be given.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class TimeLineDto(
    val conceptName: String = "",
    val activity: String = "",
    val transactionMonth: String = "",
    val formattedDate: String?,
    val location: String = "",
    val transactionDate: LocalDateTime?,
    val expirationDate: LocalDateTime?,
    val locationCode: String = "",
    val transactions: List<TransactionDto>?,
    val brand: String = ""
)
