/*
 * Returns a random UUID kept in private preferences; the first call creates and saves it, so every
 * later call returns the same value.
 */
package com.normerio.infrastructure.sharedprefs.uniqueId

import android.content.Context
import java.util.UUID

/** An id of this installation, made once and kept in preferences; sent as the device header. */
class UuidProvider(context: Context) {
    private val prefs = context.getSharedPreferences("unique_id", Context.MODE_PRIVATE)

    fun getUuid(): String = prefs.getString(KEY_UUID, null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_UUID, it).apply() }

    private companion object {
        const val KEY_UUID = "uuid"
    }
}
