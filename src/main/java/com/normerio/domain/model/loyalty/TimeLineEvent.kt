/*
 * Parcelable loyalty timeline entry whose derived properties all read only the first element of
 * transactions, falling back to defaults when the list is empty. The properties also depend on
 * each other: rewardValue checks walletCode, and isExpiredDate checks isRedeemedReward.
 */
package com.normerio.domain.model.loyalty

import android.os.Parcelable
import com.normerio.domain.logic.LoyaltyPointsLogic
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeLineEvent(
    val activity: String,
    val brand: String,
    val conceptName: String,
    val expirationDate: LocalDateTime?,
    val formattedDate: String?,
    val location: String,
    val locationCode: String,
    val transactionDate: LocalDateTime?,
    val transactionMonth: String,
    val transactions: ArrayList<Transaction>,

    ) : Parcelable {
    /**
     * Gives 0 when transactions is empty.
     */
    val accrued: Int get() {
        return (if (transactions.firstOrNull() != null) transactions.firstOrNull()!!.accrued else 0)
    }

    /**
     * Gives an empty string when the list is empty or the first transaction's reward is null.
     */
    val rewardName: String get() {
        return (if (transactions.firstOrNull() != null) transactions.firstOrNull()!!.reward else "") ?: ""
    }

    /**
     * Non-null only when the first transaction's wallet code passes isRewardWalletCode and its
     * rewardValue is above zero, so a value of 0.0 yields null.
     */
    val rewardValue: Double? get() {
        return if (transactions.firstOrNull() != null && with(LoyaltyPointsLogic) { walletCode.isRewardWalletCode() }) {
            if (transactions.firstOrNull() !== null && transactions.firstOrNull()!!.rewardValue !== null && transactions.firstOrNull()!!.rewardValue!! > 0) transactions.firstOrNull()!!.rewardValue else null
        } else null
    }

    val walletCode: WalletCode get() {
        return transactions.firstOrNull()?.walletCode ?: WalletCode.UNKNOWN
    }

    /**
     * Compares against the current clock on every read, so the result can change over time; a
     * redeemed reward never counts as expired.
     */
    val isExpiredDate: Boolean get() {
        return expirationDate != null && expirationDate.isBefore(LocalDateTime.now()) && !isRedeemedReward
    }

    val isRedeemedReward: Boolean get() {
        return transactions.firstOrNull() != null && transactions.firstOrNull()!!.isRedeemed
    }
}
