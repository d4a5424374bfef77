/*
 * Backs a Kotlin delegated property with one SharedPreferences entry, so reading the property
 * reads the key and assigning it writes the key. The preferences file is opened lazily on first
 * access and then reused for the delegate's lifetime. The runtime type of the default or assigned
 * value picks the typed getter or putter. Types other than Boolean, Int, Long, Float and String
 * throw IllegalArgumentException.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

internal class PreferenceDelegate<T>(
    private val context: Context,
    private val key: String,
    private val defaultValue: T
) {
    private val preferencesLazy = lazy { createPreferences() }

    @Suppress("UNCHECKED_CAST")
    private fun readValue(
        key: String,
        defaultValue: T
    ): T = with(getPreferences()) {
        when (defaultValue) {
            is Boolean -> getBoolean(key, defaultValue)
            is Int -> getInt(key, defaultValue)
            is Long -> getLong(key, defaultValue)
            is Float -> getFloat(key, defaultValue)
            is String -> getString(key, defaultValue)
            else -> throw IllegalArgumentException()
        } as T
    }

    private fun getPreferences(): SharedPreferences = preferencesLazy.value

    private fun createPreferences(): SharedPreferences =
        context.getSharedPreferences(
            context.getString(R.string.com_alerts_preferences_file_key),
            Context.MODE_PRIVATE
        )

    @SuppressLint("CommitPrefEdits")
    private fun writeValue(
        key: String,
        value: T
    ) = with(getPreferences().edit()) {
        // The editor is committed with apply(), so the new value is visible in memory at once and
        // saved to disk asynchronously.
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is String -> putString(key, value)
            else -> throw IllegalArgumentException()
        }.apply()
    }

    /**
     * thisRef and property are ignored and the key comes from the constructor, so two properties
     * given the same key read and write one stored value.
     */
    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): T =
        readValue(key, defaultValue)

    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T
    ) = writeValue(key, value)
}
