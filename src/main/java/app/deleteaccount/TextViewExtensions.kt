/*
 * Turns the first occurrence of a substring in a TextView's current text into an underlined link
 * that runs a callback when tapped. It replaces the text with a spannable copy.
 */
package app.deleteaccount

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun TextView.setClickableText(
    clickableText: String,
    onClickText: () -> Unit
) {
    val builder = SpannableString(text)

    val clickSpannable = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickText()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Underlining is forced on after super applies the default link styling.
            ds.isUnderlineText = true
        }
    }
    // If clickableText is absent, startIndex is -1 and the text is left without a span.
    val startIndex = text.indexOf(clickableText)
    if (startIndex < 0) return

    builder.setSpan(
        clickSpannable, startIndex, startIndex + clickableText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    setText(builder)
    // Without this movement method, taps are not dispatched to ClickableSpan.onClick.
    movementMethod = LinkMovementMethod.getInstance()
}
