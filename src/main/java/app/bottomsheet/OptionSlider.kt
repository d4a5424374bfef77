/*
 * Draws a stepped Material 3 slider with a gradient track and an image thumb, optionally followed
 * by a row of tappable labels, one per option. optionSlider hands the slider's value and callbacks
 * straight to the caller. A tapped label reports its index as a Float and then fires the finish
 * callback, so a tap looks like a completed drag. The spoken description and the label
 * highlighting both treat the rounded slider value as an option index.
 */
package app.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun optionSlider(
    value: Float,
    options: List<String>,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    onValueChangeFinished: (() -> Unit)? = null,
    valueRange: ClosedFloatingPointRange<Float>,
    showSelection: Boolean = false,
    enabled: Boolean = true,
    labels: List<String>? = null
) {
    // Slider's steps counts only the stops between the two ends, so 5 options give 3 inner steps
    // plus both ends; at least two options are needed for a non-negative count.
    val steps = options.size - 2

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Slider(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .testTag("id/temperatureSlider")
                .semantics {
                    // Rounds the position to the nearest option index and clamps it, so 2.6 with 4
                    // options gives 3, and an out-of-range 7 also reads as 3.
                    val sel = value.roundToInt().coerceIn(0, options.size - 1)
                    // When labels is passed it must have at least as many entries as options,
                    // since get is not bounds-checked; otherwise the option text itself is spoken.
                    contentDescription = "Selection: ${labels?.get(sel) ?: options[sel]}"
                },
            enabled = enabled,
            onValueChangeFinished = { onValueChangeFinished?.invoke() },
            steps = steps,
            thumb = { drawIcon() },
            track = { drawGradientTrack() },
            valueRange = valueRange,
        )

        // The row is given options, not labels, so the visible text can differ from the spoken
        // description.
        if(showSelection){
           Row(
               modifier = Modifier
                   .padding(horizontal = Dimens.dp4, vertical = Dimens.labelsVerticalPadding)
                   .fillMaxWidth(),
               horizontalArrangement = Arrangement.SpaceBetween
           ) {

                drawLabels(
                    labels = options,
                    value = value,
                    onValueChange = {
                        onValueChange(it)
                        onValueChangeFinished?.invoke()
                    }
                )

           }
        }

    }
}

@Composable
private fun drawLabels(
    modifier: Modifier = Modifier,
    labels: List<String>,
    value: Float,
    onValueChange: (Float) -> Unit,
) {
    // One Box per entry, and each Box receives the same modifier.
    labels.forEachIndexed { index, _ ->
        Box(modifier = modifier) {
            val labelText = labels.getOrNull(index) ?: "$index"

            // Highlighted while the rounded value equals this index, so a mid-drag value of 1.4
            // highlights label 1.
            indicatorLabel(
                indicatorValue = labelText,
                selected = index == value.roundToInt(),
                onClick = { onValueChange(index.toFloat()) },
            )
        }
    }
}

@Composable
fun drawGradientTrack() {
    // The border, clip and background all use the same corner radius, so the gradient stays inside
    // the rounded white outline.
    Box(modifier = Modifier
        .fillMaxWidth()
        .size(Dimens.dp0)
        .border(Dimens.borderWidth, Color.White, RoundedCornerShape(Dimens.cornerRadius))
        .clip(RoundedCornerShape(Dimens.cornerRadius))
        .background(
            brush = androidx.compose.ui.graphics.Brush.linearGradient(
                colors = listOf(
                    AppColors.getPrimaryColor(),
                    AppColors.getSecondaryColor()
                )
            ),
            shape = RoundedCornerShape(Dimens.cornerRadius)
        )
    )
}

@Composable
fun drawIcon() {
    // Decorative thumb with no description; screen readers get the selection from the slider's
    // semantics instead.
    Image(
        painter = painterResource(R.drawable.ic_line_pro),
        contentDescription = null,
        modifier = Modifier
            .size(Dimens.dp38)
            .background(Color.Transparent)
    )
}


@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun indicatorLabel(
    indicatorValue: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {

    // Hidden from accessibility, yet still clickable for touch, so screen-reader users change the
    // value through the slider. Every label carries the same test tag.
    Column(
        modifier = modifier
            .testTag("id/selectionLabel")
            .wrapContentWidth()
            .semantics { invisibleToUser() }
            .clickable {
                onClick()
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Circular selection indicator
        Box(
            modifier = Modifier
                .width(Dimens.indicatorSize)
                .height(Dimens.indicatorSize)
                .semantics {
                    invisibleToUser()
                }
                .background(
                    color = if (selected) AppColors.getSelectionColor() else AppColors.getHighlightColor(),
                    shape = CircleShape
                )
                .border(
                    Dimens.borderWidth,
                    if (selected) AppColors.getSelectionColor() else AppColors.getHighlightColor(),
                    CircleShape
                )
                .clip(CircleShape)
        )
        Text(
            text = indicatorValue,
            modifier = Modifier
                .semantics {
                    invisibleToUser()
                }
                .padding(top = Dimens.dp2),
            color = AppColors.getTextPrimaryColor(),
            textAlign = TextAlign.Center,
            style = if (selected) TextStyles.textStyle1 else TextStyles.textStyle2,
        )
    }

}
