/*
 * Maps payment card brands and other options to their string values. from compares exactly and
 * case-sensitively; null, any unmatched string and "Default" itself all return DEFAULT.
 */
package com.normerio.domain.logic

enum class UserPaymentType(val value: String) {
    VISA(value = "Visa"),
    MASTER(value = "Mastercard"),
    AMEX(value = "Amex"),
    DISCOVER(value = "Discover"),
    RESTAURANT(value = "restaurant"),
    GOOGLE_PAY(value = "googlePay"),
    DEFAULT(value = "Default"),
    ADD_CARD(value = "add_card");

    companion object {
        fun from(data: String?): UserPaymentType {
            return when (data) {
                VISA.value -> VISA
                MASTER.value -> MASTER
                AMEX.value -> AMEX
                DISCOVER.value -> DISCOVER
                RESTAURANT.value -> RESTAURANT
                GOOGLE_PAY.value -> GOOGLE_PAY
                ADD_CARD.value -> ADD_CARD
                else -> DEFAULT
            }
        }
    }
}
