/*
 * Non-digits are dropped first, so "+1 615 555 0100" yields eleven digits and fails.
 */
package app.core

/**
 * A phone number the restaurant can use at handoff: ten digits whose area code and exchange do not
 * start with 0 or 1.
 */
fun isHandoffValid(phone: String?): Boolean {
    val digits = phone.orEmpty().filter { it.isDigit() }
    return digits.length == 10 && digits[0] in '2'..'9' && digits[3] in '2'..'9'
}
