/*
 * Holds one saved payment account with card details; it extends PaymentMethod and can be passed
 * between Android components as a Parcelable.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code; cvv, amount and tip are var, so they can change after
 * construction.
 */
@Parcelize
data class Account
(
    val accountID: Long?,
    val accountType: String,
    val balance: Balance?,
    val cardSuffix: String,
    val cardType: String,
    val description: String,
    val expiration: String,
    val isDefault: Boolean,
    val isRemovable: Boolean,
    var cvv: String? = null,
    val zip: String? = null,
    override var amount: Float? = null,
    override var tip: Float? = null
) : PaymentMethod(), Parcelable
