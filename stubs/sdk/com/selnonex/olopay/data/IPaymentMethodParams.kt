// Stand-in for the card-payment SDK (Olo Pay, under com.selnonex.olopay): the card details that a card form hands
// to OloPayAPI.createPaymentMethod (a test may also put them in the Google Pay wallet, see GooglePayLauncher).
package com.selnonex.olopay.data

interface IPaymentMethodParams

data class PaymentMethodParams(
    val number: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val cvv: String,
    val postalCode: String,
    val countryCode: String = "US",
) : IPaymentMethodParams
