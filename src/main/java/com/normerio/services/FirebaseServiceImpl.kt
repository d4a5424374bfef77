/*
 * Fetches Firebase Remote Config, copies each key into a private MutableStateFlow or field,
 * exposes them read-only through the FirebaseService properties, and forwards events and the user
 * id to Firebase Analytics. The init block sets the fetch interval and empty defaults when the
 * instance is built, before any fetch. fetchFirebaseConfiguration turns the Task callbacks into a
 * suspending call: the completion listener parses values and records a result in a local variable
 * that the success or failure listener hands back. Within this class only a successful fetch
 * changes the properties, which start null or false except the two web view flags, which start
 * true.
 */
package com.normerio.services

import android.os.Bundle
import com.normerio.domain.logic.toExtRefList
import com.normerio.domain.logic.toVendorIDList
import com.normerio.domain.model.RemoteConfigResult
import com.normerio.domain.model.UrlConfig
import com.normerio.domain.model.WineClubProperties
import com.normerio.domain.model.braze.ReservationProperties
import com.normerio.infrastructure.NetworkMonitorService
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber as Logger
import org.koin.core.component.KoinComponent

class FirebaseServiceImpl(
    private val networkService: NetworkMonitorService,
) : FirebaseService, KoinComponent {

    private val remoteConfig = Firebase.remoteConfig
    private var gson = Gson()

    /**
     * A plain field rather than a flow, so a later fetch changes it without notifying anyone; the
     * private setter limits writes to this class.
     */
    override var isQuantityPickerEnabled: Boolean = false
        private set

    private var _isCvvRevalidation: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isCvvRevalidation: StateFlow<Boolean>
        get() = _isCvvRevalidation
    private val _playStoreUrlFlow = MutableStateFlow<String?>(null)
    override val playStoreUrlFlow: StateFlow<String?>
        get() = _playStoreUrlFlow
    private val _isRadarFeatureEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Overridden with the MutableStateFlow type, so code holding a FirebaseServiceImpl reference
     * can write it, while the interface offers only read access; the same holds for
     * isEnhancedCurbsideAvailable.
     */
    override val isRadarEnabled: MutableStateFlow<Boolean>
        get() = _isRadarFeatureEnabled
    private var _isEnhancedCurbsideEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val isEnhancedCurbsideAvailable: MutableStateFlow<Boolean>
        get() = _isEnhancedCurbsideEnabled

    private val _nonOloVendorsFlow: MutableStateFlow<LongArray?> = MutableStateFlow(null)
    override val nonOloVendorIDFlow: StateFlow<LongArray?> = _nonOloVendorsFlow

    private val _nonReservationExtRefs: MutableStateFlow<List<String>?> = MutableStateFlow(null)
    override val nonReservationExtRefs: StateFlow<List<String>?> = _nonReservationExtRefs

    private val _reservationProperties: MutableStateFlow<ReservationProperties?> = MutableStateFlow(null)
    override val reservationProperties: StateFlow<ReservationProperties?> = _reservationProperties

    private val _wineClubProperties: MutableStateFlow<WineClubProperties?> = MutableStateFlow(null)
    override val wineClubProperties: StateFlow<WineClubProperties?> = _wineClubProperties

    private val _nonWineDinnerExtRefs: MutableStateFlow<List<String>?> = MutableStateFlow(null)
    override val nonWineDinnerExtRefs: StateFlow<List<String>?> = _nonWineDinnerExtRefs

    private val _urlConfig: MutableStateFlow<UrlConfig?> = MutableStateFlow(null)
    override val urlConfig: StateFlow<UrlConfig?> = _urlConfig

    /**
     * Starts true, so web view sign-in is reported as on until a successful fetch reads the flag;
     * only the current value is exposed, not the flow.
     */
    private var _isWebViewSignIn = MutableStateFlow(true)
    override val isWebViewSignIn: Boolean
        get() = _isWebViewSignIn.value

    private var _isWebViewSignUp = MutableStateFlow(true)
    override val isWebViewSignUp: Boolean
        get() = _isWebViewSignUp.value

    private val _isNewCustomizeItUi = MutableStateFlow(false)
    override val isNewCustomizeItUi: StateFlow<Boolean> = _isNewCustomizeItUi

    init {
        // With a 3600-second minimum interval, fetches made within an hour of the last one are
        // served from Remote Config's cache instead of the server.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = FIREBASE_REMOTE_CONFIG_MIN_FETCH_INTERVAL
        })
        // An empty defaults map means keys missing on the server fall back to each getter's
        // library default, not to app-specific values.
        remoteConfig.setDefaultsAsync(
            hashMapOf<String, Any>()
        )
    }

    override suspend fun fetchFirebaseConfiguration(): RemoteConfigResult = suspendCancellableCoroutine { continuation ->
        var requiredVersion: Long? = null
        var forceUpdateMessage: String? = null
        // Starts as Failure and is replaced only after every value below is read without an
        // exception, so a parse error or an unsuccessful task yields Failure.
        var configResult: RemoteConfigResult = RemoteConfigResult.Failure

        // The completion listener writes configResult and the success listener reads it, so the
        // returned result depends on the completion listener running first.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                try {
                    // Kept in locals only to feed the Success result; no property exposes them.
                    requiredVersion = remoteConfig.getLong(FORCE_UPDATE_VERSION_KEY)
                    forceUpdateMessage = remoteConfig.getString(FORCE_UPDATE_MESSAGE)
                    _playStoreUrlFlow.value = remoteConfig.getString(STORE_URL_KEY)
                    _nonOloVendorsFlow.value = remoteConfig.getString(NON_OLO_VENDOR_IDS_KEY).toVendorIDList()
                    _nonReservationExtRefs.value = remoteConfig.getString(NON_WAITLIST_EXT_REFS_KEY).toExtRefList()
                    // Gson maps the JSON string onto ReservationProperties; malformed JSON throws
                    // into the catch, leaving the later values unset while those written above
                    // have already changed.
                    _reservationProperties.value =
                        gson.fromJson(
                            remoteConfig.getString(WAITLIST_PROPERTIES),
                            ReservationProperties::class.java
                        )
                    _wineClubProperties.value =
                        gson.fromJson(
                            remoteConfig.getString(WINE_CLUB_PROPERTIES),
                            WineClubProperties::class.java
                        )
                    _nonWineDinnerExtRefs.value = remoteConfig.getString(NON_WINE_DINNER_LOCATIONS).toExtRefList()
                    _urlConfig.value = gson.fromJson(remoteConfig.getString(URL_CONFIG), UrlConfig::class.java)
                    isQuantityPickerEnabled = remoteConfig.getBoolean(FEATURE_TOGGLE_QUANTITY_PICKER_KEY)
                    _isCvvRevalidation.value = remoteConfig.getBoolean(FEATURE_FORCE_OPTIONAL_CVV_REVALIDATION)
                    _isWebViewSignIn.value = remoteConfig.getBoolean(FEATURE_WEBVIEW_LOGIN)
                    _isWebViewSignUp.value = remoteConfig.getBoolean(FEATURE_WEBVIEW_SIGNUP)
                    _isNewCustomizeItUi.value = remoteConfig.getBoolean(FEATURE_NEW_CUSTOMIZE_IT)
                    _isRadarFeatureEnabled.value = remoteConfig.getBoolean(FEATURE_TOGGLE_RADAR_KEY)
                    // Set to false whatever Remote Config holds, so this class never reports
                    // enhanced curbside as available.
                    _isEnhancedCurbsideEnabled.value = false
                    configResult = RemoteConfigResult.Success(requiredVersion, forceUpdateMessage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.addOnSuccessListener {
            // Resumes with whatever configResult holds: Success when parsing finished, otherwise
            // Failure.
            continuation.resume(configResult)
        }.addOnFailureListener(object : OnFailureListener {
            // With the connection up, configResult is returned, and it is still Failure here
            // because the completion listener fills it only for a successful task.
            override fun onFailure(exception: Exception) {
                // Report being offline separately from other fetch failures
                if (!networkService.isNetworkConnected.value)
                    continuation.resume(RemoteConfigResult.NetworkFailure)
                else
                    continuation.resume(configResult)
            }
        })
    }

    override fun logEvent(eventName: String) {
        // Passes an empty builder so events without parameters share the same logging and send
        // path.
        logEvent(eventName) {}
    }

    override fun setUserId(userId: String) {
        Firebase.analytics.setUserId(userId)
    }

    override fun logEvent(eventName: String, set: Bundle.() -> Unit) {
        // Runs the caller's builder through the domain Bundle helper, then logs the result through
        // Timber before sending it to Firebase Analytics.
        val params = com.normerio.domain.logic.Bundle { set() }
        Logger.d("[Event Analytics] name: $eventName - param: $params")
        Firebase.analytics.logEvent(eventName, params)
    }

    companion object {
        /**
         * Remote Config key names; they must match the parameter names on the server, since a
         * mismatch makes the getters return library defaults.
         */
        private const val FEATURE_TOGGLE_RADAR_KEY = "enable_radar"
        private const val FEATURE_WEBVIEW_LOGIN = "enable_webview_login"
        private const val FEATURE_WEBVIEW_SIGNUP = "enable_webview_signup"
        private const val FEATURE_FORCE_OPTIONAL_CVV_REVALIDATION = "force_optional_cvv_revalidation"
        private const val FEATURE_TOGGLE_QUANTITY_PICKER_KEY = "enable_quantityPicker"
        private const val FEATURE_NEW_CUSTOMIZE_IT = "enable_new_customize_it_ui"

        /**
         * In seconds, so 3600 is one hour.
         */
        private const val FIREBASE_REMOTE_CONFIG_MIN_FETCH_INTERVAL = 3600L
        private const val FORCE_UPDATE_VERSION_KEY = "forceUpdate_version_android"
        private const val FORCE_UPDATE_MESSAGE = "force_update_message"
        private const val NON_OLO_VENDOR_IDS_KEY = "nonOloRestaurants"
        private const val STORE_URL_KEY = "storeURL_android"
        private const val NON_WAITLIST_EXT_REFS_KEY = "nonWaitlistRestaurants"
        private const val WAITLIST_PROPERTIES = "waitlistProperties"
        private const val WINE_CLUB_PROPERTIES = "wine_club_content"
        private const val NON_WINE_DINNER_LOCATIONS = "nonWineDinnerLocations"
        private const val URL_CONFIG = "url_config"
    }
}
