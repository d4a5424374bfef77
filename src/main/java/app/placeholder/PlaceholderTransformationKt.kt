/*
 * Builds a TransformedText showing a fixed placeholder whatever the input; both offset directions
 * map every position to 0.
 */
package app.placeholder

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

fun createPlaceholderTransformation(placeholder: String): TransformedText {
    return TransformedText(
        text = AnnotatedString(placeholder),
        offsetMapping = object : OffsetMapping {
            // 0 stays in range for any lengths, including an empty placeholder.
            override fun originalToTransformed(offset: Int) = 0
            override fun transformedToOriginal(offset: Int) = 0
        }
    )
}
