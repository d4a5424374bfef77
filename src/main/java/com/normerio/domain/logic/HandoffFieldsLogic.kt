/*
 * Extension checks for handoff form fields: car fields must be non-null and non-empty, and
 * delivery text must stay under a limit.
 */
package com.normerio.domain.logic

/**
 * Parses the receiver as the limit, falls back to 40 when it is null, and throws
 * NumberFormatException on non-numeric text.
 */
fun String?.maxLengthLimitCharacters(): Int {
    return if (this != null) {
        toInt()
    } else {
        DELIVERY_INSTRUCTIONS_CHAR_LIMIT
    }
}

/**
 * True while the text is shorter than maxLength; null counts as length 0.
 */
fun String?.isDeliveryCharLimitReached(maxLength: Int) = (this?.length ?: 0) < maxLength

fun String?.isCarColorValid() = if (this != null) {
    length != 0
} else {
    false
}

fun String?.isCarModelValid() = if (this != null) {
    length != 0
} else {
    false
}

fun String?.isCarMakeValid() = if (this != null) {
    length != 0
} else {
    false
}

internal const val DELIVERY_INSTRUCTIONS_CHAR_LIMIT = 40
