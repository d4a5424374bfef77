/*
 * Builds one line of legal text holding two tappable links, the terms and the rewards terms, each
 * drawn as underlined link-coloured text. Tapping a link hands its URL string to the matching
 * callback.
 */
package app.legal.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import app.theme.TextStyles
import app.ui.colors.AppColors
import com.normerio.R

@Composable
fun LegalLinks(
    modifier: Modifier = Modifier,
    termsClicked: (url: String) -> Unit,
    brareZaClicked: (url: String) -> Unit
) {
    // textStyle23 with the link colour and an underline, turned into a SpanStyle so that it styles
    // only the link words inside the annotated string.
    val textStyle = TextStyles.textStyle23.copy(
        color = AppColors.getLinkColor(),
        textDecoration = TextDecoration.Underline
    ).toSpanStyle()
    val annotatedText = buildAnnotatedString {
        append(stringResource(R.string.by_ordering_you_agree_to_our))
        append(" ")
        withLink(
            LinkAnnotation.Url(
                stringResource(R.string.terms_and_conditions_link),
                linkInteractionListener = LinkInteractionListener { termsClicked((it as LinkAnnotation.Url).url) }
            )
        ) {
            withStyle(textStyle) {
                append(stringResource(R.string.edge_to_edge_terms))
            }
        }
        // These spaces sit outside both withStyle blocks, so the underline covers only the link
        // words.
        append(" ")
        append(stringResource(R.string.and))
        append(" ")
        withLink(
            LinkAnnotation.Url(
                stringResource(R.string.dine_rewards_terms_and_conditions_link),
                linkInteractionListener = LinkInteractionListener { brareZaClicked((it as LinkAnnotation.Url).url) }
            )
        ) {
            withStyle(textStyle) {
                append(stringResource(R.string.dine_rewards_terms))
            }
        }
    }

    Text(
        text = annotatedText,
        style = TextStyles.textStyle12,
        modifier = modifier.semantics(mergeDescendants = true) {}
    )
}
