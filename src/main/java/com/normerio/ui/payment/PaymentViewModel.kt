/*
 * Drives tip entry on the payment screen, keeping a dollar tip and its whole-percent equivalent
 * measured against the basket subtotal. Each setter converts one form into the other and stores
 * both as a pair in tipState, from which the limit flag and the label are derived. tipInputMode
 * records whether dollars or percent are being entered, and the label shows the form not being
 * entered. applyCustomTip hands the stored dollar amount to the payment service and announces it
 * through customTip.
 */
package com.normerio.ui.payment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent as LiveEvent
import app.navigation.combineLatest2
import app.navigation.map
import com.normerio.domain.logic.penniesToDollarsCurrency
import com.normerio.domain.logic.percentToDollars
import com.normerio.domain.logic.sanitizeCurrencyFromString
import com.normerio.domain.logic.toPennies
import com.normerio.domain.util.formatMoney
import com.normerio.services.basket.BasketManager
import com.normerio.services.PaymentService
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PaymentViewModel(
    app: Application,
    private val paymentService: PaymentService,
    private val basketManager: BasketManager
) : BaseViewModel(app) {

    companion object {
        // Upper bound for a tip, in pennies
        private val MAX_TOTAL_PENNIES: Long = 999.99F.toPennies()
    }

    /**
     * One-shot event carrying the tip in dollars once applyCustomTip has passed it to the payment
     * service.
     */
    val customTip = LiveEvent<Float>()

    val subTotalText: LiveData<String> =
        basketManager
            .basketSubTotal
            .map { formatMoney(it) }
            .asLiveData()

    val tipInputMode: LiveData<TipValue> =
        MutableLiveData<TipValue>(TipValue.Dollars(formatMoney(0.0F)))

    // first = tip in dollars, second = tip as whole percent of the subtotal
    private val tipState: LiveData<Pair<Float, Long>> = MutableLiveData(Pair(0.0F, 0L))

    /**
     * Read from the basket each time it is used, so percent calculations follow the current
     * subtotal; with no subtotal yet this is zero and every dollar tip maps to 0%.
     */
    private val subTotalPennies get() = currentSubTotal().toPennies()

    val tipWithinLimit = tipState.map {
        // A null state or null tip counts as within the limit.
        it?.first?.toPennies()?.let { tipAmount -> tipAmount <= MAX_TOTAL_PENNIES } ?: true
    }

    val tipLabel = tipState.combineLatest2(tipInputMode) { tip, inputMode ->

        when (inputMode) {
            is TipValue.Dollars -> "${tip?.second ?: 0}%"
            is TipValue.Percent -> "${formatMoney(tip?.first ?: 0.0F)}"
            else -> ""
        }
    }

    fun emitDollarTip() {
        // Posting only on a real mode change keeps the current entry from being replaced; the new
        // Dollars value is seeded from the stored dollar tip.
        if (tipInputMode.value !is TipValue.Dollars) {
            viewModelScope.launch {
                tipInputMode.post(
                    TipValue.Dollars(formatMoney(tipState.value?.first ?: 0.0F))
                )
            }
        }
    }

    fun defaultDollarTip() : TipValue = TipValue.Dollars("")

    fun formatCentsAsCurrency(cents: Double): String {

        // Dividing by 100 turns cents into whole units before locale currency formatting; the text
        // is then stripped back to a number, converted to pennies and reformatted, and a null
        // result becomes an empty string.
        return NumberFormat.getCurrencyInstance().format(cents / 100)
            .sanitizeCurrencyFromString()
            .toPennies()
            .penniesToDollarsCurrency().orEmpty()
    }

    fun formatPercent(percent: Long) = "$percent%"

    fun applyCustomTip() {
        // Uses the last stored dollar tip, or zero if none was set, so a tip entered as a percent
        // is applied as its dollar equivalent.
        val dollars = tipState.value?.first ?: 0.0F
        paymentService.setCustomTip(dollars)
        customTip.value = dollars
    }

    fun setDollarTip(dollars: String) {
        val dollarAmount = dollars.sanitizeCurrencyFromString()
        // The percent is computed against the subtotal at call time, so a later basket change does
        // not update the stored pair.
        val percent = calculateTipPercent(dollarAmount.toPennies(), subTotalPennies)
        tipState.post(Pair(dollarAmount, percent))
    }

    fun emitPercentTip() {
        if (tipInputMode.value !is TipValue.Percent) {
            viewModelScope.launch {
                tipInputMode.post(TipValue.Percent("${tipState.value?.second ?: 0L}%"))
            }
        }
    }

    fun defaultPercentTip(): TipValue {
        return TipValue.Percent("")
    }

    fun setPercentTip(wholePercent: Long) {
        val dollars = calculatePercentTip(
            wholePercent,
            subTotalPennies
        )
        tipState.post(Pair(dollars, wholePercent))
    }

    sealed class TipValue {

        data class Dollars(val dollars: String) : TipValue()

        data class Percent(val percent: String) : TipValue()
    }

    private fun calculatePercentTip(percent: Long, subTotalPennies: Long): Float {
        return when {
            // Zero or negative percents give no tip, and a null from percentToDollars also falls
            // back to zero.
            percent < 1 -> {
                0.0F
            }

            else -> {
                percentToDollars(subTotalPennies, percent)?.toFloat() ?: 0.0F
            }
        }
    }

    private fun calculateTipPercent(tipPennies: Long, subTotalPennies: Long): Long {
        return when {
            // Checking for a zero subtotal prevents division by zero.
            tipPennies == 0L || subTotalPennies == 0L -> 0
            else -> {
                // Example: 333 pennies on a 1000-penny subtotal gives 33.3, scaled to 33.30, and
                // toLong drops the fraction, giving 33.
                BigDecimal(((tipPennies.toDouble() / subTotalPennies) * 100))
                    .setScale(2, RoundingMode.HALF_UP)
                    .toLong()
            }
        }
    }

    // Basket subtotal, or zero when the basket has none yet
    private fun currentSubTotal(): Float {
        return basketManager.basketSubTotal.value ?: 0.0F
    }

}
