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
import ui.productoptions.OptionUiModel
import app.option.OptionItemData as ProductOptionUiModel
import app.option.CategoryTabs
import app.option.optionItem as OptionGroupHeader
import app.option.SelectedOptions
import app.option.StepType
import app.option.ProductOptionItem as drawProductOption
import com.normerio.R
import option.ui.formatCost
import option.ui.getCaloriesSummary
import option.ui.getOptionIndices
import option.ui.indexOfFirstOption
import option.ui.isMaxSelectionReached
import option.ui.isOptionSelectionValid
import option.ui.joinSelectedOptionNames
import option.ui.performHapticClick
import option.ui.showShortToast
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
 * @param snackbarHostState Snackbar host used when no further option may be selected.
 * @param itemIndex Index of this group in the surrounding list.
 */
@Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod")
@Composable
fun OptionGroupContent(
    groupUiModel: OptionGroupItem,
    state: ProductDetailsCustomizeState,
    optionStatus: StepType,
    listState: LazyListState,
    snackbarHostState: SnackbarHostState,
    itemIndex: Int,
) {
    val isMultiSelect = groupUiModel.optionGroup.requiresMultiSelection()

    val isUpdateCart by state.isUpdatingCart.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val view = LocalView.current
    val snackbarMessage = stringResource(id = R.string.product_details_max_selection_limit_reached)
    val isEditingOption = remember {
        mutableStateOf(false)
    }
    // Keyed on the group so a new group instance resets the saved index instead of keeping the
    // previous group's selection.
    val selectedIndex = rememberSaveable(groupUiModel) {
        mutableIntStateOf(groupUiModel.indexOfFirstOption())
    }
    // Holds option indexes, not option ids; the tap handlers add and remove positions in
    // groupUiModel.options.
    val selectedIds = rememberSaveable(groupUiModel) {
        mutableStateOf(groupUiModel.getOptionIndices())
    }
    val selectedOption = remember {
        mutableStateOf<OptionUiModel?>(null)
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
        selectedIds.value = groupUiModel.getOptionIndices()
        selectedIndex.intValue = groupUiModel.indexOfFirstOption()
    }
    // The sheet's save is enabled when it opens, and again after each nested choice, while the
    // chosen option's nested choices are complete.
    LaunchedEffect(isMenuExpanded.value) {
        if (isMenuExpanded.value) {
            selectedOption.value?.let {
                isFullHeightEnabled.value = it.isOptionSelectionValid()
            }
        }
    }

    // While editing an existing selection the sheet may not change state on its own;
    // allowHide is false until a new option is chosen without editing.
    ModalSheet(
        modifier = Modifier.semantics { isTraversalGroup = true },
        title = selectedOption.value?.name ?: "",
        snackbarHostState = snackbarHostState,
        visible = isMenuExpanded.value,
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
        allowHide = !isEditingOption.value,
        saveEnabled = isFullHeightEnabled.value,
        content = {
            val title = remember {
                // Shared by every nested group row in the sheet, so clicking one row changes the
                // title passed to all of them.
                mutableStateOf("")
            }
            selectedOption.value?.optionGroups?.forEach { nestedGroup ->
                OptionGroupSection(
                    groupUiModel = nestedGroup,
                    snackbarHostState = snackbarHostState,
                    state = state,
                    onSelectedChange = {
                        selectedOption.value?.let { option ->
                            isFullHeightEnabled.value = option.isOptionSelectionValid()
                        }
                    },
                    bringGroupIdIntoView = title.value,
                    setBringGroupIdIntoView = {
                        title.value = it.orEmpty()
                    },
                )
            }
            Spacer(modifier = Modifier.height(Dimens.dp24))
        },
    )

    CollapsibleSection(
        modifier = Modifier
            .semantics { isTraversalGroup = true }
            .padding(bottom = Dimens.dp24),
        title = "${groupUiModel.description ?: ""} ${optionStatus.description}",
        expanded = isSectionExpanded.value,
        onToggle = { isSectionExpanded.value = !isSectionExpanded.value },
        headerContent = {
            OptionGroupHeader(
                title = groupUiModel.description ?: "",
                showMaxSelection = groupUiModel.hasMinAndMaxSelection,
                maxSelection = groupUiModel.optionGroup.maxSelects,
                step = optionStatus,
            )
        },
        collapsedContent = {
            SelectedOptions(
                options = groupUiModel.selectedOptions,
                isMoneyWithoutCents = state.isMoneyWithoutCents,
                onEditClick = { option ->
                    groupUiModel.trackEditOrReplace(true)
                    selectOption(selectedOption, isMenuExpanded, isEditingOption, option, true)
                },
                onCustomizeClick = { option ->
                    selectOption(selectedOption, isMenuExpanded, isEditingOption, option)
                },
                onRemove = {
                    isSectionExpanded.value = !isSectionExpanded.value
                    groupUiModel.trackEditOrReplace(false)
                },
            )
        },
        content = {
            if (groupUiModel.sideCategories.isNotNullOrEmpty()) {
                CategoryTabs(
                    modifier = Modifier.padding(
                        start = Dimens.dp16,
                        top = Dimens.dp16,
                        end = Dimens.dp16,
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
                val optionIds = groupUiModel.sideCategories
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
                            start = Dimens.dp16,
                            top = Dimens.dp16,
                            end = Dimens.dp16,
                        ),
                        item = ProductOptionUiModel(
                            id = option.optionId,
                            nameWithCalories = getCaloriesSummary(option),
                            price = stringResource(
                                R.string.upcharge_option_price_format,
                                formatCost(state.isMoneyWithoutCents, option),
                            ),
                            hasControls = option.isEnabled,
                            imageUrl = option.detail.imageUrlFromMetaData(),
                            isIconSodiumVisible = option.label != null,
                            iconUrlSodium = option.explanationText,
                            sodiumContentDescription = option.label?.name,
                            isSelected = isSelected,
                            isCollapsingItem = false,
                            isPriceVisible = option.isPriceVisible,
                            nestedOptions = if (isSelected) joinSelectedOptionNames(option) else null,
                            hasCustomizeButton = isSelected && option.optionGroups.isNotNullOrEmpty(),
                            onCustomizeClick = {
                                selectOption(selectedOption, isMenuExpanded, isEditingOption, option)
                            },
                            onEditClick = {
                                selectOption(selectedOption, isMenuExpanded, isEditingOption, option, true)
                            },
                        ),
                        onClick = {
                            if (option.optionGroups.isNotNullOrEmpty()) {
                                // Options with nested options are never toggled directly; the
                                // sheet opens and the selection is applied when it hides.
                                selectOption(selectedOption, isMenuExpanded, isEditingOption, option)
                            } else if (isMaxSelectionReached(
                                    groupUiModel.hasMinAndMaxSelection,
                                    isMultiSelect,
                                    selectedIds.value,
                                    option,
                                    index,
                                )
                            ) {
                                // The snackbar and the error feedback replace the selection, so
                                // the tapped option stays unselected.
                                showShortToast(coroutineScope, snackbarHostState, snackbarMessage)
                                performHapticClick(view)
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
                            } else if (selectedIndex.intValue == index && groupUiModel.isOptional) {
                                // Tapping the selected option again clears the selection
                                groupUiModel.deselectOption(option.optionId)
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
    selectedOption: OptionUiModel?,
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
            currentSelections.add(realIndex)
            selectedId.value = currentSelections
            // Unlike a direct tap, finishing the sheet always marks the option selected, in the
            // local set as in the model, also when it was opened to edit or customize a selection.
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
    selectedOption: MutableState<OptionUiModel?>,
    isMenuExpanded: MutableState<Boolean>,
    isEditingOption: MutableState<Boolean>,
    option: OptionUiModel,
    isEditing: Boolean = false,
) {
    // The option is set before the sheet opens so its title and nested options are already there
    // when it is shown.
    selectedOption.value = option
    isMenuExpanded.value = true
    // Always overwritten, so opening to customize clears an earlier edit state.
    isEditingOption.value = isEditing
}
