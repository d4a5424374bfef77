/*
 * A parcelable payment method that carries a token, with billing scheme, tip and amount that are
 * mutable and default to null.
 */
package com.normerio.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GooglePayMethod(
    val token: OloPaymentToken,
    var billingSchemeId: Long? = null,
    override var tip: Float? = null,
    override var amount: Float? = null
) : PaymentMethod(), Parcelable
