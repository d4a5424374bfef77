/*
 * Turns chosen options and an optional special instruction into one styled multi-line text. Names
 * get an item text appearance, positive costs get a price appearance, nested choices get a dash
 * prefix, and the instruction becomes an italic, resource-formatted line. Recent-order choices are
 * first converted to Choice and then pass through the same builder.
 */
package app.basket.state

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import com.normerio.domain.model.Choice
import com.normerio.domain.model.RecentOrderChoice
import com.normerio.domain.util.formatMoney

class ChoiceTextFormatter internal constructor(
    private val contextProvider: () -> Context
) {
    /**
     * A fresh span is created for each use because setting a span object that is already attached
     * moves it rather than adding a copy. The context is fetched from the provider on each call.
     */
    private fun createPriceSpan() = TextAppearanceSpan(
        contextProvider(),
        2132083275
    )

    private fun createItemSpan() = TextAppearanceSpan(
        contextProvider(),
        2132083274
    )


    fun buildChoicesText(choices: List<Choice>, specialInstructions: String?): SpannableStringBuilder {
        val result = SpannableStringBuilder()
        var first = true

        // Every choice except the last ends with a newline, and each top-level choice after the
        // first adds another. For example, A (indent 0), b (indent 1), C (indent 0) gives A,
        // newline, "- b", two newlines, C, which leaves a blank line between top-level groups.
        choices.forEachIndexed { index, choice ->
            if (choice.indent == 0 && !first) {
                result.append('\n')
            }

            if (choice.indent != 0) {
                val span = createItemSpan()
                val start = result.length
                result.append("- ")
                result.setSpan(span, start, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val span = createItemSpan()
            val start = result.length
            result.append(choice.name)
            result.setSpan(span, start, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // A cost is shown only when it is present and above zero; a null or zero cost prints
            // just the name.
            if (choice.cost != null && choice.cost!! > 0) {
                result.append(" ")
                val priceSpan = createPriceSpan()
                val priceStart = result.length
                result.append(formatMoney(choice.cost!!))
                result.setSpan(priceSpan, priceStart, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }


            if (index != choices.size - 1) {
                result.append('\n')
            }
            first = false
        }
        // Only a null instruction is skipped, so an empty string still produces the formatted
        // line. After choices, the two newlines leave one blank line, because the last choice has
        // no trailing newline.
        if (specialInstructions != null) {
            if (!first) {
                // Add 2 newlines if this is not the first option section
                result.append('\n')
                result.append('\n')
            }
            result.append(contextProvider().getString(2132018239, specialInstructions),
                StyleSpan(Typeface.ITALIC),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }

    /**
     * A null list is treated as empty, so the result is then only the instruction text, or nothing
     * at all.
     */
    fun buildRecentOrderText(choices: List<RecentOrderChoice>?, specialInstructions: String?): SpannableStringBuilder {
        val allChoices = choices?.map {
            Choice(0.0, null, 0L, null, null, it.name, null, it.quantity)
        }

        return buildChoicesText(allChoices.orEmpty(), specialInstructions)
    }

}
