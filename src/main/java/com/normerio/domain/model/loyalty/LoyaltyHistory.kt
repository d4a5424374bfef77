/*
 * Groups wallet reward lists, visit and point counters, timeline events, the printed card number
 * and reward amounts. Both reward lists are mutable, so any holder can change them in place.
 */
package com.normerio.domain.model.loyalty

class LoyaltyHistory(
    val walletRewards: MutableList<WalletReward>,
    val walletOtherRewards: MutableList<WalletReward>,
    val visitsUntilReward: Int,
    val visitsTowardCurrentReward: Int,
    val loyaltyEvents: List<TimeLineEvent>,
    val printedCardNumber: String,
    val pointsUntilReward: Int,
    val maximumPointsLimit: Int,
    val pointsTrackerDescription: String,
    val pointsRewardAmount: Double,
    val totalRewardAmount: Double,
    val userPointsCount: Int
)
