// Stand-in for the card-payment SDK (Olo Pay, under com.selnonex.olopay), which no registry serves: the CVV view
// used to re-check a saved card. It holds a CVV field and, below it, an error text (id "olopay_cvv_error_text",
// pinned in res/values/public_sdks.xml to the value the app looks it up by), and hands out the CVV as token
// params only when it is 3 or 4 digits.
package com.selnonex.olopay.controls

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.selnonex.olopay.data.CvvTokenParams
import com.selnonex.olopay.data.ICvvTokenParams

class PaymentCardCvvView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val cvvField = EditText(context).also {
        it.hint = "CVV"
        it.contentDescription = "CVV"
        it.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    init {
        orientation = VERTICAL
        addView(TextView(context).also {
            it.id = resources.getIdentifier("olopay_cvv_error_text", "id", context.packageName)
            it.visibility = View.GONE
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The entered CVV, or null unless it is 3 or 4 digits. */
    val cvvTokenParams: ICvvTokenParams?
        get() = cvvField.text.toString().trim().takeIf { it.length in 3..4 && it.all(Char::isDigit) }?.let(::CvvTokenParams)
}
