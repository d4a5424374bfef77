/*
 * Declares the contract for remote feature flags, remote settings and analytics logging. Most
 * settings are StateFlows that update once fetchFirebaseConfiguration completes, so observers get
 * new values without polling.
 */
package com.normerio.services

import android.os.Bundle
import com.normerio.domain.model.RemoteConfigResult
import com.normerio.domain.model.UrlConfig
import com.normerio.domain.model.WineClubProperties
import com.normerio.domain.model.braze.ReservationProperties
import kotlinx.coroutines.flow.StateFlow

interface FirebaseService {
    val nonOloVendorIDFlow: StateFlow<LongArray?>
    val playStoreUrlFlow: StateFlow<String?>
    val isCvvRevalidation: StateFlow<Boolean>
    val nonReservationExtRefs: StateFlow<List<String>?>
    val reservationProperties: StateFlow<ReservationProperties?>
    val wineClubProperties: StateFlow<WineClubProperties?>
    val nonWineDinnerExtRefs: StateFlow<List<String>?>
    val urlConfig: StateFlow<UrlConfig?>
    /**
     * Unlike the flows, these plain Booleans send no change notice, so callers get whatever value
     * holds when they read.
     */
    val isWebViewSignIn: Boolean
    val isWebViewSignUp: Boolean
    val isNewCustomizeItUi: StateFlow<Boolean>
    val isEnhancedCurbsideAvailable: StateFlow<Boolean>
    val isRadarEnabled: StateFlow<Boolean>
    val isQuantityPickerEnabled: Boolean

    /**
     * Suspends until the remote fetch settles, then returns its outcome as a RemoteConfigResult.
     */
    suspend fun fetchFirebaseConfiguration(): RemoteConfigResult

    fun setUserId(userId: String)
    fun logEvent(eventName: String)
    fun logEvent(eventName: String, set: Bundle.() -> Unit)
}
