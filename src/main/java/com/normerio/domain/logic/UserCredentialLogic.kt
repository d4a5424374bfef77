/*
 * Names Auth0 custom-claim keys and builds namespaced claim names from a prefix. It flattens a
 * profile's extra info into a String-to-String map keyed by the text after the last slash. A value
 * that can't be cast to String is reported to Crashlytics and stored as an empty string.
 */
package com.normerio.domain.logic

import com.auth0.android.result.UserProfile as AuthUser
import com.google.firebase.crashlytics.FirebaseCrashlytics

const val KEY_CONTACT = "mobileNum"
const val KEY_EMAIL = "email"
const val KEY_FIRST = "given_name"
const val KEY_LAST = "family_name"
const val KEY_LOYALTY_ID = "loyaltyId"

const val PREFIX = "https://dine-Rewards/"
fun byKeyPayload(key: String): String = PREFIX + key

fun AuthUser.mapExtras() = buildMap {
    val crashlytics = FirebaseCrashlytics.getInstance()

    getExtraInfo().forEach { entry ->
        val key = entry.key
        var valueForKey = ""

        try {
            // A null or non-string claim is reported and mapped to an empty string
            valueForKey = entry.value as String
        } catch (e: Exception) {
            crashlytics.setCustomKey("auth0_custom_claim_key", key.userProfileExtraSuffixAsKey())
            crashlytics.recordException(e)
        }
        // For example, byKeyPayload(KEY_EMAIL) yields a key ending in "/email", which maps under
        // "email". A key with no slash maps under "", and a later entry with the same suffix
        // replaces an earlier one.
        put(key.userProfileExtraSuffixAsKey() , valueForKey)
    }
}

private const val SUFFIX_DELIMITER = '/'
fun String.userProfileExtraSuffixAsKey(): String {
    var delimIndex = -1
    // Iterate from the last character backwards
    for (i in this.length - 1 downTo 0) {
        if (this[i] == SUFFIX_DELIMITER) {
            delimIndex = i
            break
        }
    }

    return if (delimIndex != -1) {
        this.substring(delimIndex + 1)
    } else {
        ""
    }
}
