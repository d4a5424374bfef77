/*
 * Builds the JSON request body for submitting an order paid with one payment method, serialized
 * through a Moshi-generated adapter. Each companion factory takes one payment source, the auth
 * token and a contact number, plus the user's profile details except in the saved-account case. It
 * fills only the fields that method uses and leaves every other field null. The billing method
 * string is fixed inside each factory, so callers pick the payment type by picking the factory
 * rather than by setting a field. The factories keep no state, and each call returns a new
 * immutable body.
 */
package com.normerio.network.bodyhelpers

import com.normerio.domain.model.Account
import com.normerio.domain.model.BillingMethod
import com.normerio.domain.model.CreditCard
import com.normerio.domain.model.GiftCard
import com.normerio.domain.model.GooglePayMethod
import com.normerio.domain.model.OloCard
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.UserType
import com.normerio.domain.model.toBillingFields
import com.squareup.moshi.JsonClass

/**
 * Property names stay lowercase because Moshi uses them unchanged as the JSON keys. Only
 * billingmethod, contactnumber and usertype are non-null with no default, so every constructor
 * call, these factories included, must supply them. Moshi's default writer leaves null values out
 * of the JSON, so a null here means the key is absent from the request rather than sent as null.
 */
@JsonClass(generateAdapter = true)
data class SubmitSinglePaymentOrderBody(
    val authtoken: String? = null,
    val billingaccountid: Long? = null,
    val billingfields: List<BillingField>? = null,
    val billingmethod: String, // ApiString<BillingMethod>
    val billingschemeid: String? = null,
    val cardnumber: String? = null,
    val city: String? = null,
    val contactnumber: String,
    val country: String? = null,
    val customdata: List<Any>? = null,
    val cvv: String? = null,
    val emailaddress: String? = null,
    val expirymonth: Int? = null,
    val expiryyear: Int? = null,
    val firstname: String? = null,
    val guestoptin: Boolean? = null,
    val lastname: String? = null,
    val orderref: String? = null,
    val prepaiddescription: String? = null,
    val prepaidtransactionid: String? = null,
    val reference: String? = null,
    val saveonfile: String? = null,
    val state: String? = null,
    val streetaddress: String? = null,
    val streetaddress2: String? = null,
    val usertype: String, // ApiString<UserType>
    val zip: String? = null,
    val token: String? = null,
    val cardtype: String? = null,
    val cardlastfour: String? = null,
) {
    /**
     * Every factory passes every property by name, nulls included, so a new property without a
     * default makes each factory fail to compile until it is added. The guestoptin key is sent as
     * false by the cash, Olo and Google Pay factories. It stays null, and so is omitted, for the
     * gift card, credit card and saved account factories.
     */
    companion object {
        // Gift Card
        fun buildGiftCard(

            userDetails: UserProfileDetails,

            card: GiftCard,

            userType: UserType,

            contactNumber: String,

            authtoken: String?,
        ): SubmitSinglePaymentOrderBody {
            // Sends the STORED_VALUE method. The card's details travel as the list from
            // toBillingFields and as the scheme id turned into text with toString. The body
            // carries no card number, cvv or expiry. Both saveonfile and guestoptin stay null, so
            // a gift card order never asks for the card to be saved.
            return SubmitSinglePaymentOrderBody(
                authtoken = authtoken,
                billingaccountid = null,
                billingfields = card.toBillingFields(),
                billingmethod = BillingMethod.STORED_VALUE.asApiString(),
                billingschemeid = card.billingSchemeid.toString(),
                cardnumber = null,
                city = null,
                contactnumber = contactNumber,
                country = null,
                customdata = null,
                cvv = null,
                emailaddress = userDetails.email,
                expirymonth = null,
                expiryyear = null,
                firstname = userDetails.firstName,
                guestoptin = null,
                lastname = userDetails.lastName,
                orderref = null,
                prepaiddescription = null,
                prepaidtransactionid = null,
                reference = null,
                saveonfile = null,
                state = null,
                streetaddress = null,
                streetaddress2 = null,
                usertype = userType.asApiString(),
                zip = null,
                token = null,
                cardtype = null,
                cardlastfour = null,
            )
        }
        // CREDIT CARD
        fun buildCreditCard(
            userDetails: UserProfileDetails,
            card: CreditCard,
            userType: UserType,
            contactNumber: String,
            authtoken: String?,
        ): SubmitSinglePaymentOrderBody {
            // This is the only factory that puts the raw card number and cvv in the body; the
            // wallet and Olo paths send a token id instead. The expiry year goes through
            // fourDigitYear before it is sent. saveonfile is the text form of setDefault, so the
            // flag travels as a JSON string, not a JSON boolean. The only address field sent is
            // zip.
            return SubmitSinglePaymentOrderBody(
                authtoken = authtoken,
                billingaccountid = null,
                billingfields = null,
                billingmethod = BillingMethod.CREDIT_CARD.asApiString(),
                billingschemeid = null,
                cardnumber = card.cardNumber,
                city = null,
                contactnumber = contactNumber,
                country = null,
                customdata = null,
                cvv = card.cvv,
                emailaddress = userDetails.email,
                expirymonth = card.expiryMonth,
                expiryyear = card.fourDigitYear(),
                firstname = userDetails.firstName,
                guestoptin = null,
                lastname = userDetails.lastName,
                orderref = null,
                prepaiddescription = null,
                prepaidtransactionid = null,
                reference = null,
                saveonfile = card.setDefault.toString(),
                state = null,
                streetaddress = null,
                streetaddress2 = null,
                usertype = userType.asApiString(),
                zip = card.zip,
                token = null,
                cardtype = null,
                cardlastfour = null,
            )
        }
        // CASH
        fun buildCash(

            userDetails: UserProfileDetails,

            userType: UserType,

            contactNumber: String,

            authtoken: String?,
        ): SubmitSinglePaymentOrderBody {
            // Carries only the user's name, email, contact number and user type, with no payment
            // data at all. guestoptin is set to false here rather than null, so unlike the gift
            // card and credit card bodies the key is present in the JSON.
            return SubmitSinglePaymentOrderBody(
                authtoken = authtoken,
                billingaccountid = null,
                billingfields = null,
                billingmethod = BillingMethod.CASH.asApiString(),
                billingschemeid = null,
                cardnumber = null,
                city = null,
                contactnumber = contactNumber,
                country = null,
                customdata = null,
                cvv = null,
                emailaddress = userDetails.email,
                expirymonth = null,
                expiryyear = null,
                firstname = userDetails.firstName,
                guestoptin = false,
                lastname = userDetails.lastName,
                orderref = null,
                prepaiddescription = null,
                prepaidtransactionid = null,
                reference = null,
                saveonfile = null,
                state = null,
                streetaddress = null,
                streetaddress2 = null,
                usertype = userType.asApiString(),
                zip = null,
                token = null,
                cardtype = null,
                cardlastfour = null,
            )
        }
        // OLO CREDIT CARD
        fun buildOloCreditCard(

            oloCard: OloCard,

            userDetails: UserProfileDetails,

            userType: UserType,

            contactNumber: String,

            authtoken: String?,
        ): SubmitSinglePaymentOrderBody {
            // Identifies the card by its id in token, with cardtype, the last four digits,
            // country, postal code and expiry all read from oloCard.card. No raw number or cvv is
            // sent. saveonfile is the text form of oloCard.setDefault, so whether the card is kept
            // depends on the caller's choice.
            return SubmitSinglePaymentOrderBody(
                authtoken = authtoken,
                billingaccountid = null,
                billingfields = null,
                billingmethod = BillingMethod.OLO_CREDIT_CARD.asApiString(),
                billingschemeid = null,
                cardnumber = null,
                city = null,
                contactnumber = contactNumber,
                country = oloCard.card.countryCode,
                customdata = null,
                cvv = null,
                emailaddress = userDetails.email,
                expirymonth = oloCard.card.expirationMonth,
                expiryyear = oloCard.card.expirationYear,
                firstname = userDetails.firstName,
                guestoptin = false,
                lastname = userDetails.lastName,
                orderref = null,
                prepaiddescription = null,
                prepaidtransactionid = null,
                reference = null,
                saveonfile = oloCard.setDefault.toString(),
                state = null,
                streetaddress = null,
                streetaddress2 = null,
                usertype = userType.asApiString(),
                zip = oloCard.card.postalCode,
                token = oloCard.card.id,
                cardtype = oloCard.card.cardType.value,
                cardlastfour = oloCard.card.last4,
            )
        }
        // GOOGLE PAY


        fun buildGooglePay(

            googlePay: GooglePayMethod,

            userDetails: UserProfileDetails,

            userType: UserType,

            contactNumber: String,

            authtoken: String?,

        ): SubmitSinglePaymentOrderBody {

            // Has the same shape as the Olo body, but every card detail comes from
            // googlePay.token. It adds billingschemeid, the scheme id turned into text. saveonfile
            // is fixed to the string "false", so an order built here never asks the server to keep
            // the wallet card, whatever the caller wants.
            return SubmitSinglePaymentOrderBody(
                authtoken = authtoken,
                billingaccountid = null,
                billingfields = null,
                billingmethod = BillingMethod.GOOGLE_PAY.asApiString(),
                billingschemeid = googlePay.billingSchemeId.toString(),
                cardnumber = null,
                city = null,
                contactnumber = contactNumber,
                country = googlePay.token.countryCode,
                customdata = null,
                cvv = null,
                emailaddress = userDetails.email,
                expirymonth = googlePay.token.expirationMonth,
                expiryyear = googlePay.token.expirationYear,
                firstname = userDetails.firstName,
                guestoptin = false,
                lastname = userDetails.lastName,
                orderref = null,
                prepaiddescription = null,
                prepaidtransactionid = null,
                reference = null,
                saveonfile = "false",
                state = null,
                streetaddress = null,
                streetaddress2 = null,
                usertype = userType.asApiString(),
                zip = googlePay.token.postalCode,
                token = googlePay.token.id,
                cardtype = googlePay.token.cardType.value,
                cardlastfour = googlePay.token.last4,
            )
        }
        // SAVED BILLING ACCOUNT
        fun buildSavedCreditCard(

            method: Account,

            number: String,

            usertype: String,

            authtoken: String?,

            cvvToken: String?,

        ): SubmitSinglePaymentOrderBody {

            // Points at a stored account through billingaccountid instead of sending card or
            // profile details, so name and email are left out. usertype is passed through as
            // given, without asApiString, so the caller must supply the value already in API form.
            // cvv carries cvvToken and stays null when no token is given.
            return SubmitSinglePaymentOrderBody(
                authtoken = authtoken,
                billingaccountid = method.accountID,
                billingfields = null,
                billingmethod = BillingMethod.BILLING_ACCOUNT.asApiString(),
                billingschemeid = null,
                cardnumber = null,
                city = null,
                contactnumber = number,
                country = null,
                customdata = null,
                cvv = cvvToken, // Only CVV token
                emailaddress = null,
                expirymonth = null,
                expiryyear = null,
                firstname = null,
                guestoptin = null,
                lastname = null,
                orderref = null,
                prepaiddescription = null,
                prepaidtransactionid = null,
                reference = null,
                saveonfile = null,
                state = null,
                streetaddress = null,
                streetaddress2 = null,
                usertype = usertype,
                zip = null,
                token = null,
                cardtype = null,
                cardlastfour = null,
            )
        }
    }
}
