/*
 * Renders one option group as a title row, a list of selectable option rows and a bottom spacer,
 * and keeps its own selection state alongside the group model. Multi-select groups track a set of
 * checked row indices, while other groups track one index, where -1 means nothing is selected.
 * Both states are saved per group instance and are re-seeded from the model whenever
 * state.changeSelectOption emits a new value. Each click first checks the selection limit, then
 * updates the local state and pushes the same change into the model. The step shown in the header
 * comes from the caller.
 */
package app.options

import androidx.compose.material3.SnackbarHostState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import com.normerio.domain.logic.requiresMultiSelection
import productdetail.ProductDetailsCustomizeState
import app.option.StepType
import app.option.productItem as ProductItem
import app.option.titledOptionRow
import com.normerio.R
import option.ui.formatCost
import option.ui.getCaloriesSummary
import option.ui.getOptionIndices
import option.ui.indexOfFirstOption
import option.ui.isMaxSelectionReached
import option.ui.performHapticClick
import option.ui.showShortToast
import app.theme.Dimens
import ui.productoptions.OptionGroupItem

@Composable
fun CheckboxOptionGroup(
    groupUiModel: OptionGroupItem,
    state: ProductDetailsCustomizeState,
    snackbarHostState: SnackbarHostState,
    step: StepType,
) {
    // Picks which of the two local states decides each row's checked flag, and whether rows draw
    // as checkboxes.
    val requiresMultiSelection = groupUiModel.optionGroup.requiresMultiSelection()
    val view = LocalView.current
    val coroutineScope = rememberCoroutineScope()
    // Resolved here because stringResource is composable and cannot be called inside the onClick
    // lambda.
    val maxSelectionToastInUpsellModal =
        stringResource(R.string.product_details_max_selection_limit_reached)

    // Keyed on groupUiModel, so passing a different group instance drops the saved value and runs
    // the initializer again.
    var selectedIndex by rememberSaveable(groupUiModel) {
        mutableIntStateOf(groupUiModel.indexOfFirstOption())
    }
    // Replaced with a new set on every toggle rather than changed in place, so the write goes
    // through the state and triggers recomposition.
    var selectedOptions by
    rememberSaveable(groupUiModel) { mutableStateOf(groupUiModel.getOptionIndices()) }

    // LaunchedEffect also runs on first composition, so values restored by rememberSaveable are
    // overwritten with the model's current ones straight away.
    LaunchedEffect(state.changeSelectOption.collectAsState().value) {
        // Reset the selection whenever the reset key changes
        selectedIndex = groupUiModel.indexOfFirstOption()
        selectedOptions = groupUiModel.getOptionIndices()
    }

    Column(
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                // Makes accessibility services finish traversing this group's rows before moving
                // past the column.
                isTraversalGroup = true
            }
    ) {

        titledOptionRow(
            title = groupUiModel.description ?: "",
            showMaxSelection = groupUiModel.hasMinAndMaxSelection,
            maxSelection = groupUiModel.optionGroup.maxSelects,
            step = step
        )

        groupUiModel.options.forEachIndexed { index, option ->
            val calories = getCaloriesSummary(option)
            val priceText = stringResource(R.string.upcharge_option_price_format, formatCost(state.isMoneyWithoutCents, option))
            val isPreselected = option.isPreselected
            val hasExplanation = option.label != null
            val explanationText = option.explanationText
            val labelName = option.label?.name
            // For example, with selectedOptions {0, 2} in a multi-select group, rows 0 and 2 are
            // checked; with selectedIndex 1 only row 1 is checked, and -1 checks none.
            val isSelected = if (requiresMultiSelection) {
                selectedOptions.contains(index)
            } else {
                selectedIndex == index
            }

            ProductItem(
                title = calories,
                checked = isSelected,
                onClick = {
                    if (
                        isMaxSelectionReached(
                            groupUiModel.hasMinAndMaxSelection,
                            requiresMultiSelection,
                            selectedOptions,
                            option,
                            index
                        )
                    ) {
                        // A rejected click only shows the limit message and gives haptic feedback;
                        // no local or model state changes.
                        showShortToast(
                            coroutineScope,
                            snackbarHostState,
                            maxSelectionToastInUpsellModal
                        )
                        performHapticClick(view)
                        return@ProductItem
                    }

                    if (requiresMultiSelection) {
                        // Tapping index 2 with {0, 2} yields {0}, and tapping index 1 yields {0,
                        // 1, 2}.
                        selectedOptions = selectedOptions.toMutableSet().apply {
                            if (contains(index)) remove(index) else add(index)
                        }
                        // The flag is read from the new set, so the model receives the state after
                        // the toggle.
                        groupUiModel.setOptionSelected(
                            option.id,
                            isSelected = selectedOptions.contains(index)
                        )

                    } else {
                        // For optional groups: clear selection if tapping the same item
                        if (selectedIndex == index && groupUiModel.isOptional) {
                            // In a required group, a second tap on the selected row goes to the
                            // else branch and simply reapplies the same selection, so it cannot be
                            // cleared.
                            groupUiModel.deselectOption(option.id)
                            selectedIndex = -1
                        } else {
                            selectedIndex = index
                            groupUiModel.replaceSelection(option.id)
                        }
                    }
                },
                isCheckbox = requiresMultiSelection,
                price = priceText,
                showIcon = hasExplanation,
                iconText = explanationText,
                iconDescription = labelName,
            )
        }
        // Fixed gap under the last row separates this group from whatever follows.
        Spacer(modifier = Modifier.height(Dimens.dp24))
    }
}
