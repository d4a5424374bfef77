/*
 * Renders an option header made of a title, an optional maximum-selection notice and a colored
 * badge for the option's StepType. optionRow measures the title at the available width divided by
 * 1.2. It places the title and badge side by side when the title fits on one line or the font
 * scale is below 1.2, and otherwise stacks them with the badge underneath. titledOptionRow and
 * optionItem both delegate to optionRow and differ only in the modifier they pass. itemContent
 * forwards to optionIconItem, which draws the badge from the step's color, text, style and
 * optional icon.
 */
package app.option

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import com.normerio.R
import option.ui.orZero

@Composable
private fun optionRow(
    modifier: Modifier = Modifier,
    showMaxSelection: Boolean,
    maxSelection: String?,
    title: String,
    step: StepType,
) {
    val density = LocalDensity.current
    // The same 1.2 value serves as the width divisor for measuring and as the font-scale cutoff
    // that forces the side-by-side layout.
    val maxSizeFontScale = 1.2f
    // This holds a Boolean, not a scale: a system scale of 1.0 gives true, which forces the row
    // layout, while 1.3 gives false and leaves the choice to the measured line count.
    val fontScale = LocalConfiguration.current.fontScale < maxSizeFontScale
    val textMeasurer = rememberTextMeasurer()
    BoxWithConstraints(
        modifier =
            modifier.semantics {
                // This maps the testTag values set below to resource ids, so UI automation can
                // find them.
                testTagsAsResourceId = true
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // Measure the title at the reduced width to decide whether it fits on one line beside the badge.
        val maxWidthInPx = with(density) { maxWidth.div(maxSizeFontScale).toPx().toInt() }
        // Keyed on title and pixel width, so the text is measured again only when either changes.
        // For example, maxWidth 300dp at density 2 gives 300 / 1.2 = 250dp, which is 500px.
        val textLayoutResult =
            remember(title, maxWidthInPx) {
                textMeasurer.measure(
                    AnnotatedString(title),
                    constraints = Constraints(maxWidth = maxWidthInPx),
                    style = TextStyles.textStyle6,
                )
            }
        // The stacked column is chosen only when the font scale is at least 1.2 and the title
        // wraps at the reduced width.
        if (textLayoutResult.lineCount == 1 || fontScale) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the title column only the width the badge leaves over, so a long
                // title wraps instead of pushing the badge out of the row.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier =
                        Modifier.weight(
                            weight = 1f,
                        ),
                ) {
                    Text(
                        text = title,
                        color = AppColors.getRippleColor(),
                        style = TextStyles.textStyle6,
                        modifier =
                            Modifier
                                .semantics { heading() }
                                .testTag("id/optionHeader"),
                    )
                    if (showMaxSelection) {
                        Text(
                            text = stringResource(R.string.formatter_max_selection, maxSelection.orZero()),
                            modifier =
                                Modifier
                                    .padding(top = Dimens.dp4)
                                    .testTag("id/maxSelectionText"),
                            color = AppColors.getErrorColor(),
                            style = TextStyles.textStyle12,
                        )
                    }
                }
                // The badge sits at the row's end because of SpaceBetween and is vertically
                // centered against the title column.
                itemContent(step = step)
            }
        } else {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    style = TextStyles.textStyle6,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .semantics { heading() }
                            .testTag("id/optionHeader"),
                )
                if (showMaxSelection) {
                    Text(
                        text = stringResource(R.string.formatter_max_selection, maxSelection.orZero()),
                        modifier =
                            Modifier
                                .padding(top = Dimens.dp4)
                                .testTag("id/maxSelectionText"),
                        style = TextStyles.textStyle12,
                        color = AppColors.getErrorColor(),
                    )
                }
                // In the stacked layout the badge needs its own 8dp top gap, since it follows the
                // text vertically.
                itemContent(step = step, modifier = Modifier.padding(top = Dimens.dp8))
            }
        }
    }
}

@Composable
private fun optionIconItem(
    step: StepType,
    modifier: Modifier = Modifier,
) {
    // The badge background, text color, text style, label, description, test tag and icon all come
    // from the StepType, so each step value fully defines its badge.
    val optionBackground = step.color()
    val roundedCornerShape = RoundedCornerShape(Dimens.dp2)

    Row(
        modifier =
            modifier
                .background(optionBackground, roundedCornerShape)
                .semantics {
                    // Padding is applied after background, so the 4dp horizontal inset lies inside
                    // the colored rounded shape.
                    testTagsAsResourceId = true
                }.padding(horizontal = Dimens.dp4)
                .heightIn(min = Dimens.dp18)
                .testTag(step.testTag),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(step.option),
            color = step.textColor(),
            style = step.getShape(),
            modifier =
                Modifier.semantics {
                    // Accessibility services read step.description in place of the visible option
                    // label.
                    contentDescription = step.description
                },
        )
        // The icon is drawn only when the step supplies iconRes. Its null contentDescription
        // leaves the spoken text to the label above.
        step.iconRes?.let {
            val painter = painterResource(id = it)
            Icon(
                painter = painter,
                contentDescription = null,
                tint = AppColors.getIconTint(),
                modifier = Modifier.size(Dimens.dp16).padding(start = Dimens.dp4),
            )
        }
    }
}

/**
 * Standalone header with the card background, a 64dp minimum height and 16dp by 10dp insets. It
 * defaults to no max-selection notice and REQUIRED_DEFAULT.
 */
@Composable
fun titledOptionRow(
    modifier: Modifier = Modifier,
    title: String,
    showMaxSelection: Boolean = false,
    maxSelection: String? = null,
    step: StepType = StepType.REQUIRED_DEFAULT,
) {
    optionRow(
        modifier =
            modifier
                .fillMaxWidth()
                .background(AppColors.getCardColor())
                .heightIn(min = Dimens.dp64)
                .padding(horizontal = Dimens.dp16, vertical = Dimens.dp10),
        showMaxSelection = showMaxSelection,
        maxSelection = maxSelection,
        title = title,
        step = step,
    )
}

/**
 * invisibleToUser hides the whole row from accessibility services. Unlike titledOptionRow it adds
 * no background, width fill or minimum height, only 10dp vertical padding.
 */
@Composable
fun optionItem(
    title: String,
    showMaxSelection: Boolean,
    maxSelection: String?,
    step: StepType = StepType.REQUIRED_DEFAULT,
) {
    optionRow(
        modifier =
            Modifier
                .semantics { invisibleToUser() }
                .padding(vertical = Dimens.dp10),
        showMaxSelection = showMaxSelection,
        maxSelection = maxSelection,
        title = title,
        step = step,
    )
}

/**
 * Public entry for the badge alone. optionRow uses it in both layouts, and the caller's modifier
 * is passed straight through to the badge row.
 */
@Composable
fun itemContent(
    step: StepType,
    modifier: Modifier = Modifier,
) {
    optionIconItem(
        step = step,
        modifier = modifier,
    )
}
