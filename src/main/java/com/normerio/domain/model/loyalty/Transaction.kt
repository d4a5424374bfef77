/*
 * Immutable loyalty transaction that Moshi can read and write as JSON and Android can pass between
 * components as a Parcelable; only redeemed and rewardValue may be null.
 */
package com.normerio.domain.model.loyalty

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Transaction(
    val creatorType: String,
    val detailMessage: String,
    val redeemed: Int?,
    val isRedeemed: Boolean,
    val reward: String,
    val accrued: Int,
    val transactionType: String,
    val walletCode: WalletCode,
    val rewardValue: Double?
) : Parcelable
