/*
 * Builds a privacy footer with two underlined links, one for the privacy policy and one for the
 * CCPA notice, each set off by spaces from the surrounding disclaimer strings. Tapping a link
 * calls the matching lambda with that link's URL from string resources. The whole text is merged
 * into one accessibility node.
 */
package app.ui.privacy

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.R
import app.ui.colors.AppColors
import app.theme.AppTypography

@Composable
fun updateFooter(
    modifier: Modifier = Modifier,
    privacyPolicy: ((String) -> Unit),
    ccpaPrivacy: ((String) -> Unit),
) {
    val typography = AppTypography

    // Underlined span style applied to both link texts
    val linkStyle = typography.linkTextStyle.copy(
        color = AppColors.linkColor,
        fontSize = 14.sp,
        textDecoration = TextDecoration.Underline
    ).toSpanStyle()

    val annotatedText = buildAnnotatedString {
        append(stringResource(R.string.privacy_disclaimer_1))
        append(" ")

        // Because a linkInteractionListener is given, a tap goes to privacyPolicy instead of the
        // default URL opening. The cast holds because the listener receives this Url annotation.
        withLink(
            link = LinkAnnotation.Url(
                url = stringResource(R.string.privacy_policy_url),
                linkInteractionListener = { link ->
                    val url = (link as LinkAnnotation.Url).url
                    privacyPolicy(url)
                }
            ),
            block = {
                withStyle(linkStyle) {
                    append(stringResource(R.string.privacy_disclaimer_2))
                }
            }
        )

        append(" ")
        append(stringResource(R.string.ccpa_disclaimer_1))
        append(" ")

        // Follows the same pattern as the first link, routing taps to ccpaPrivacy.
        withLink(
            link = LinkAnnotation.Url(
                url = stringResource(R.string.ccpa_privacy_url),
                linkInteractionListener = { link ->
                    val url = (link as LinkAnnotation.Url).url
                    ccpaPrivacy(url)
                }
            ),
            block = {
                withStyle(linkStyle) {
                    append(stringResource(R.string.ccpa_disclaimer_2))
                }
            }
        )
    }

    // mergeDescendants makes accessibility services treat the footer as one element.
    Text(
        text = annotatedText,
        modifier = modifier.semantics(mergeDescendants = true) {},
        style = typography.footerTextStyle,
    )
}
