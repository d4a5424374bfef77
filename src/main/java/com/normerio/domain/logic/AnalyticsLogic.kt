package com.normerio.domain.logic

import android.os.Bundle
import java.util.Locale

/**
 * Checks for special characters in any string, limiting it to alphanumeric and
 * spaces. also trims and adds lowercase.
 */

fun String.removeSpecialsCharacters() : String{
    // Each disallowed character becomes a space, so "Surf & Turf" gives "surf   turf" with inner
    // spaces kept.
    return replace("[^A-Za-z0-9 ]".toRegex(), " ").lowercase(Locale.US).trim()
}

fun String.removeSpecialsCharactersBySpace() : String{
    // Unlike the function above, disallowed characters are dropped rather than spaced, so "Surf &
    // Turf" gives "surf  turf".
    return replace("[^A-Za-z0-9 ]".toRegex(), "").lowercase(Locale.US).trim()
}

fun locationSearchResults(results: Int) : String {
    return if (results > 0) "success" else "failure"
}

fun String.stringToDouble(): Double? {
    // Keeps only digits and dots, so "$12.50" gives 12.5; text with two dots or none left gives
    // null.
    return this.replace("[^\\d.]".toRegex(), "").toDoubleOrNull()
}

// Function to create a Bundle object
inline fun Bundle(set: Bundle.() -> Unit): Bundle {
    val bundle = Bundle()
    bundle.set()
    return bundle
}
