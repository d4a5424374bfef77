/*
 * Renders an option group with a header whose step is derived from the local selection, then
 * recursively renders the sub-groups of the model's selected options beneath it. Selection
 * handling mirrors each click into the model via setOptionSelected, deselectOption or
 * replaceSelection after a selection-limit check. Scrolling is coordinated through a group id
 * shared by the whole tree: a click hands the setter to bringSelectedGroupIntoView, and whichever
 * section's viewType string equals the id scrolls itself into view and resets the id to null.
 * Accepted clicks call onSelectedChange(true), except when an optional single-select row is
 * cleared. Every nested section receives the same callbacks and shared id.
 */
package app.options

import androidx.compose.material3.SnackbarHostState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import com.normerio.domain.logic.requiresMultiSelection
import productdetail.ProductDetailsCustomizeState
import app.theme.Dimens
import ui.productoptions.OptionGroupItem
import app.option.StepType
import app.option.productItem as ProductItem
import app.option.titledOptionRow
import com.normerio.R
import option.ui.bringSelectedGroupIntoView
import option.ui.formatCost
import option.ui.getCaloriesSummary
import option.ui.getOptionIndices
import option.ui.indexOfFirstOption
import option.ui.isMaxSelectionReached
import option.ui.performHapticClick
import option.ui.showShortToast

@Composable
fun OptionGroupSection(
    groupUiModel: OptionGroupItem,
    snackbarHostState: SnackbarHostState,
    state: ProductDetailsCustomizeState,
    onSelectedChange: (Boolean) -> Unit = {},
    bringGroupIdIntoView: String?,
    setBringGroupIdIntoView: (String?) -> Unit
) {
    val requiresMultiSelection = groupUiModel.optionGroup.requiresMultiSelection()
    val view = LocalView.current
    val maxSelectionToast =
        stringResource(R.string.product_details_max_selection_limit_reached)

    val coroutineScope = rememberCoroutineScope()
    // Created once for this composition and attached to the whole column, so the scroll brings the
    // header and all rows into view.
    val bringIntoViewAction = remember { BringIntoViewRequester() }

    // Keyed on groupUiModel like selectedOptions below; -1 is the value used for no selection.
    var selectedIndex by rememberSaveable(groupUiModel) {
        mutableIntStateOf(groupUiModel.indexOfFirstOption())
    }
    var selectedOptions by
        rememberSaveable(groupUiModel) { mutableStateOf(groupUiModel.getOptionIndices()) }

    // The required check needs both the empty set and -1, and only one of the two ever changes for
    // a given group while the other keeps its initial value. A required single-select group at -1
    // shows REQUIRED_DEFAULT and switches to REQUIRED_SUCCESS once any row is picked.
    val stepType = when {
        groupUiModel.isOptional -> StepType.OPTIONAL
        selectedOptions.isEmpty() && selectedIndex == -1 -> StepType.REQUIRED_DEFAULT
        else -> StepType.REQUIRED_SUCCESS
    }

    Column(
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                isTraversalGroup = true
            }
            .bringIntoViewRequester(bringIntoViewAction)
    ) {
        // Test tag lets UI tests find each group's header.
        titledOptionRow(
            modifier = Modifier.testTag("id/customizedOptionsHeader"),
            title = groupUiModel.description ?: "",
            showMaxSelection = groupUiModel.hasMinAndMaxSelection,
            maxSelection = groupUiModel.optionGroup.maxSelects,
            step = stepType
        )

        // Restarts on every change of the shared id; setting it back to null after the suspend
        // scroll makes each request fire once, and the restart with null does nothing.
        LaunchedEffect(bringGroupIdIntoView) {
            if (bringGroupIdIntoView == groupUiModel.viewType.toString()) {
                bringIntoViewAction.bringIntoView()
                setBringGroupIdIntoView.invoke(null)
            }
        }

        groupUiModel.options.forEachIndexed { index, option ->
            val isSelected = if (requiresMultiSelection) {
                selectedOptions.contains(index)
            } else {
                selectedIndex == index
            }

            ProductItem(
                title = getCaloriesSummary(option),
                checked = isSelected,
                onClick = {
                    // Handle max selection limit
                    if (
                        isMaxSelectionReached(
                            groupUiModel.hasMinAndMaxSelection,
                            requiresMultiSelection,
                            selectedOptions,
                            option,
                            index
                        )
                    ) {
                        // Limit reached: message and haptic feedback only, with the model,
                        // callbacks and scroll request all skipped.
                        showShortToast(
                            coroutineScope,
                            snackbarHostState,
                            maxSelectionToast
                        )
                        performHapticClick(view)
                        return@ProductItem
                    }

                    val selectProperty = !requiresMultiSelection || !selectedOptions.contains(index)
                    if (requiresMultiSelection) {
                        // Toggle selection
                        selectedOptions = selectedOptions.toMutableSet().apply {
                            // With {1} tapping index 1 gives {}, and tapping index 3 gives {1, 3}.
                            if (contains(index)) remove(index) else add(index)
                        }
                        // selectProperty was taken before this toggle, so it tells
                        // bringSelectedGroupIntoView whether this tap adds the option, while the
                        // captured isSelected still holds the value from before the click.
                        groupUiModel.setOptionSelected(
                            option.id,
                            selectedOptions.contains(index)
                        )
                    } else {
                        // For optional groups: clear selection if tapping the same item
                        if (selectedIndex == index && groupUiModel.isOptional) {
                            // Clearing an optional single-select row.
                            groupUiModel.deselectOption(option.id)
                            selectedIndex = -1
                            // Returns early, so a cleared row neither calls onSelectedChange nor
                            // requests a scroll.
                            return@ProductItem
                        }
                        // Reached for a new row or a repeat tap in a required group; both still
                        // notify onSelectedChange and request a scroll.
                        selectedIndex = index
                        groupUiModel.replaceSelection(option.id)
                    }
                    onSelectedChange(true)
                    bringSelectedGroupIntoView(
                        isSelected = isSelected,
                        willBeSelected = selectProperty,
                        option = option,
                        optionGroups = option.optionGroups,
                        setBringGroupIdIntoView = setBringGroupIdIntoView
                    )
                },
                isCheckbox = requiresMultiSelection,
                price = stringResource(R.string.upcharge_option_price_format,
                    formatCost(state.isMoneyWithoutCents, option)),
                showIcon = option.label != null,
                iconText = option.explanationText,
                iconDescription = option.label?.name,
            )
        }
    }

    // Nested groups of the selected options follow the column
    groupUiModel.selectedOptions.forEach { option ->
        option.optionGroups?.forEach { subGroup ->
            OptionGroupSection(
                groupUiModel = subGroup,
                snackbarHostState = snackbarHostState,
                state = state,
                onSelectedChange = onSelectedChange,
                bringGroupIdIntoView = bringGroupIdIntoView,
                setBringGroupIdIntoView = setBringGroupIdIntoView
            )
        }
    }

    // Placed after the nested sections, so the gap sits below the whole subtree rather than under
    // this group's own rows.
    Spacer(modifier = Modifier.height(Dimens.dp24))
}
