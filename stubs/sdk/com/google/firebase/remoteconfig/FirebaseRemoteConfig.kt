// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry serves and whose
// server can't be had here: it keeps the settings and the in-app defaults, and activates the values of the last
// fetched template over them. No server holds a template here, so a fetch brings what setTemplateForTests put there
// (nothing unless a test's own call does) and the app reads its defaults otherwise.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

class FirebaseRemoteConfig private constructor() {

    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private val defaults = mutableMapOf<String, String>()
    private var fetched = mapOf<String, String>()
    private var active = mapOf<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Completes with true when the fetched values differ from the active ones and were activated. */
    fun fetchAndActivate(): Task<Boolean> {
        // Every call reads the template and ignores the minimum fetch interval that
        // setConfigSettingsAsync stored; the library throttles fetches by that interval.
        fetched = template.toMap()
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    private fun value(key: String): String? = active[key] ?: defaults[key]

    fun getString(key: String): String = value(key) ?: ""

    fun getLong(key: String): Long = value(key)?.trim()?.toLongOrNull() ?: 0L

    fun getBoolean(key: String): Boolean = when (value(key)?.trim()?.lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        else -> false
    }

    companion object {
        private val config by lazy { FirebaseRemoteConfig() }
        private val template = mutableMapOf<String, String>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = config

        /** The values a fetch brings back; only a test's own call sets them. */
        @JvmStatic
        fun setTemplateForTests(values: Map<String, String>) {
            template.clear()
            template.putAll(values)
        }
    }
}

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
