// Stand-in for the card-payment SDK (Olo Pay, under com.selnonex.olopay), which no registry serves and whose
// payment service can't be had here: it turns card details into a payment method and a CVV into a CVV token,
// each with a new token id ("pm_..." and "cvv_..."), in the Test environment; no card is charged here.
package com.selnonex.olopay.api

import android.content.Context
import com.selnonex.olopay.data.Address
import com.selnonex.olopay.data.CardType
import com.selnonex.olopay.data.CvvTokenParams
import com.selnonex.olopay.data.CvvUpdateToken
import com.selnonex.olopay.data.ICvvTokenParams
import com.selnonex.olopay.data.ICvvUpdateToken
import com.selnonex.olopay.data.IPaymentMethod
import com.selnonex.olopay.data.IPaymentMethodParams
import com.selnonex.olopay.data.OloPayEnvironment
import com.selnonex.olopay.data.PaymentMethod
import com.selnonex.olopay.data.PaymentMethodParams
import java.util.UUID

class OloPayAPI {

    suspend fun createPaymentMethod(context: Context, params: IPaymentMethodParams): IPaymentMethod =
        createPaymentMethod(params as PaymentMethodParams, isGooglePay = false)

    suspend fun createCvvUpdateToken(context: Context, params: ICvvTokenParams): ICvvUpdateToken {
        val cvv = (params as CvvTokenParams).cvv
        require(cvv.length in 3..4 && cvv.all(Char::isDigit)) { "Invalid CVV" }
        return CvvUpdateToken("cvv_" + UUID.randomUUID().toString().replace("-", ""), OloPayEnvironment.Test)
    }

    internal fun createPaymentMethod(params: PaymentMethodParams, isGooglePay: Boolean): IPaymentMethod {
        val cardType = CardType.fromCardNumber(params.number)
        require(cardType != CardType.Unknown && cardType != CardType.Unsupported) { "Unsupported card" }
        return PaymentMethod(
            id = "pm_" + UUID.randomUUID().toString().replace("-", ""),
            last4 = params.number.takeLast(4),
            cardType = cardType,
            expirationMonth = params.expirationMonth,
            expirationYear = params.expirationYear,
            postalCode = params.postalCode,
            countryCode = params.countryCode,
            isGooglePay = isGooglePay,
            environment = OloPayEnvironment.Test,
            billingAddress = Address(params.postalCode, params.countryCode),
            googlePayCardDescription = if (isGooglePay) "${cardType.value} •••• ${params.number.takeLast(4)}" else "",
        )
    }
}
