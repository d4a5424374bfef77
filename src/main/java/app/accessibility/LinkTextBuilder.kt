/*
 * Builds one AnnotatedString reading initialCopy, the first link, auxiliary, the second link and
 * an optional trailingCopy, with single spaces between them. Both link segments use the same span
 * style. Both forward the clicked URL string to onUrlClick.
 */
package app.accessibility

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

@Composable
fun buildLinkedText(
    initialCopy: String,
    style: SpanStyle,
    firstURL: String,
    firstAppend: String,
    secondURL: String,
    secondAppend: String,
    auxiliary: String,
    trailingCopy: String? = null,
    onUrlClick: ((String) -> Unit)?,
): AnnotatedString =
    with(AnnotatedString.Builder()) {
        append(initialCopy)
        // This space separates the lead-in text from the first link, so the link's style and click
        // area start on the link word itself.
        append(" ")

        // Append a clickable segment for the first link.
        withLink(
            LinkAnnotation.Url(
                firstURL,
            ) { url -> onUrlClick?.invoke((url as LinkAnnotation.Url).url) }, // Define click action
        ) {
            // The style covers only the link text, not the surrounding plain copy.
            withStyle(style) {
                append(firstAppend)
            }
        }

        append(" ")
        append(auxiliary)
        append(" ")

        // Append a clickable segment for the second link.
        withLink(
            LinkAnnotation.Url(
                secondURL,
            ) { url -> onUrlClick?.invoke((url as LinkAnnotation.Url).url) }, // Define click action
        ) {
            withStyle(style) {
                append(secondAppend)
            }
        }

        // A null trailingCopy adds nothing, not even the separating space, so the text ends right
        // after the second link.
        if (trailingCopy != null) {
            append(" ")
            append(trailingCopy)
        }

        // Generate the final annotated text.
        toAnnotatedString()
    }
