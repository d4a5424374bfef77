/*
 * Carries a payment card's details, such as type, last four digits, expiry, billing address and
 * contact data, as a Parcelable implementation of the olopay IPaymentMethod interface, so OloCard
 * can hold it.
 */
package com.normerio.domain.model

import com.selnonex.olopay.data.IAddress
import com.selnonex.olopay.data.CardType
import com.selnonex.olopay.data.OloPayEnvironment as Environment
import com.selnonex.olopay.data.IPaymentMethod

import android.os.Parcelable
import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class OloPaymentToken(
    override val cardType: CardType,
    override val countryCode: String,
    override val environment: Environment,
    override val expirationMonth: Int?,
    override val expirationYear: Int?,
    override val id: String,
    override val isGooglePay: Boolean,
    override val last4: String,
    override val postalCode: String,
    override val billingAddress: IAddress,
    override val email: String,
    override val fullName: String,
    override val googlePayCardDescription: String,
    override val phoneNumber: String
) : IPaymentMethod, Parcelable
