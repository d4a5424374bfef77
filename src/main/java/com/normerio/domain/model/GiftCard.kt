/*
 * A gift card payment method, parcelable so it can be passed in a Bundle or Intent.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * tip, amount and billingSchemeid are var and can be set after construction, and equals and
 * hashCode include them.
 */
@Parcelize
data class GiftCard(
    val billingAccountid: Int? = null,
    val cardNumber: String,
    val pin: String,
    val balance: Float,
    override var tip: Float? = null,
    override var amount: Float? = null,
    var billingSchemeid: Long? = null
) : PaymentMethod(), Parcelable
