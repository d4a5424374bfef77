/*
 * Helpers for the product-option screen that turn option groups and their selections into indices,
 * labels and validity checks, and wrap a few view, haptic and snackbar calls. Selections form a
 * tree: each OptionGroupItem holds selectedOptions, and each selected OptionUiModel may hold its
 * own optionGroups. The label builders and the validity check recurse down that tree, while
 * isCarouselSelection walks up through parentOption. The Composable helpers must run inside
 * composition; the others are plain functions with no shared state.
 */
package option.ui

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.normerio.domain.logic.removeSpecialsCharacters
import com.normerio.domain.logic.requiresMultiSelection
import com.normerio.domain.logic.verifyCalories
import com.normerio.domain.util.formatMoney
import com.normerio.domain.util.formatPriceWithoutCents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.productoptions.OptionGroupItem
import ui.productoptions.OptionUiModel

@Composable
internal fun sendDelayedAccessibilityEvent(
    shouldSend: Boolean,
    view: View
) {
    // The effect is keyed on shouldSend, so a change cancels the pending coroutine; if shouldSend
    // turns false within the 500 ms delay, no focus event is sent.
    LaunchedEffect(shouldSend) {
        if (shouldSend) {
            delay(500)
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}

internal fun bringSelectedGroupIntoView(
    isSelected: Boolean,
    willBeSelected: Boolean,
    option: OptionUiModel,
    optionGroups: List<OptionGroupItem>?,
    setBringGroupIdIntoView: (String) -> Unit
) {
    // Acts only when an unselected option becomes selected and has nested groups of its own. If
    // any group in optionGroups is required and still empty, it reports the viewType of the first
    // required, empty group among the option's own groups; if none of those is empty, nothing is
    // reported.
    if (!isSelected && willBeSelected) {
        val currentGroups = option.optionGroups
        val hasGroups = !currentGroups.isNullOrEmpty()

        if (hasGroups) {
            val parentGroups = optionGroups
            val hasRequiredMissingSelection = !parentGroups.isNullOrEmpty() &&
                    parentGroups.any { !it.isOptional && it.selectedOptions.isEmpty() }
            if (hasRequiredMissingSelection) {
                currentGroups.firstOrNull { !it.isOptional && it.selectedOptions.isEmpty() }
                    ?.let { firstEmptyRequiredGroup ->
                        setBringGroupIdIntoView(firstEmptyRequiredGroup.viewType.toString())
                    }
            }
        }
    }
}

/**
 * Determines which indices in the group's [options] list should be considered selected
 * based on what the UI has explicitly marked as selected ([OptionGroupItem.selectedOptions]).
 * A selected option that is not found in [options] maps to `-1`.
 */
internal fun OptionGroupItem.getOptionIndices() =
    selectedOptions.map { selectedItem -> options.indexOfFirst { it.id == selectedItem.id } }.toSet()

/**
 * Returns the index of the first selected option in the group if it's not a multi-selection scenario;
 * otherwise returns `-1`. If there are no selections, it also returns `-1`.
 */
internal fun OptionGroupItem.indexOfFirstOption(): Int {
    return if (selectedOptions.isNotEmpty() && !optionGroup.requiresMultiSelection()) {
        val selectedOption = selectedOptions.first()
        options.indexOfFirst { it.id == selectedOption.id }
    } else {
        -1
    }
}

@Composable
internal fun formatCost(withoutCents: Boolean, sizeOption: OptionUiModel) =
    (sizeOption.detail.cost ?: 0.00f).let {
        if (withoutCents) formatPriceWithoutCents(it) else it.formatMoney()
    }

@Composable
internal fun getCaloriesSummary(sizeOption: OptionUiModel): String {
    val caloriesString = sizeOption.detail.verifyCalories()
    return buildString {
        append(sizeOption.name)
        // The space and the formatted resource are added only when verifyCalories gives a
        // non-empty string; otherwise the summary is just the option name.
        if (caloriesString.isNotEmpty()) {
            append(" ")
            append(stringResource(2132018229, caloriesString))
        }
    }
}

/**
 * Gathers selections from every group, sorts them by name across groups and joins their labels
 * with ", "; gives null when the option has no groups and an empty string when nothing is
 * selected.
 */
internal fun joinSelectedOptionNames(option: OptionUiModel): String? =
    option
    .optionGroups
    ?.flatMap { it.selectedOptions }
    ?.sortedBy { it.name }
    ?.joinToString(", ") { buildOptionLabel(it) }

private fun buildOptionLabel(selectedOption: OptionUiModel): CharSequence {
    // Recurses through joinSelectedOptionNames for each entry in the option's group with the same
    // id, so nested selections come before the option's own name; empty nested results are dropped
    // to avoid stray separators.
    val childNames = selectedOption.group.options
        .filter { it.id == selectedOption.id }
        .mapNotNull { joinSelectedOptionNames(it) }
        .filter { it.isNotEmpty() }

    val optionName = selectedOption.name.ifBlank { null }
    // For example, name "Cheese" with hasUpcharge true and formattedCost "1.00" gives "Cheese (+
    // 1.00)"; a blank name yields no own label, even with an upcharge.
    val costSuffix = if (selectedOption.hasUpcharge) " (+ ${selectedOption.formattedCost})" else ""
    val priceDescription = optionName?.let { "$it$costSuffix" }
    val ownName = listOfNotNull(priceDescription)

    return (childNames + ownName).joinToString(", ")
}

// Like joinSelectedOptionNames, but without cost suffixes and with special characters removed from the names.
internal fun joinSanitizedOptionNames(option: OptionUiModel) =
    option
    .optionGroups
    ?.flatMap { it.selectedOptions }
    ?.sortedBy { it.name }
    ?.joinToString(", ") { buildSanitizedOptionLabel(it) }

private fun buildSanitizedOptionLabel(selectedOption: OptionUiModel): CharSequence {
    // Same recursion as buildOptionLabel, but through the sanitized join, so names at every depth
    // pass through removeSpecialsCharacters.
    val childLabels = selectedOption.group.options
        .filter { it.id == selectedOption.id }
        .mapNotNull { joinSanitizedOptionNames(it) }
        .filter { it.isNotEmpty() }

    val ownLabel = selectedOption.name.ifBlank { null }?.removeSpecialsCharacters()

    return (childLabels + listOfNotNull(ownLabel)).joinToString(", ")
}

internal fun isMaxSelectionReached(
    hasMinAndMaxSelection: Boolean,
    hasCheckbox: Boolean,
    multiSelectedIndices: Set<Int>,
    option: OptionUiModel,
    index: Int
): Boolean {
    // maxSelects is compared as text with the selection count: 3 selected and maxSelects "3"
    // blocks any index not already chosen, while chosen indices stay enabled so they can be
    // cleared.
    return hasMinAndMaxSelection &&
            hasCheckbox &&
            multiSelectedIndices.size.toString() == option.group.optionGroup.maxSelects &&
            index !in multiSelectedIndices
}

internal fun String?.orZero() = this ?: "0"

internal fun performHapticClick(view: View) {
    // HapticFeedbackConstants.REJECT exists only from API 30 (R), so older devices fall back to
    // LONG_PRESS.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        view.performHapticFeedback(HapticFeedbackConstants.REJECT)
    } else {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}

internal fun showShortToast(
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    toastMessage: String
) {
    // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched coroutine
    // and the caller returns at once.
    coroutineScope.launch {
        snackbarHostState.showSnackbar(
            message = toastMessage,
            duration = SnackbarDuration.Short
        )
    }
}

internal fun OptionUiModel.isOptionSelectionValid(): Boolean =
    optionGroups?.let { it.areGroupsValid() } ?: true

// A group is valid when it is optional or has a selection, and the nested groups of each selected option are valid too.
internal fun List<OptionGroupItem>.areGroupsValid(): Boolean {
    if (isEmpty()) return true
    return all { group ->
        val groupValid = group.isOptional || group.selectedOptions.isNotEmpty()
        // Because all is inline, this return leaves areGroupsValid itself at the first required
        // group without a selection.
        if (!groupValid) return false
        group.selectedOptions.all { selectedOption ->
            val nestedGroups = selectedOption.optionGroups
            nestedGroups.isNullOrEmpty() || nestedGroups.areGroupsValid()
        }
    }
}

/**
 * An option counts as carousel when its own group or the group of any ancestor reached through
 * parentOption has the carousel type.
 */
internal fun OptionUiModel.isCarouselSelection(): Boolean =
    group.optionGroupType.isCarrouselSelection() || (group.parentOption?.isCarouselSelection() ?: false)
