/*
 * Formatting helpers for money, dates, times and strings, plus a span styler for clickable
 * substrings. Money is always formatted as USD through a fresh NumberFormat, and dates and times
 * through a fresh DateTimeFormatter built from a fixed pattern, so no formatter state is shared
 * between calls. formattedDateTime picks its layout by asking isToday: today's times go through
 * formattedDateTimeToday, and other days get the abbreviated weekday followed by
 * toTimeSelectionFormat. Locale-dependent parts, such as the currency symbol, weekday names and
 * AM/PM text, follow the device's default locale.
 */
package com.normerio.domain.util

import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.normerio.domain.logic.isToday
import com.normerio.domain.model.DayStartEnd
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Currency
import java.util.Locale

const val VENDOR_ID = "vendorId"
const val PRODUCT_ID = "productId"
const val PARTY_KEY = "party_key"
const val NUM_ZEROS = 2
const val PARAM_URL = "url="

/**
 * Only the empty string becomes null; blank text such as " " and null pass through unchanged.
 */
fun String?.nullifyEmptyString(): String? = when {
    this != null && this.isEmpty() -> null
    else -> this
}

fun buildString(set: StringBuilder.() -> Unit): String = StringBuilder().apply(set).toString()

/**
 * A null amount is formatted as zero, so in a US locale null gives "$0.00".
 */
fun formatMoney(moneyAsFloat: Float?): String = buildFormat().format(moneyAsFloat ?: 0.0f)
fun formatMoney(moneyAsFloat: Double): String = buildFormat().format(moneyAsFloat)
/**
 * This JVM name is needed because this extension and formatMoney(Float?) would otherwise compile
 * to the same static signature.
 */
@JvmName("formatMoneyOf")
fun Float?.formatMoney(): String = formatMoney(this)
fun formatPriceWithoutCents(moneyAsFloat: Float?): String {
    val nf = NumberFormat.getCurrencyInstance()
    // Zero fraction digits makes the currency format round, with its default half-even mode; in a
    // US locale, 1234.6 gives "$1,235".
    nf.maximumFractionDigits = 0
    nf.currency = Currency.getInstance("USD")
    return nf.format(moneyAsFloat ?: 0.0f)
}
fun formatMoneyWithoutCents(moneyAsFloat: Float?): String {
    // RoundingMode.DOWN truncates rather than rounds, so 12.99 becomes 12, and -3.7 becomes -3.
    val decimalValue: BigDecimal = BigDecimal.valueOf(moneyAsFloat?.toDouble() ?: 0.0).setScale(0, RoundingMode.DOWN)

    val formatter = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
    // The "#" pattern drops grouping separators and the currency symbol, so 1234.0 gives "1234".
    formatter.applyPattern("#")

    return formatter.format(decimalValue)
}

/**
 * With minimum and maximum both set to 2, 3.5 always shows two decimals, giving "$3.50" in a US
 * locale.
 */
fun buildFormat(): NumberFormat = NumberFormat.getCurrencyInstance().apply {
    maximumFractionDigits = 2
    minimumFractionDigits = 2
    currency = Currency.getInstance("USD")
}

fun dateOfDay(date: LocalDateTime): String {
    return date.format(localDateTimeToString()).lowercase()
}

/**
 * A null start or end time is interpolated as the text "null". With times 11:00 and 21:30, this
 * returns "11am - 9:30pm".
 */
fun formatRestaurantTimes(dayStartEnd: DayStartEnd): String {
    val timeStart = dayStartEnd.startTime?.toRestaurantTimeFormat()
    val timeEnd = dayStartEnd.endTime?.toRestaurantTimeFormat()
    return "$timeStart - $timeEnd".lowercase()
}

fun LocalDateTime.toTimeSelectionFormat(
    format: String = "d MMM, hh:mm a",
): String = this.format(dateFormatter(format))

/**
 * On-the-hour times drop the minutes: 13:00 gives "1PM", and 13:30 gives "1:30PM" (in an English
 * locale).
 */
fun LocalDateTime.toRestaurantTimeFormat(): String = if (this.minute != 0) {
    this.format(timeFormatter())
} else {
    this.format(timeFormatterHourOnly())
}

/**
 * Month and day have no leading zeros.
 */
fun localDateTimeToString(): DateTimeFormatter = DateTimeFormatter.ofPattern("M/d/yyyy")

fun timeFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("h:mma")

fun timeFormatterHourOnly(): DateTimeFormatter = DateTimeFormatter.ofPattern("ha")

fun dateFormatter(format: String): DateTimeFormatter = DateTimeFormatter.ofPattern(format)

fun dayOfWeek(date: LocalDateTime): String =
    date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())

fun abbreviatedDayOfWeek(date: LocalDateTime): String =
    date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())

fun formattedDateTime(localDate: LocalDateTime): String {
    return if (localDate.isToday()) {
        formattedDateTimeToday(localDate)
    } else {
        "${abbreviatedDayOfWeek(localDate)} ${localDate.toTimeSelectionFormat()}"
    }
}

fun formattedDateTimeToday(localDate: LocalDateTime): String {
    // A time of 21:05 gives "Today | 9:05 PM".
    return "Today | ${localDate.toTimeSelectionFormat("h:mm a")}"
}

/**
 * Precondition: the receiver must contain param. Otherwise split yields one element and list[1]
 * throws. Only the text between the first and second occurrence is returned.
 */
fun String.extractParam(param: String): String {
    val list = this.split(param)
    return list[1]
}

/**
 * The callback is crossinline because it is invoked from inside the ClickableSpan object and not
 * directly in the inlined body.
 */
inline fun SpannableStringBuilder.linkifySubstring(
    context: Context,
    subString: String,
    crossinline callback: () -> Unit,
    styleId: Int
) {
    // All three spans cover only the first occurrence of subString. If it is absent, indexOf
    // returns -1 and setSpan rejects the negative range.
    this.setSpan(object : ClickableSpan() {
        override fun onClick(view: View) {
            callback()
        }
    }, indexOf(subString), indexOf(subString) + subString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.setSpan(
        UnderlineSpan(),
        indexOf(subString),
        indexOf(subString) + subString.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.setSpan(
        TextAppearanceSpan(context, styleId),
        indexOf(subString),
        indexOf(subString) + subString.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}


/**
 * This returns null when uri is null or when the query has no such parameter.
 */
fun extractParamFromUri(uri: String?, param: String): String? = uri?.let { Uri.parse(it) }?.getQueryParameter(param)
