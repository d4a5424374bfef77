/*
 * Draws one option group as a titled column of tappable option rows and keeps a local record of
 * which rows are selected. A single-select group tracks one row index in selectedOptionIndex, and
 * a multi-select group tracks a set of indices in selectedOptions. Every tap goes through
 * onOptionClick, which updates that local value and passes the same change to groupUiModel. Both
 * values are keyed to groupUiModel, survive recreation through rememberSaveable, and are rebuilt
 * from the model each time state.changeSelectOption emits.
 */
package app.options

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import com.normerio.domain.logic.imageUrlFromMetaData
import com.normerio.domain.logic.requiresMultiSelection
import com.normerio.R
import option.ui.performHapticClick
import option.ui.indexOfFirstOption
import option.ui.getOptionIndices
import option.ui.isMaxSelectionReached
import option.ui.getCaloriesSummary
import option.ui.formatCost
import option.ui.showShortToast
import app.option.ProductOptionItem as OptionItem
import app.option.OptionItemData
import app.option.StepType
import app.option.titledOptionRow
import productdetail.ProductDetailsCustomizeState
import app.theme.Dimens
import ui.productoptions.OptionGroupItem
import ui.productoptions.OptionUiModel

@Composable
fun OptionGroup(
    groupUiModel: OptionGroupItem, state: ProductDetailsCustomizeState,
    optionStatus: StepType, snackbarHostState: SnackbarHostState
) {
    // Chooses, for the whole group, which of the two selection records the click handler writes
    // and the row loop reads.
    val isMultiSelection = groupUiModel.optionGroup.requiresMultiSelection()
    val view = LocalView.current
    val coroutineScope = rememberCoroutineScope()

    // Read here during composition because stringResource is composable and cannot be called
    // inside the click callback.
    val snackbarMessage = stringResource(R.string.product_details_max_selection_limit_reached)

    // Keying on groupUiModel means a different group instance starts from its own first option
    // instead of keeping the previous group's index.
    val selectedOptionIndex = rememberSaveable(groupUiModel) { mutableIntStateOf(groupUiModel.indexOfFirstOption()) }
    var selectedOptions by rememberSaveable(groupUiModel) { mutableStateOf(groupUiModel.getOptionIndices()) }

    // Re-sync the local selection whenever the selected options change elsewhere
    val optionList by state.changeSelectOption.collectAsState()
    // Also runs on first composition, where it only assigns the same values the remember blocks
    // just produced.
    LaunchedEffect(optionList) {
        selectedOptionIndex.intValue = groupUiModel.indexOfFirstOption()
        selectedOptions = groupUiModel.getOptionIndices()
    }

    // Recreated on each recomposition, so it always reads the current selectedOptions and
    // selectedOptionIndex.
    fun onOptionClick(option: OptionUiModel, index: Int) {
        // The limit check runs before any state changes, so a rejected tap leaves both the local
        // state and the model as they were.
        if (isMaxSelectionReached(
                groupUiModel.hasMinAndMaxSelection,
                isMultiSelection,
                selectedOptions,
                option,
                index,
            )
        ) {
            // A blocked tap changes no selection; the snackbar says the group is full and the view
            // gives the reject haptic instead.
            showShortToast(coroutineScope, snackbarHostState, snackbarMessage)
            performHapticClick(view)
        } else {
            if (isMultiSelection) {
                // Copies into a new set so that assigning it stores a new value that Compose sees
                // as a change, which redraws the rows.
                val newSelected = selectedOptions.toMutableSet()
                // Toggles the tapped row, for example {0, 2} with a tap on 2 gives {0}, and the
                // model is then told option 2 is not selected.
                if (index in newSelected) newSelected.remove(index) else newSelected.add(index)
                groupUiModel.setOptionSelected(option.id, index in newSelected)
                selectedOptions = newSelected
            } else {
                // Tapping the selected row again clears it only in an optional group, and a
                // required group takes the else branch and reselects the same row, so it can never
                // end up empty by tapping.
                if (selectedOptionIndex.intValue == index && groupUiModel.isOptional) {
                    groupUiModel.deselectOption(option.id)
                    // -1 matches no row index, so the loop below draws every row as unselected.
                    selectedOptionIndex.intValue = -1
                } else {
                    selectedOptionIndex.intValue = index
                    groupUiModel.replaceSelection(option.id)
                }
            }
        }
    }

    Column(
        modifier = Modifier.semantics { isTraversalGroup = true },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // A null description shows as an empty title rather than skipping the row.
        titledOptionRow(
            title = groupUiModel.description ?: "",
            showMaxSelection = groupUiModel.hasMinAndMaxSelection,
            maxSelection = groupUiModel.optionGroup.maxSelects,
            step = optionStatus
        )
        // Each row reads its selected flag from whichever record matches the group's mode.
        groupUiModel.options.forEachIndexed { index, option ->
            val isSelected = if (isMultiSelection) index in selectedOptions
            else selectedOptionIndex.intValue == index
            // The sodium icon appears only when the option has a label, and that label's name
            // doubles as the icon's content description.
            OptionItem(
                modifier = Modifier.padding(
                    start = Dimens.dp14,
                    top = Dimens.dp14,
                    end = Dimens.dp14), item = OptionItemData(
                    nameWithCalories = getCaloriesSummary(option),
                    price = stringResource(R.string.upcharge_option_price_format, formatCost(state.isMoneyWithoutCents, option)),
                    imageUrl = option.detail.imageUrlFromMetaData(),
                    isIconSodiumVisible = option.label != null,
                    iconUrlSodium = option.explanationText, isSelected = isSelected,
                    isPriceVisible = option.isPriceVisible, sodiumContentDescription = option.label?.name,
                    hasControls = true),
                onClick = { onOptionClick(option, index) },
                isMultiSelect = isMultiSelection)
        }
    }
}
