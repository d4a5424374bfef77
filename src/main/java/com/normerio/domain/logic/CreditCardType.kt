/*
 * Card brands, each paired with a display name. from maps that name back to its brand.
 */
package com.normerio.domain.logic

enum class CreditCardType(val value: String) {
    VISA("Visa"),
    MASTER("Mastercard"),
    AMEX("Amex"),
    DISCOVER("Discover"),
    DEFAULT("Default");

    companion object {
        /**
         * Any string that does not match a name, including null, gives DEFAULT.
         */
        fun from(data: String?) = when (data) {
            VISA.value -> VISA
            MASTER.value -> MASTER
            AMEX.value -> AMEX
            DISCOVER.value -> DISCOVER
            else -> DEFAULT
        }
    }
}
