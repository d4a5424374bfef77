/*
 * Validators and classifiers for payment-form strings: card number, card brand, expiry date, CVC
 * and ZIP code. Each is an extension on a nullable String, and the validators return false for
 * null. Expiry checking first calls the length check, then parses the month and year on either
 * side of the slash and compares them with today's date. Card validity uses the Luhn checksum.
 */
package com.normerio.domain.logic

import java.time.LocalDate

val CREDIT_CARD_SPACE_ARR = arrayOf(4, 9, 14, 19)

const val EXP_DATE_DIVIDER = 2

fun String?.isCardInfoValid() = this != null && isNotEmpty() && isValidCreditCard()

/**
 * The regexes are tried in order and the first match wins. Null is treated as empty and falls
 * through to DEFAULT.
 */
fun String?.creditCardType() = when {
    visaCardRegex.matches(this.orEmpty()) -> CreditCardType.VISA
    masterCardRegex.matches(this.orEmpty()) -> CreditCardType.MASTER
    amexRegex.matches(this.orEmpty()) -> CreditCardType.AMEX
    discoverRegex.matches(this.orEmpty()) -> CreditCardType.DISCOVER
    else -> CreditCardType.DEFAULT
}

private const val EXP_DATE_LENGTH = 4

fun String?.isExpDateLengthValid() = this != null && isNotEmpty() && this.isExpLengthValid()

private const val ZIP_CODE_LENGTH = 5

/**
 * Each pattern anchors only the issuer prefix and then allows any number of digits, so a partly
 * typed number is already classified.
 */
val visaCardRegex = Regex("^4[0-9]{0,}$")
val masterCardRegex =
    Regex("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)[0-9]{0,}$")
val amexRegex = Regex("^3[47][0-9]{0,}$")
val discoverRegex = Regex("^6(?:011|5[0-9]{2})[0-9]{0,}$")

fun String?.isCvcValid() = this != null && isNotEmpty() && length > 2

private const val DECEMBER_MONTH_VALUE = 12

fun String?.isExpDateValid(): Boolean {
    try {
        if (!(this != null && this.isExpDateLengthValid())) return false

        val maxYearDigits = 2
        val slashIndex = this.indexOf("/")
        val currentDate = LocalDate.now()
        val currentMonth = currentDate.monthValue
        // The current year is cut to its last two digits (2025 becomes 25) to compare with the
        // two-digit expiry year.
        val currentYear = currentDate.year.toString().takeLast(maxYearDigits).toInt()
        val expMonth = this.substring(0, slashIndex).toInt()
        val expYear = this.substring(slashIndex + 1, this.length).toInt()

        if (expMonth > DECEMBER_MONTH_VALUE) {
            return false
        }
        if (currentYear > expYear) {
            return false
        }
        // In the current year, the card counts as expired only once the current month is past the
        // expiry month.
        return !(currentYear == expYear && currentMonth > expMonth)
    } catch (e: Exception) {
        return false
    }
}

/**
 * The slash is ignored, so "12/25" and "1225" both count as four characters.
 */
fun String?.isExpLengthValid() =
    this?.replace("/", "")?.length == EXP_DATE_LENGTH

/**
 * Verifies that a credit card number is not garbage, using the Luhn checksum.
 */
fun String?.isValidCreditCard() =
    // Drop whitespace, then split digits from any other characters
    this.orEmpty()
        .filterNot { it.isWhitespace() }
        .partition { it.isDigit() }
        .let { (digits, nonDigits) ->
            if (digits.length > 1 && nonDigits.isEmpty()) {
                // Digits are reversed so that every second digit from the right is doubled. The
                // sum of the doubled digits is taken mod 9, so 7 doubled is 14 and 14 % 9 gives 5,
                // which equals 1 + 4.
                digits.map { char -> "$char".toInt() }
                    .reversed()
                    .mapIndexed { index, value ->
                        if (index % 2 == 1 && value < 9) {
                            (2 * value) % 9
                        } else {
                            value
                        }
                    }
                    .sum() % 10 == 0
            } else {
                false
            }
        }

fun String?.isZipCodeValid() = this != null && length == ZIP_CODE_LENGTH
