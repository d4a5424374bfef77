/*
 * Builds one config per environment type from system properties, keeps the chosen type's name in
 * private preferences and exposes the selected config plus further per-environment settings. All
 * configs are built when the repository is constructed, so a property set later isn't seen by
 * their fields. The selection is read once from preferences, and changeEnvironment updates both
 * the field and the stored name.
 */
package com.normerio.infrastructure.environment

import android.content.Context
import com.normerio.domain.logic.defineBrand
import com.normerio.domain.logic.getVersionName

/** The back-end environments the developer options can switch between. */
enum class EnvironmentType(val shortName: String) {
    PRODUCTION("prod"),
    STAGING("staging"),
}

/**
 * The base URLs and keys of one environment. Each value is a setting: the system property
 * `normerio.<shortName>.<name>`, else `normerio.<name>`, else empty (e.g. `normerio.oloBaseUrl`).
 */
data class EnvironmentConfig(
    val environmentType: EnvironmentType,
    val oloBaseUrl: String = setting(environmentType, "oloBaseUrl"),
    private val auth0BaseUrl: String = setting(environmentType, "auth0BaseUrl"),
    private val loyaltyBaseUrl: String = setting(environmentType, "loyaltyBaseUrl"),
    private val brazeBaseUrl: String = setting(environmentType, "brazeBaseUrl"),
    private val envKey: String = setting(environmentType, "oloKey"),
    private val loyaltyOcpApimKey: String = setting(environmentType, "loyaltyOcpApimKey"),
    private val brazeKey: String = setting(environmentType, "brazeKey"),
    val radarKey: String = setting(environmentType, "radarKey"),
) {
    fun getAuth0BaseUrl() = auth0BaseUrl
    fun getLoyaltyBaseUrl() = loyaltyBaseUrl
    fun getBrazeBaseUrl() = brazeBaseUrl
    fun getEnvKey() = envKey
    fun getLoyaltyOcpApimKey() = loyaltyOcpApimKey
    fun getBrazeKey() = brazeKey
}

/**
 * Lookup order: for STAGING and "oloBaseUrl", normerio.staging.oloBaseUrl wins, else
 * normerio.oloBaseUrl, else the empty string; a null type skips the first step.
 */
private fun setting(type: EnvironmentType?, name: String): String =
    type?.let { System.getProperty("normerio.${it.shortName}.$name") } ?: System.getProperty("normerio.$name") ?: ""

/**
 * The environments and the selected one; a change is kept in preferences and used from the next
 * start of the app.
 */
class EnvironmentRepository(private val context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * One config per enum value in declaration order, so PRODUCTION comes first and is the
     * fallback.
     */
    val environments: List<EnvironmentConfig> = EnvironmentType.entries.map { EnvironmentConfig(it) }

    /**
     * Renames the generated getter, because the default JVM name getSelectedConfig would clash
     * with the explicit function below.
     */
    @get:JvmName("selectedConfig")
    var selectedConfig: EnvironmentConfig = environments.firstOrNull {
        // Matches the saved enum name; a missing or unmatched name falls back to the first config.
        it.environmentType.name == prefs.getString(KEY_ENVIRONMENT, null)
    } ?: environments.first()
        private set

    fun getSelectedConfig() = selectedConfig

    fun changeEnvironment(type: EnvironmentType) {
        // first cannot throw here, because every enum value has a config.
        selectedConfig = environments.first { it.environmentType == type }
        // apply writes in the background; the field is already updated above, so this instance
        // sees the new choice at once.
        prefs.edit().putString(KEY_ENVIRONMENT, type.name).apply()
    }

    /** The log service's URL and token. */
    fun getAxiomApiParams(): Pair<String, String> =
        setting(selectedConfig.environmentType, "axiomUrl") to setting(selectedConfig.environmentType, "axiomToken")

    /**
     * Read for the selected environment on every call, so the result follows changeEnvironment.
     */
    fun getMessagingSource(): String = setting(selectedConfig.environmentType, "messagingSource")

    fun getVersionName(): String = context.packageManager.getVersionName(context.packageName)

    fun getXMavBrandHeader(): String = defineBrand()

    private companion object {
        const val PREFS_NAME = "environment"
        const val KEY_ENVIRONMENT = "selected_environment"
    }
}
