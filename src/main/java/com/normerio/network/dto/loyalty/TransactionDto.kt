/*
 * One loyalty transaction as Moshi parses it: every field except walletCode is optional and
 * defaults to null, so JSON without a walletCode fails to parse.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionDto(
    val creatorType: String? = null,
    val detailMessage: String? = null,
    val reward: String? = null,
    val accrued: Int? = null,
    val redeemed: Int? = null,
    val transactionType: String? = null,
    val walletCode: Int,
    val isExpired: Boolean? = null,
    val isOffer: Boolean? = null,
    val isVoided: Boolean? = null,
    val hasOfferRedeemed: Boolean? = null,
    val isQualified: Boolean? = null,
    val rewardValue: Double? = null
)
