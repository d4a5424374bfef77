// Stand-in for the card-payment SDK (Olo Pay, under com.selnonex.olopay), which no registry serves: the payment
// method (a token for a card) that the payment service gives back for a card form or a Google Pay card.
package com.selnonex.olopay.data

interface IPaymentMethod {
    val id: String
    val last4: String
    val cardType: CardType
    val expirationMonth: Int?
    val expirationYear: Int?
    val postalCode: String
    val countryCode: String
    val isGooglePay: Boolean
    val environment: OloPayEnvironment
    val email: String
    val fullName: String
    val phoneNumber: String
    val billingAddress: IAddress
    val googlePayCardDescription: String
}

internal data class PaymentMethod(
    override val id: String,
    override val last4: String,
    override val cardType: CardType,
    override val expirationMonth: Int?,
    override val expirationYear: Int?,
    override val postalCode: String,
    override val countryCode: String,
    override val isGooglePay: Boolean,
    override val environment: OloPayEnvironment,
    override val billingAddress: IAddress,
    override val googlePayCardDescription: String,
    override val email: String = "",
    override val fullName: String = "",
    override val phoneNumber: String = "",
) : IPaymentMethod
