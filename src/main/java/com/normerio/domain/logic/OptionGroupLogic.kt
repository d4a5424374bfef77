/*
 * Extension helpers that classify an OptionGroup by its selection limits and display metadata, and
 * build labels for a temperature slider from its options. Group checks read minSelects and
 * maxSelects as strings and look for fixed key and value pairs in the group metadata. Option-level
 * helpers find the option tagged as medium temperature and map each option to a long and a short
 * label in list order, so the two label lists and option indexes line up.
 */
package com.normerio.domain.logic

import com.normerio.domain.model.MetaData
import com.normerio.domain.model.Option
import com.normerio.domain.model.OptionGroup

private const val MENU_MODIFIER_META_DATA_KEY = "mobile-app-display"
private const val MENU_MODIFIER_META_DATA_VALUE_SIZE = "size"
private const val MENU_MODIFIER_META_DATA_VALUE_TEMPERATURE = "temperature"
private const val MENU_MODIFIER_META_DATA_VALUE_CAROUSEL = "card"
private const val MENU_MODIFIER_OPTION_TEMPERATURE_META_DATA_KEY = "temp-option"
private const val MENU_MODIFIER_OPTION_TEMPERATURE_MEDIUM_META_DATA_VALUE = "med"
const val DEFAULT_TEMPERATURE_OPTION_INDEX = 2

val List<Option>.mediumTemperatureOptionIndex: Int?
    get() {
        // Gives the position of the first option whose metadata has the temperature key with the
        // medium value, or null when no option has it or the list is empty.
        val options = this.firstOrNull {
            it.metadata?.firstOrNull {
                it.key == MENU_MODIFIER_OPTION_TEMPERATURE_META_DATA_KEY && it.value == MENU_MODIFIER_OPTION_TEMPERATURE_MEDIUM_META_DATA_VALUE
            } != null
        }?.let { this.indexOf(it) }

        return if (options == -1) null else options
    }

fun OptionGroup.hasMinAndMaxSelection(): Boolean {
    val minSelect = this.minSelects
    val maxSelect = this.maxSelects

    // Counts are compared as strings, lexicographically, so "1" or "10" passes while "0" or an
    // empty value fails.
    return minSelect != null && minSelect.isNotEmpty() &&
            maxSelect != null && maxSelect.isNotEmpty() && minSelect > "0" && maxSelect > "0"
}

/**
 * A null group counts as optional, and so does a group that isn't mandatory and has a missing,
 * empty or "0" minimum.
 */
val OptionGroup?.isOptional: Boolean
    get() = this?.mandatory != true &&
            (this?.minSelects.isNullOrEmpty() || this?.minSelects == "0")

/**
 * A numeric maxSelects decides alone, with anything but 1 meaning multi-select; a missing or
 * non-numeric value falls back to mandatory == false, so a null group or null mandatory gives
 * false.
 */
fun OptionGroup?.requiresMultiSelection(): Boolean =
    this?.maxSelects?.toIntOrNull()?.let { it != 1 } ?: (this?.mandatory == false)

fun OptionGroup?.requiresCarouselSelection(): Boolean =
    this?.metadata?.contains(MetaData(MENU_MODIFIER_META_DATA_KEY, MENU_MODIFIER_META_DATA_VALUE_CAROUSEL)) ?: false

fun OptionGroup?.requiresSizeSelection(): Boolean =
    this?.metadata?.contains(MetaData(MENU_MODIFIER_META_DATA_KEY, MENU_MODIFIER_META_DATA_VALUE_SIZE)) ?: false

fun OptionGroup?.requiresTemperatureSelection(): Boolean =
    this?.metadata?.contains(MetaData(MENU_MODIFIER_META_DATA_KEY, MENU_MODIFIER_META_DATA_VALUE_TEMPERATURE)) ?: false

val OptionGroup.tempSliderDescriptions: List<String>
    get() = options?.map {
        // Null names become empty strings so this list keeps one entry per option, aligned with
        // tempSliderOptions.
        it.name ?: ""
    } ?: listOf()

// Without a known temperature option, falls back to the initials of the option name before ':'
val OptionGroup.tempSliderOptions
    get() = this.options?.map { option ->
        option.metadata?.firstOrNull { it.key == MENU_MODIFIER_OPTION_TEMPERATURE_META_DATA_KEY }?.value?.takeIf { it.isNotEmpty() }
            ?.let { metaData ->
                TemperatureOption.fromValue(
                    metaData
                )
            }?.shortName ?: option.name?.substringBefore(':')
            ?.split(" ")?.joinToString("") { it.take(1) }
            ?: option.name?.firstOrNull()?.toString() ?: ""
    } ?: listOf()
