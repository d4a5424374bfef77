package app.placeholder

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * A VisualTransformation that always shows the placeholder text in place of the input
 */
class PlaceholderTransformation(private val placeholder: String = "") : VisualTransformation {
    /**
     * The typed text is ignored; the same placeholder is rendered on every call, whatever the
     * field holds.
     */
    override fun filter(text: AnnotatedString): TransformedText =
        createPlaceholderTransformation(placeholder)
}
