package com.normerio.domain.logic

import com.normerio.domain.model.TipPercentageType
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * helper function to calculate a tips amount
 * @param subtotal: Float amount to calculate the tip amount on
 * @return Float - the calculated tip
 */
fun TipPercentageType.calculateTip(subtotal: Float): Float =
    BigDecimal(percent.toString())
        .multiply(BigDecimal(subtotal.toString()))
        .setScale(2, RoundingMode.HALF_UP)
        .toFloat()


fun TipPercentageType.isCustomType(): Boolean = this == TipPercentageType.CUSTOM

/**
 * Truncates toward zero, so a percent of 0.18 gives 18, and any fractional part is dropped.
 */
fun TipPercentageType.toWholePercent(): Int = (percent * 100).toInt()
