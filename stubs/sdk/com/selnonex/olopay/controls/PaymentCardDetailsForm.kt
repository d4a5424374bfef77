// Stand-in for the card-payment SDK (Olo Pay, under com.selnonex.olopay), which no registry serves: the card form.
// It shows fields for the card number, expiry (MM/YY), CVV and postal code, and hands out their values as
// payment method params only while they make a valid card (known brand, Luhn check, date not past, CVV length).
package com.selnonex.olopay.controls

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.selnonex.olopay.data.CardType
import com.selnonex.olopay.data.IPaymentMethodParams
import com.selnonex.olopay.data.PaymentMethodParams
import java.time.YearMonth

class PaymentCardDetailsForm @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val numberField = field("Card number", InputType.TYPE_CLASS_NUMBER)
    private val expiryField = field("MM/YY", InputType.TYPE_CLASS_DATETIME)
    private val cvvField = field("CVV", InputType.TYPE_CLASS_NUMBER)
    private val postalCodeField = field("Postal code", InputType.TYPE_CLASS_TEXT)

    init {
        orientation = VERTICAL
    }

    private fun field(hint: String, type: Int) = EditText(context).also {
        it.hint = hint
        it.contentDescription = hint
        it.inputType = type
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The entered card, or null while the form is incomplete or invalid. */
    val paymentMethodParams: IPaymentMethodParams?
        get() {
            val number = numberField.text.toString().filterNot { it.isWhitespace() || it == '-' }
            val cardType = CardType.fromCardNumber(number)
            if (number.length !in 13..19 || !number.all(Char::isDigit) || !passesLuhn(number)) return null
            if (cardType == CardType.Unknown || cardType == CardType.Unsupported) return null
            val expiry = expiryField.text.toString().filter(Char::isDigit)
            if (expiry.length != 4) return null
            val month = expiry.take(2).toInt()
            val year = 2000 + expiry.takeLast(2).toInt()
            if (month !in 1..12 || YearMonth.of(year, month).isBefore(YearMonth.now())) return null
            val cvv = cvvField.text.toString().trim()
            val cvvLength = if (cardType == CardType.AmericanExpress) 4 else 3
            if (cvv.length != cvvLength || !cvv.all(Char::isDigit)) return null
            val postalCode = postalCodeField.text.toString().trim()
            if (postalCode.isEmpty()) return null
            return PaymentMethodParams(number, month, year, cvv, postalCode)
        }

    private fun passesLuhn(number: String): Boolean = number.reversed().mapIndexed { index, char ->
        val digit = char - '0'
        if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
    }.sum() % 10 == 0
}
