// Stand-in for the card-payment SDK (Olo Pay, under com.selnonex.olopay): the billing address of a payment method.
package com.selnonex.olopay.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

interface IAddress : Parcelable {
    val postalCode: String
    val countryCode: String
}

@Parcelize
internal data class Address(override val postalCode: String, override val countryCode: String) : IAddress
