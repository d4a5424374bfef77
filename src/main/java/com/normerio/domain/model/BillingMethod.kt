/*
 * Maps each billing method to a fixed lowercase string that asApiString returns; a constant's name
 * can differ from its string, as with GOOGLE_PAY.
 */
package com.normerio.domain.model

enum class BillingMethod(private val apiString: String) {
    CREDIT_CARD("creditcard"),
    CREDIT_CARD_ON_FILE("creditcardonfile"),
    CASH("cash"),
    BILLING_ACCOUNT("billingaccount"),
    STORED_VALUE("storedvalue"),
    PREPAID("prepaid"),
    GOOGLE_PAY("digitalwallet"),
    OLO_CREDIT_CARD("creditcardtoken");

    fun asApiString(): String = apiString
}
