package app.options

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import app.bottomsheet.CollapsibleSection
import app.bottomsheet.ModalSheet
import ui.productoptions.OptionGroupItem
import app.option.OptionItemData
import app.option.CategoryTabs
import app.option.OptionGroupHeader
import app.option.ProductOptionUiModel
import app.option.SelectedOptions
import app.option.StepType
import app.option.drawProductOption
import app.options.util.OptionUtils
import app.theme.Dimens
import com.normerio.domain.logic.imageUrlFromMetaData
import com.normerio.domain.logic.requiresMultiSelection
import com.normerio.domain.util.isNotNullOrEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import productdetail.ProductDetailsCustomizeState

/**
 * Composable responsible for rendering an option group as a collapsible section with its category tabs
 * and options, together with a sheet that shows the nested options of the chosen option.
 *
 * @param groupUiModel The data model representing the option group and its options.
 * @param state UI state container
 * @param optionStatus The status of the option group, shown after its title.
 * @param listState State of the surrounding list, scrolled to [itemIndex] after a selection.
 * @param snakyState Snackbar host used when no further option may be selected.
 * @param itemIndex Index of this group in the surrounding list.
 */
@Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod")
@Composable
fun OptionGroupContent(
    groupUiModel: OptionGroupItem,
    state: ProductDetailsCustomizeState,
    optionStatus: StepType,
    listState: LazyListState,
    snakyState: SnackbarHostState,
    itemIndex: Int,
) {
    val isMultiSelect = groupUiModel.optionGroup.requiresMultiSelection()

    val isUpdateCart by state.isUpdatingCart.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val view = LocalView.current
    val snackbarMessage = stringResource(id = R.string.option_group_title)
    val isEditingOption = remember {
        mutableStateOf(false)
    }
    // Keyed on the group so a new group instance resets the saved index instead of keeping the
    // previous group's selection.
    val selectedIndex = rememberSaveable(groupUiModel) {
        mutableIntStateOf(OptionUtils.getSelectedIndex(groupUiModel))
    }
    // Holds option indexes, not option ids; the tap handlers add and remove positions in
    // groupUiModel.options.
    val selectedIds = rememberSaveable(groupUiModel) {
        mutableStateOf(OptionUtils.getSelectedIdSet(groupUiModel))
    }
    val selectedOption = remember {
        mutableStateOf<OptionItemData?>(null)
    }

    val isMenuExpanded = remember { mutableStateOf(false) }
    // Read only when first created, so the section starts collapsed if the cart is being updated
    // at that moment and later changes of that flag do not reopen it.
    val isSectionExpanded = rememberSaveable {
        mutableStateOf(!isUpdateCart)
    }
    val isFullHeightEnabled = remember { mutableStateOf(false) }
    // Index into categories, where 0 is the "All" entry prepended below.
    val subCatIndex = rememberSaveable(groupUiModel) { mutableIntStateOf(0) }
    // "All" is always at position 0, so category tab indexes are one ahead of sideCategories
    // indexes.
    val categories = listOf("All") + groupUiModel.sideCategories.map { it.category.category }
    // Invoked on every recomposition of this composable, not only once.
    state.updateCardOptionsCustomizeFlow.invoke()
    val selectedChangeOption by state.changeSelectOption.collectAsState()

    // Keyed on the shared change value, so the local index and id set are reloaded from the group
    // whenever another screen or sheet changes the selection.
    LaunchedEffect(selectedChangeOption) {
        selectedIds.value = OptionUtils.getSelectedIdSet(groupUiModel)
        selectedIndex.intValue = OptionUtils.getSelectedIndex(groupUiModel)
    }
    // The sheet height is decided when it opens, from whether the chosen option allows several
    // selections.
    LaunchedEffect(isMenuExpanded.value) {
        if (isMenuExpanded.value) {
            selectedOption.value?.let {
                isFullHeightEnabled.value = OptionUtils.isMultiSelect(it)
            }
        }
    }

    // While editing an existing selection the sheet may not change state on its own;
    // allowStateChange is false until a new option is chosen without editing.
    ModalSheet(
        modifier = Modifier.semantics { isTraversalGroup = true },
        title = selectedOption.value?.name ?: "",
        snackbarHostState = snakyState,
        isOpen = isMenuExpanded.value,
        onDismiss = {
            isMenuExpanded.value = false
        },
        onHide = {
            onOptionClicked(
                coroutineScope,
                isMenuExpanded,
                isSectionExpanded,
                listState,
                itemIndex,
                selectedOption.value,
                groupUiModel,
                isMultiSelect,
                selectedIds,
                selectedIndex,
            )
        },
        allowStateChange = !isEditingOption.value,
        isFullHeight = isFullHeightEnabled.value,
        scrollContent = {
            val title = remember {
                // Shared by every nested group row in the sheet, so clicking one row changes the
                // title passed to all of them.
                mutableStateOf("")
            }
            selectedOption.value?.nestedOptions?.forEach { nestedGroup ->
                OptionGroupItemRow(
                    groupUiModel = nestedGroup,
                    snakyState = snakyState,
                    state = state,
                    onSelect = {
                        selectedOption.value?.let { option ->
                            isFullHeightEnabled.value = OptionUtils.isMultiSelect(option)
                        }
                    },
                    title = title.value,
                    onClick = {
                        title.value = it
                    },
                )
            }
            Spacer(modifier = Modifier.height(Dimens.instance.dp24))
        },
    )

    CollapsibleSection(
        modifier = Modifier
            .semantics { isTraversalGroup = true }
            .padding(bottom = Dimens.instance.dp24),
        title = "${groupUiModel.description ?: ""} ${optionStatus.description}",
        expanded = isSectionExpanded.value,
        onToggle = { isSectionExpanded.value = !isSectionExpanded.value },
        header = {
            OptionGroupHeader(
                title = groupUiModel.description ?: "",
                hasControls = groupUiModel.hasMinAndMaxSelection,
                maxSelects = groupUiModel.optionGroup.maxSelects,
                status = optionStatus,
            )
        },
        selectedOptions = {
            SelectedOptions(
                options = groupUiModel.selectedOptions,
                isMoneyWithoutCents = state.isMoneyWithoutCents,
                onEditClick = { option ->
                    groupUiModel.setEditingSelection(true)
                    selectOption(selectedOption, isMenuExpanded, isEditingOption, option, true)
                },
                onCustomizeClick = { option ->
                    selectOption(selectedOption, isMenuExpanded, isEditingOption, option)
                },
                onRemove = {
                    isSectionExpanded.value = !isSectionExpanded.value
                    groupUiModel.setEditingSelection(false)
                },
            )
        },
        content = {
            if (groupUiModel.sideCategories.isNotNullOrEmpty()) {
                CategoryTabs(
                    modifier = Modifier.padding(
                        start = Dimens.instance.dp16,
                        top = Dimens.instance.dp16,
                        end = Dimens.instance.dp16,
                    ),
                    categories = categories,
                    selectedIndex = subCatIndex.intValue,
                    onSelect = { index ->
                        subCatIndex.intValue = index
                    },
                )
            }

            groupUiModel.options.forEachIndexed { index, option ->
                val category = categories[subCatIndex.intValue]
                // Null when the option has no entry for the chosen category, which hides it unless
                // "All" is chosen.
                val optionIds = option.sideCategories
                    .firstOrNull { it.category.category == category }
                    ?.category
                    ?.optionIds
                // Multi select reads the index set and single select reads the one index, so only
                // one of the two states drives the check mark.
                val isSelected = if (isMultiSelect) {
                    selectedIds.value.contains(index)
                } else {
                    selectedIndex.intValue == index
                }
                // Only options of the chosen side category are shown, all of them for "All"
                if (category == "All" || optionIds != null && optionIds.contains(option.optionId)) {
                    drawProductOption(
                        modifier = Modifier.padding(
                            start = Dimens.instance.dp16,
                            top = Dimens.instance.dp16,
                            end = Dimens.instance.dp16,
                        ),
                        option = ProductOptionUiModel(
                            id = option.optionId,
                            name = OptionUtils.getOptionName(option),
                            price = stringResource(
                                R.string.option_price_format,
                                OptionUtils.getOptionPrice(state.isMoneyWithoutCents, option),
                            ),
                            isOutOfStock = option.isOutOfStock,
                            imageUrl = option.metadata.imageUrlFromMetaData(),
                            hasLabel = option.label != null,
                            description = option.description,
                            labelName = option.label?.name,
                            isSelected = isSelected,
                            isDisabled = false,
                            selectedDetails = if (isSelected) OptionUtils.getSelectedDetails(option) else null,
                            hasSelectedNestedOptions = isSelected && option.nestedOptions.isNotNullOrEmpty(),
                            onCustomize = {
                                selectOption(selectedOption, isMenuExpanded, isEditingOption, option)
                            },
                            onEdit = {
                                selectOption(selectedOption, isMenuExpanded, isEditingOption, option, true)
                            },
                        ),
                        onClick = {
                            if (option.nestedOptions.isNotNullOrEmpty()) {
                                // Options with nested options are never toggled directly; the
                                // sheet opens and the selection is applied when it hides.
                                selectOption(selectedOption, isMenuExpanded, isEditingOption, option)
                            } else if (OptionUtils.isMaxSelectionReached(
                                    groupUiModel.hasMinAndMaxSelection,
                                    isMultiSelect,
                                    selectedIds.value,
                                    option,
                                    index,
                                )
                            ) {
                                // The snackbar and the error feedback replace the selection, so
                                // the tapped option stays unselected.
                                OptionUtils.showMaxSelectionSnackbar(coroutineScope, snakyState, snackbarMessage)
                                OptionUtils.performErrorFeedback(view)
                            } else if (isMultiSelect) {
                                // A new set is written back rather than mutating the current one,
                                // so the state change is seen and recomposition happens.
                                val currentSelections = selectedIds.value.toMutableSet()
                                if (currentSelections.contains(index)) {
                                    currentSelections.remove(index)
                                } else {
                                    currentSelections.add(index)
                                }
                                selectedIds.value = currentSelections
                                // The model is told the option's state after the toggle, true when
                                // it was just added and false when removed.
                                groupUiModel.setOptionSelected(option.optionId, selectedIds.value.contains(index))
                            } else if (selectedIndex.intValue == index && groupUiModel.isDeselectable) {
                                // Tapping the selected option again clears the selection
                                groupUiModel.removeSelection(option.optionId)
                                // -1 matches no option index, so nothing is drawn as selected.
                                selectedIndex.intValue = -1
                            } else {
                                selectedIndex.intValue = index
                                // A single selection collapses the section and scrolls this group
                                // into view, like finishing the sheet does.
                                isSectionExpanded.value = false
                                coroutineScope.launch {
                                    listState.animateScrollToItem(itemIndex)
                                }
                                groupUiModel.replaceSelection(option.optionId)
                            }
                        },
                        isMultiSelect = isMultiSelect,
                    )
                }
            }
        },
    )
}

