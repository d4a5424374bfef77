/*
 * Money and distance arithmetic on Float values, mostly done in whole dollars and pennies or
 * through BigDecimal to avoid float drift. The total of a list splits each amount into dollar and
 * penny integers, carries pennies over 100 into dollars, and rebuilds a Float from "D.PP" text.
 * multiply and the gift-card total reuse that path, and a parser turns loosely formatted currency
 * text into a Float.
 */
package com.normerio.domain.logic

import com.normerio.domain.util.formatMoney
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Goes through the double's decimal form: 1.1f becomes 1.100000023841858, ×100 gives 110.00 at
 * scale 2, and toLong gives 110.
 */
fun Float.toPennies(): Long {
    val decimal: BigDecimal = BigDecimal.valueOf(this.toDouble())

    val decimalBy100 = decimal.multiply(BigDecimal(100))
    return decimalBy100.setScale(2, RoundingMode.HALF_UP).toLong()
}

/**
 * The percent is treated as a whole number: 2000 pennies at 15 gives 30000 / 10000, which is 3.00
 * dollars.
 */
fun percentToDollars(subTotalPennies: Long, percent: Long): BigDecimal {
    val res = (subTotalPennies.toDouble()*percent) / 10000
    return BigDecimal(res)
        .setScale(2, RoundingMode.HALF_UP)
}

fun List<Float>?.calculateTotal(): Float {
    if (isNullOrEmpty()) return 0.0F
    var totalDollars = 0L
    var totalPennies = 0L

    // For example, [1.5, 2.75] sums to 3 dollars and 125 pennies; the carry gives 4 dollars and 25
    // pennies, parsed back from "4.25".
    forEach {
        val currencyPair = it.splitCurrency()
        totalDollars += currencyPair.first
        totalPennies += currencyPair.second
    }
    val pennyPair = totalPennies.penniesToDollars()
    totalDollars += pennyPair.first

    val penniesFormatted = pennyPair.second.toString().padStart(2, '0')
    return "$totalDollars.$penniesFormatted".toFloat()
}

fun Long.penniesToDollarsCurrency(): String? {
    val pair = penniesToDollars()
    val totalDollarsAsDouble = "${pair.first}.${pair.second.toString().padStart(2, '0')}".toFloat()
    return formatMoney(totalDollarsAsDouble)
}

/**
 * Uses integer division, so a negative input keeps its sign in both parts: -150 gives (-1, -50).
 */
fun Long.penniesToDollars(): Pair<Long, Long>{
    val hundred = 100
    val quotient = this / hundred
    val remainder = this % hundred
    return quotient to remainder
}

fun Float.splitCurrency(): Pair<Int, Int> {
    val currency = this.toString()
    val dollars = currency.indexOf(".")
    val dollarAmount = currency.substring(startIndex = 0, endIndex = dollars)
    // The fraction is padded on the right, so "1.5" yields 50 pennies rather than 5.
    val penniesAmount = currency.substring(startIndex = dollars+1).padEnd(2, '0')
    return dollarAmount.toInt() to penniesAmount.toInt()
}

fun Float.metersToMiles(): Float {
    return BigDecimal.valueOf(this.toDouble())
        .divide(BigDecimal.valueOf(METERS_PER_MILE), 2, RoundingMode.HALF_UP).toFloat()
}

private const val METERS_PER_MILE = 1609.34

/**
 * Adds quantity copies through calculateTotal; a quantity of zero or less gives an empty list and
 * so 0.
 */
fun Float?.multiply(quantity:Int): Float {
    if (this == null || this == 0.0F) return 0.0F
    val multiples = mutableListOf<Float>()
    for(n in 0 until quantity){
        multiples.add(this)
    }
    return multiples.calculateTotal()
}

fun String?.sanitizeCurrencyFromString(): Float {
    if (this == null) return 0.0F
    return try {
        // Commas become dots and every other non-digit is stripped, so a minus sign is lost;
        // unparseable text such as "" falls to the catch and returns 0.
        this
            .replace(",",".")
            .replace("[^\\d.]".toRegex(), "")
            .toFloat()
    } catch (e: NumberFormatException) {
        // This branch runs only when the exception message mentions multiple points: "1,234.56"
        // first becomes "1.234.56", and the rebuild gives "1234.56".
        if (e.message?.contains("multiple points") == true) {
            // keep only the last separator, dropping the earlier ones
            val builder = StringBuilder()
            var separatorIndex: Int? = null
            for (i in length - 1 downTo 0) {
                val isSeparator = this[i] == ',' || this[i] == '.'
                if (isSeparator && separatorIndex == null) {
                    separatorIndex = i
                    builder.insert(0, this[i])
                } else if (!isSeparator) {
                    builder.insert(0, this[i])
                }
                print(builder.toString())
            }
            builder.toString()
                .replace(",", ".")
                .replace("[^\\d.]".toRegex(), "")
                .toFloat()
        } else 0.0F
    }
}

/**
 * Subtracts the two decimal string forms, so 0.3f minus 0.1f gives 0.2f without binary remainders.
 */
fun Float.subtract(f: Float): Float =
    BigDecimal(this.toString())
        .subtract(BigDecimal(f.toString()))
        .toFloat()

private const val ONE_HUNDREDTHS_PLACE = 2
