/*
 * Marks menu options as pre-selected from a list of ids, changing the option tree in place and
 * returning the same MenuModifiers.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.MenuModifiers
import com.normerio.domain.model.Option
import com.normerio.domain.model.OptionGroup

fun MenuModifiers.updatePreSelections(longArray: LongArray?): MenuModifiers {
    val listIds = longArray?.toList() ?: emptyList()
    // A null or empty array leaves existing preSelected flags unchanged.
    if (listIds.isEmpty()) return this
    optionGroups?.forEach { optionGroup ->
        optionGroup.options?.forEach { option ->
            updateOptionRecursively(
                option,
                listIds
            )
        }
    }
    return this
}

private fun updateOptionRecursively(option: Option, selectedIds: List<Long>) {
    // Each visited option is overwritten, so stale true flags are cleared. Children of unselected
    // options are never visited and keep their old flags.
    option.preSelected = selectedIds.any { it == option.id }

    // Recur into sublevels if this option is selected
    if (option.preSelected == true) {
        option.modifiers?.forEach { optionGroup ->
            optionGroup.options?.forEach { childOption ->
                updateOptionRecursively(
                    childOption,
                    selectedIds
                )
            }
        }
    }
}
