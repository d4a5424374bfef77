/*
 * Extension helpers that read Option metadata to group options into side categories, pick an image
 * URL and format calorie text, plus paired arrays describing a three-step vibration pattern.
 */
package com.normerio.domain.logic

import android.os.VibrationEffect
import com.normerio.domain.model.MetaData
import com.normerio.domain.model.Option
import com.normerio.domain.model.SideCategory

/**
 * Amplitudes and lengths pair by index: three 50 ms steps, the first at the default amplitude and
 * the other two at 0.
 */
val error_amplitudes = intArrayOf(VibrationEffect.DEFAULT_AMPLITUDE, WEAK_AMPLITUDE, WEAK_AMPLITUDE)
val error_lengths = longArrayOf(HAPTIC_FEEDBACK_WAVE_LENGTH, HAPTIC_FEEDBACK_WAVE_LENGTH, HAPTIC_FEEDBACK_WAVE_LENGTH)
private const val MODIFIER_IMAGE_KEY = "imageUrl"
const val CATEGORY_SIDE_OPTION_KEY = "sideCategory"
private const val MOBILE_APP_DISPLAY_KEY = "mobile-app-display"
private const val MOBILE_APP_DISPLAY_VALUE = "size"

private const val HAPTIC_FEEDBACK_WAVE_LENGTH = 50L
private const val WEAK_AMPLITUDE = 0

val List<Option>.categories: List<SideCategory>
    get() {
        val sideCategories = mutableListOf<SideCategory>()
        // One SideCategory per distinct category in first-seen order; its id is the first option's
        // index plus 1000, so a category first seen at index 2 gets 1002.
        this.forEachIndexed { index, option ->
            option.metadata?.firstOrNull { it.key == CATEGORY_SIDE_OPTION_KEY }?.value?.let { category ->
                if (category !in sideCategories.map { it.category }) {
                    sideCategories.add(SideCategory(category, optionsForCategory(category), index + 1000L))
                }
            }
        }
        return sideCategories
    }

/**
 * Collects the ids of every option tagged with the given category, in list order.
 */
private fun List<Option>.optionsForCategory(category: String): List<Long> {
    return this.filter { option ->
        option.metadata?.firstOrNull { it.key == CATEGORY_SIDE_OPTION_KEY }?.value == category
    }.map { it.id }
}

val Option.category: String?
    get() = this.metadata?.find { it.key == CATEGORY_SIDE_OPTION_KEY }?.value

fun Option.imageUrlFromMetaData(): String? {
    val urlMetaData = this.metadata?.firstOrNull { it.key == MODIFIER_IMAGE_KEY }
    val default = this.imageOloUrl

    // A non-empty imageOloUrl wins; otherwise the imageUrl metadata value is used, or null if
    // neither exists.
    return default?.takeIf { it.isNotEmpty() } ?: urlMetaData?.value
}

/**
 * Size-display options lose their signs; otherwise a positive integer like "120" becomes "+120"
 * only when adjustsParentCalories is true, and non-numeric text comes back unchanged. Null
 * baseCalories gives "".
 */
fun Option.verifyCalories(): String {
    this.baseCalories?.let {
        if (this.metadata?.containsMetaData(MetaData(MOBILE_APP_DISPLAY_KEY, MOBILE_APP_DISPLAY_VALUE)) == true) {
            return it.cleanCalories()
        } else if ((((this.baseCalories ?: "0").toIntOrNull() ?: 0) >= 0) && (((this.baseCalories ?: "0").toIntOrNull() ?: 0) > 0)) {
            if (this.adjustsParentCalories == true) return "+$it"
        }
        return it
    }

    return ""
}

fun String.cleanCalories(): String {
    // Strips every plus and minus sign, so "+-50" becomes "50".
    return "[+-]".toRegex().replace(this, "")
}
