/*
 * Builds the card content for a bottom sheet out of Compose UI. imageCard places a title, body
 * text and an optional tips button beside an image, and matches the image's height to the measured
 * text column. optionsCard stacks a cropped background image under a column that holds a label
 * ending in an inline icon, a list of bulleted rows and a pair of buttons side by side. The
 * private helpers are called from optionsCard in that top-to-bottom order, and the only shared
 * state is imageCard's remembered column height.
 */
package app.bottomsheet

import com.normerio.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import app.ui.colors.AppColors

import app.theme.Dimens
import app.theme.TextStyles

/**
 * Both buttons carry weight 1, so they split the row's width equally once the fixed gap between
 * them is taken out. The nullable callbacks pass straight through to styledButton, and the test
 * tags let UI tests find each button.
 */
@Composable
private fun loginButtons(
    onLoginClick: (() -> Unit)?,
    onJoinNowClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier.padding(top = Dimens.itemSpacing),
    ) {
        val baseStyle = CardStyle.Secondary
        styledButton(
            modifier = Modifier.weight(1.0f).testTag(":id/signInButton_login"),
            onClick = onLoginClick,
            text = stringResource(2132018381),
            buttonType = baseStyle,
        )
        // A Spacer with only start padding acts as a fixed horizontal gap between the two weighted
        // buttons.
        Spacer(modifier = Modifier.padding(start = Dimens.contentPadding))
        val primaryStyle = CardStyle.Primary
        styledButton(
            modifier = Modifier.weight(1.0f).testTag(":id/joinNowButton_login"),
            onClick = onJoinNowClick,
            text = stringResource(2132017742),
            buttonType = primaryStyle,
        )
    }
}

@Composable
fun imageCard(
    modifier: Modifier = Modifier,
    onShowTips: (() -> Unit)?,
    resImage: List<Int>,
    showSecondaryText: Boolean = false,
) {
    // Measured height of the text column; the image is sized to match it.
    var columnHeight by remember { mutableIntStateOf(0) }

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.cornerRadius),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.cardBackground,
            contentColor = AppColors.cardContent,
        ),
    ) {
        // IntrinsicSize.Max sizes the row to its tallest child's intrinsic height, so the text
        // column and the image share one height.
        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Weights of 1.5 and 1.0 give the column three fifths of the weighted width and the
            // image two fifths; a 250dp span splits into 150dp and 100dp. onGloballyPositioned
            // comes before padding, so the recorded height includes the padding.
            Column(
                modifier = Modifier
                    .onGloballyPositioned { coordinates -> columnHeight = coordinates.size.height }
                    .weight(1.5f)
                    .padding(Dimens.contentPadding),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(2132018850),
                    style = TextStyles.title,
                )

                // The same flag picks one of two body strings and also decides whether the tips
                // button below is shown.
                Text(
                    text = stringResource(if (showSecondaryText) 2132017404 else 2132017403),
                    modifier = Modifier.padding(vertical = Dimens.itemSpacing),
                    style = TextStyles.body,
                )

                if (!showSecondaryText) {
                    styledButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onShowTips,
                        text = stringResource(2132018411),
                        buttonType = CardStyle.Tertiary,
                    )
                }
            }

            // resImage must not be empty, because random() throws on an empty list. The stored
            // height is in pixels and is turned into dp through the current density, so 300px at
            // density 2.0 gives 150dp. Until the column has been laid out, the height is 0.
            Image(
                painter = painterResource(resImage.random()),
                contentDescription = null,
                modifier = Modifier
                    .height(with(LocalDensity.current) { columnHeight.toDp() })
                    .weight(1.0f),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Composable
private fun inlineTextLabel() {
    val content = buildAnnotatedString {
        // A negative baseline shift moves the label text downward, the opposite way to
        // superscript, which lines it up with the centred icon.
        withStyle(TextStyles.title.toSpanStyle().copy(baselineShift = BaselineShift(-0.5f))) {
            append(stringResource(2132018824))
            append(" ")
        }
        // This key must match the key in inlineContentMap, or the placeholder has no content to
        // draw.
        appendInlineContent("inlineContent")
    }
    // The placeholder is sized in sp, so the icon grows with the font scale, and it is centred
    // vertically on the line.
    val inlineContentMap = mapOf(
        "inlineContent"
            to InlineTextContent(
                Placeholder(
                    width = 24.sp,
                    height = 24.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                Icon(
                    painterResource(R.drawable.ic_hash_tag),
                    contentDescription = null
                )
            }
    )

    Text(
        text = content,
        modifier = Modifier.semantics { contentDescription = content.toString() },
        inlineContent = inlineContentMap,
        style = TextStyles.subtitle
    )
}

@Composable
fun optionsCard(
    modifier: Modifier = Modifier,
    onLoginClick: (() -> Unit)? = null,
    onJoinNowClick: (() -> Unit)? = null,
) {
    val textRows = arrayOf(stringResource(2132018817), stringResource(2132018820), stringResource(2132018821))

    // fillMaxWidth followed by wrapContentWidth lets the card measure at its content's width and
    // centres it within the full available width.
    Card(
        modifier = modifier.fillMaxWidth().wrapContentWidth(),
        shape = RoundedCornerShape(Dimens.cornerRadius),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent,
            contentColor = AppColors.getTooltipColor(),
        ),
    ) {
        // In a Box, matchParentSize makes the background image take the column's size instead of
        // driving it, and Crop fills that area without distortion.
        Box {
            Image(
                painter = painterResource(2131230880),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )

            Column(
                modifier = Modifier.padding(Dimens.contentPadding),
            ) {
                inlineTextLabel()

                // A square spacer sized by the corner radius adds vertical space between the label
                // and the rows.
                Spacer(modifier = Modifier.size(Dimens.cornerRadius))

                textRows(textRows)

                loginButtons(onLoginClick, onJoinNowClick)
            }
        }
    }
}

/**
 * OptIn is needed because invisibleToUser is experimental. Each string becomes one row, clamped
 * between itemSpacing and rowMaxHeight in height. The bullet glyph is hidden from accessibility,
 * so screen readers announce only the row text.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun textRows(textRows: Array<String>) {
    for (text in textRows) {
        Row(
            modifier = Modifier
                .padding(top = Dimens.cornerRadius)
                .heightIn(Dimens.itemSpacing, Dimens.rowMaxHeight),
        ) {
            Text(
                text = stringResource(2132017567),
                modifier = Modifier.size(Dimens.bulletSize).semantics { invisibleToUser() },
                style = TextStyles.body.copy(textAlign = TextAlign.Center),
            )
            Text(
                text = text,
                modifier = Modifier.padding(start = Dimens.contentPadding),
                style = TextStyles.body,
            )
        }
    }
}