/**
 * Handles an option click event by updating the selection state,
 * managing multi-select logic, and collapsing the options menu.
 *
 * @param coroutineScope Coroutine scope used to launch suspending UI actions.
 * @param isMenuExpanded Mutable state indicating whether the menu is currently expanded.
 * @param isSectionExpanded Mutable state indicating whether the group section is expanded.
 * @param listState State of the surrounding list.
 * @param scrollIndex Index of the list item to scroll to.
 * @param selectedOption The option chosen in the menu, if any.
 * @param groupUiModel The option group the option belongs to.
 * @param isMultiSelect Indicates whether multiple selections are allowed.
 * @param selectedId Mutable state set containing the indexes of selected options.
 * @param selectedIndex Mutable state holding the index of the single selected option.
 */
@Suppress("LongParameterList")
private fun onOptionClicked(
    coroutineScope: CoroutineScope,
    isMenuExpanded: MutableState<Boolean>,
    isSectionExpanded: MutableState<Boolean>,
    listState: LazyListState,
    scrollIndex: Int,
    selectedOption: OptionItemData?,
    groupUiModel: OptionGroupItem,
    isMultiSelect: Boolean,
    selectedId: MutableState<Set<Int>>,
    selectedIndex: MutableIntState,
) {
    // Closing the sheet and collapsing the section happen before the selection update, so both
    // close even when no option was chosen.
    isMenuExpanded.value = false
    isSectionExpanded.value = false

    // Scrolling runs in its own coroutine, so the selection below is applied without waiting for
    // the animation to finish.
    coroutineScope.launch {
        listState.animateScrollToItem(scrollIndex)
    }

    selectedOption?.let { option ->
        val realIndex = groupUiModel.options.indexOf(option)
        if (isMultiSelect) {
            val currentSelections = selectedId.value.toMutableSet()
            if (currentSelections.contains(realIndex)) {
                currentSelections.remove(realIndex)
            } else {
                currentSelections.add(realIndex)
            }
            selectedId.value = currentSelections
            // Unlike a direct tap, finishing the sheet always marks the option selected in the
            // model, even when the index toggle above removed it from the local set.
            groupUiModel.setOptionSelected(option.optionId, true)
        } else {
            selectedIndex.intValue = realIndex
            groupUiModel.replaceSelection(option.optionId)
        }
        // Runs for single and multi select alike, after the local state and the model are updated.
        groupUiModel.trackNestedCustomization(option)
    }
}

/**
 * Makes [option] the selected option and opens the menu for it.
 *
 * @param isEditing Whether the option is opened to edit an existing selection.
 */
private fun selectOption(
    selectedOption: MutableState<OptionItemData?>,
    isMenuExpanded: MutableState<Boolean>,
    isEditingOption: MutableState<Boolean>,
    option: OptionItemData,
    isEditing: Boolean = false,
) {
    // The option is set before the sheet opens so its title and nested options are already there
    // when it is shown.
    selectedOption.value = option
    isMenuExpanded.value = true
    // Always overwritten, so opening to customize clears an earlier edit state.
    isEditingOption.value = isEditing
}
