/*
 * Carries a loyalty member's profile, tier, visit and points counters, rewards, wallets and
 * timeline, read from JSON through a Moshi-generated adapter.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

/**
 * Properties with defaults fall back to an empty string, zero, false or null when their key is
 * absent, while the list properties and visitCount declare no default but are nullable, so callers
 * must handle null for them.
 */
@JsonClass(generateAdapter = true)
data class LoyaltyHistoryDto(
    val visitsUntilReward: Int = 0,
    val lastName: String = "",
    val rewardsWallets: List<RewardsWalletsItem>?,
    val postalCode: String = "",
    val dateOfBirth: String = "",
    val tierLabel: String = "",
    val source: String = "",
    val timeLine: List<TimeLineDto>?,
    val rewardStatus: String = "",
    val printedCardNumber: String = "",
    val qualifiedVisits: List<QualifiedVisitsItem>?,
    val firstName: String = "",
    val visitCount: Int?,
    val phone: String = "",
    val favoriteLocation: String = "",
    val referralCode: String = "",
    val referrerEmail: List<String>?,
    val tierCode: String = "",
    val isRegistered: Boolean = false,
    val activatedDate: String = "",
    val email: String = "",
    val rewards: List<RewardsItemDto>?,
    val pointsUntilReward: Int = 0,
    val maximumPointsLimit: Int = 0,
    val pointsTrackerDescription: String = "",
    val pointsRewardAmount : Double = 0.0 ,
    val totalRewardAmount : Double ?= null,
    val pointsCount : Int ?= null,
    val earliestPointsToExpireDate: LocalDateTime? = null
)
