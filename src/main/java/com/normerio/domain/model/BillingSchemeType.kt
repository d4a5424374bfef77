/*
 * Billing scheme types, each with a fixed apiValue; GOOGLE_PAY uses external.
 */
package com.normerio.domain.model

enum class BillingSchemeType(val apiValue: String) {
    GIFT_CARD("giftcard"),
    CREDIT_CARD("creditcard"),
    OLO_CARD("olocard"),
    IN_STORE("payinstore"),
    GOOGLE_PAY("external")
}
