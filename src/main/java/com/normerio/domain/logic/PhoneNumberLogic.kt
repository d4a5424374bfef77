/*
 * Normalises phone digit strings to an 11-character form and formats them for display.
 */
package com.normerio.domain.logic

const val END_AREA_CODE_INDEX = 3
const val END_PREFIX_INDEX = 7

fun stringToValidPhoneNumber(value: String?): String? {
    value ?: return null
    return when (value.length) {
        // Ten characters get a leading "1"; other lengths give null.
        11 -> value; 10 -> "1$value"; else -> null
    }
}

fun formatPhoneNumber(phone: String?): String =
    phone?.let {
        // For example, "1234567890" becomes "123 456-7890".
        StringBuilder(it)
            .insert(END_AREA_CODE_INDEX, " ")
            .insert(END_PREFIX_INDEX, "-")
            .toString()
    } ?: ""
