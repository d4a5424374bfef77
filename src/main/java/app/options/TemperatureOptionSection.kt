/*
 * Shows a temperature option group as a slider across its temperature options, with the
 * description for the current position shown below. The slider position is a float index kept in
 * local state, and during a drag only that value moves. When the drag ends the model is updated
 * once, deselecting the option at the drag's starting index and selecting the option at the final
 * index. Nothing is drawn when the group has no temperature options.
 */
package app.options

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import app.bottomsheet.optionSlider
import app.ui.colors.AppColors
import app.option.StepType
import app.option.titledOptionRow
import app.theme.Dimens
import app.theme.TextStyles
import ui.productoptions.OptionGroupItem

@Composable
fun TemperatureSection(
    groupUiModel: OptionGroupItem,
    optionStatus: StepType = StepType.REQUIRED_DEFAULT,

) {
    val options = groupUiModel.temperatureOptions ?: return
    val temperatureDescriptions = groupUiModel.temperatureDescriptions

    // Starts at defaultSelectionIndex, and without a key it keeps its value across recompositions
    // even if a different groupUiModel is passed in.
    val selectedIndex = remember {
        mutableFloatStateOf(groupUiModel.defaultSelectionIndex.toFloat())
    }
    // Index held before the current drag started, -1 while no drag is in progress
    val previousOption = remember { mutableFloatStateOf(-1f) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .semantics { isTraversalGroup = true }
            .padding(vertical = Dimens.dp24)) {

        titledOptionRow(
            modifier = Modifier.testTag("id/temperatureSubHeader"),
            title = groupUiModel.description ?: "",
            step = optionStatus
        )
        // Only the first change of a drag stores previousOption, so it keeps the starting index;
        // for example, a drag from 1 through 2 to 3 leaves previousOption at 1 and selectedIndex
        // at 3, and on release option 1 is deselected and option 3 selected.
        optionSlider(
            value = selectedIndex.floatValue,
            options = options,
            onValueChange = {
                if (previousOption.floatValue == -1f) previousOption.floatValue = selectedIndex.floatValue
                selectedIndex.floatValue = it
            },
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.dp14),
            onValueChangeFinished = {
                if (previousOption.floatValue != selectedIndex.floatValue) {
                    // The float indices are truncated by toInt and used as positions in
                    // groupUiModel.options, and getOrNull skips the call when there is no option
                    // at that position.
                    groupUiModel.options.getOrNull(previousOption.floatValue.toInt())?.let { groupUiModel.deselectOption(it.id) }
                    groupUiModel.options.getOrNull(selectedIndex.floatValue.toInt())?.let { groupUiModel.selectOption(it.id) }
                }
                previousOption.floatValue = -1f
            },
            valueRange = 0f..options.lastIndex.toFloat(),
            showSelection = true,
            labels = temperatureDescriptions
        )
        // Uses the same truncated slider index, and shows no description when the group has no
        // description list.
        val currentDescription = temperatureDescriptions?.get(selectedIndex.floatValue.toInt())

        currentDescription?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(horizontal = Dimens.dp14)
                    .testTag("id/descriptionText"),
                color = AppColors.getSecondaryColor(),
                textAlign = TextAlign.Center,
                style = TextStyles.textStyle24
            )
        }
    }
}
