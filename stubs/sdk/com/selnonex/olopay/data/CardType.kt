// Stand-in for the card-payment SDK (Olo Pay, under com.selnonex.olopay): the card brands, told from the number.
package com.selnonex.olopay.data

enum class CardType(val value: String) {
    Visa("Visa"),
    Mastercard("Mastercard"),
    AmericanExpress("Amex"),
    Discover("Discover"),
    Unsupported("Unsupported"),
    Unknown("Unknown");

    companion object {
        /** The brand by the number's issuer prefix. */
        fun fromCardNumber(number: String): CardType {
            val two = number.take(2).toIntOrNull() ?: return Unknown
            val four = number.take(4).toIntOrNull() ?: 0
            val three = number.take(3).toIntOrNull() ?: 0
            return when {
                number.startsWith("4") -> Visa
                two in 51..55 || four in 2221..2720 -> Mastercard
                two == 34 || two == 37 -> AmericanExpress
                number.startsWith("6011") || two == 65 || three in 644..649 -> Discover
                else -> Unsupported
            }
        }
    }
}
