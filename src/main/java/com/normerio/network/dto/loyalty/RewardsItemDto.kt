/*
 * Carries one loyalty reward decoded from JSON, keeping most dates as raw strings and only
 * expirationDate as a LocalDateTime.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Absent keys take the defaults; expirationDate has none, so decoding fails without it, and Moshi
 * needs a LocalDateTime adapter registered.
 */
@JsonClass(generateAdapter = true)
data class RewardsItemDto(
    val code: String = "",
    val serialNumber: String = "",
    val compReason: String = "",
    val mediaURL: String = "",
    val couponExpirationDate: String = "",
    val customerNotification: String = "",
    val description: String = "",
    val compValue: Int = 0,
    val customerNotificationDate: String = "",
    val title: String = "",
    val termsAndConditions: String = "",
    val compType: String = "",
    val redeemedDate: String = "",
    val subtitle: String = "",
    val isLoyaltyCoupon: Boolean = false,
    val conceptID: Int = 0,
    val couponStartDate: String = "",
    val startDate: String = "",
    val expirationDate: LocalDateTime,
)
