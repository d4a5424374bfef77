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
     * All getters read only the first transaction; an empty list yields 0, "", null or UNKNOWN.
     */
    fun getAccrued(): Int {
        return (if (transactions.firstOrNull() != null) transactions.firstOrNull()!!.accrued else 0)
    }

    fun getRewardName(): String {
        return (if (transactions.firstOrNull() != null) transactions.firstOrNull()!!.reward else "") ?: ""
    }

    /**
     * Null unless at least one transaction exists, the wallet code counts as a reward wallet, and
     * the first transaction's reward value is above zero; zero or negative values come back as
     * null.
     */
    fun getRewardValue(): Double? {
        return if (transactions.firstOrNull() != null && LoyaltyPointsLogic.isRewardWalletCode(getWalletCode())) {
            if (transactions.firstOrNull() !== null && transactions.firstOrNull()!!.rewardValue !== null && transactions.firstOrNull()!!.rewardValue!! > 0) transactions.firstOrNull()!!.rewardValue else null
        } else null
    }

    fun getWalletCode(): WalletCode {
        return transactions.firstOrNull()?.walletCode ?: WalletCode.UNKNOWN
    }

    /**
     * A redeemed reward never counts as expired, even when its expiration date has passed.
     */
    fun isExpiredDate(): Boolean {
        return expirationDate != null && expirationDate.isBefore(LocalDateTime.now()) && !isRedeemedReward()
    }

    fun isRedeemedReward(): Boolean {
        return transactions.firstOrNull() != null && transactions.firstOrNull()!!.isRedeemed
    }
}
