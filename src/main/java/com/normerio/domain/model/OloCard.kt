/*
 * Wraps an OloPaymentToken as a Parcelable PaymentMethod that also carries a tip and an amount.
 */
package com.normerio.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Tip and amount are mutable overrides that stay null until set, and setDefault defaults to false.
 */
@Parcelize
@Keep
data class OloCard (
    val card: OloPaymentToken,
    val setDefault: Boolean = false,
    override var tip: Float? = null,
    override var amount: Float? = null
) : PaymentMethod(), Parcelable
