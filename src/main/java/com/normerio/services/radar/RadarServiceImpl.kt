/*
 * Wraps the Radar location SDK behind RadarService, and most calls return early while the flag
 * read from firebaseService is off. Construction launches a coroutine that initializes the SDK
 * with the selected environment's publishable key and the Braze device id as metadata, resends any
 * parking spot already in the trip options, then requests one location fix. Trips use the order id
 * as external id and the store id as destination geofence, with JSON metadata built from car
 * custom fields and the customer name. Callers observe results through two state flows: the
 * parking spot flow, set by checkIn's callback, and the geofence flow, set by enteredGeofence.
 */
package com.normerio.services.radar

import android.app.Application
import android.location.Location
import com.normerio.domain.logic.getColorCustomField
import com.normerio.domain.logic.getMakeCustomField
import com.normerio.domain.logic.getModelCustomField
import com.normerio.domain.model.CustomField
import com.normerio.domain.model.UserProfileDetails
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.network.dto.RadarMetaDataDto
import com.normerio.services.FirebaseService
import com.normerio.services.braze.BrazeService
import com.squareup.moshi.Moshi
import org.koin.core.component.KoinComponent as KoinAware
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as AdapterFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber as AppLogger
import org.json.JSONObject
import io.radar.sdk.Radar as TrackingApi
import io.radar.sdk.RadarTrackingOptions as TrackingOptions
import io.radar.sdk.RadarTripOptions as TripOptions
import io.radar.sdk.model.RadarUser
import io.radar.sdk.model.RadarEvent
import io.radar.sdk.model.RadarTrip as Trip

class RadarServiceImpl(
    application: Application,
    applicationScope: ApplicationScope,
    val firebaseService: FirebaseService,
    val brazeService: BrazeService,
    val environmentRepository: EnvironmentRepository,
) : KoinAware, RadarService {

    private val context = application.applicationContext
    /**
     * Scope from the injected wrapper; setup runs on it asynchronously, so the SDK is not yet
     * initialized when the constructor returns.
     */
    private val applicationScope = applicationScope.get()
    /**
     * Reads the parking spot from the current trip options metadata; returns null when the flag is
     * off, when there are no trip options or metadata, or when getString throws because the key is
     * absent.
     */
    private fun getParkingSpot(): String? {
        if (!isRadarEnabled()) {
            return null
        }

        return try {
            TrackingApi.getTripOptions()?.metadata?.getString(PARKING_SPOT_METADATA)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Set to true only by startRadarBackgroundLocation; startTracking uses it to pick RESPONSIVE
     * instead of CONTINUOUS.
     */
    private var isBackgroundPermissionLocation = false

    /**
     * setUp must finish before trackOnce, because trackOnce relies on the SDK that setUp
     * initializes.
     */
    init {
        this.applicationScope.launch {
            setUp()
            TrackingApi.trackOnce()
        }
    }

    /**
     * Null until a checkIn callback publishes a value.
     */
    private val _parkingSpotFlow = MutableStateFlow<String?>(null)
    private val _enteredGeofenceFlow = MutableStateFlow<Boolean?>(null)

    private fun isRadarEnabled() = firebaseService.isRadarEnabled.value

    /**
     * Initialization comes before setMetadata and getParkingSpot, since both go through the SDK.
     */
    private fun setUp() {
        val userId = brazeService.deviceId
        val custom: JSONObject = org.json.JSONObject()
            .put("brazeAlias", userId)

        TrackingApi.initialize(
            context = context,
            publishableKey = environmentRepository.getSelectedConfig().radarKey,
            receiver = NormerioRadarReceiver()
        )
        TrackingApi.setMetadata(custom)

        val spot = getParkingSpot()
        // Resends an existing spot with an empty callback; on success this also publishes it to
        // the parking spot flow.
        spot?.let { checkIn(it) {} }
    }

    /**
     * Sets the trip status to ARRIVED and keeps the current external id, or an empty string if
     * there are no trip options.
     */
    override fun checkIn(parkingSpot: String?, successCallback: () -> Unit) {
        if (!isRadarEnabled()) {
            return
        }

        val customData = TrackingApi.getTripOptions()?.metadata
        // This runs only when metadata exists; with a null parkingSpot, JSONObject.put removes the
        // key.
        customData?.put(PARKING_SPOT_METADATA, parkingSpot)

        TrackingApi.updateTrip(
            TripOptions(
                TrackingApi.getTripOptions()?.externalId ?: "",
                customData
            ),
            Trip.RadarTripStatus.ARRIVED,
            object : TrackingApi.RadarTripCallback {
                override fun onComplete(
                    status: TrackingApi.RadarStatus,
                    trip: Trip?,
                    events: Array<RadarEvent>?
                ) {
                    // Compares the enum name case-insensitively, so SUCCESS matches. On success
                    // the flow gets the spot read back from the trip options. Otherwise it gets
                    // the requested spot, and successCallback is not called.
                    if (status.name.equals("success", ignoreCase = true)) {
                        successCallback()
                        _parkingSpotFlow.value = getParkingSpot()
                    } else {
                        _parkingSpotFlow.value = parkingSpot
                    }
                }
            }
        )
    }

    override fun enteredGeofence(enteredGeofence: Boolean?) {
        _enteredGeofenceFlow.value = enteredGeofence
    }

    /**
     * Like getRadarGeofenceId, this returns null when the flag is off or there are no trip
     * options.
     */
    override fun getRadarExternalId(): String? {
        if (!isRadarEnabled()) {
            return null
        }

        return TrackingApi.getTripOptions()?.externalId
    }

    override fun getRadarGeofenceId(): String? {
        if (!isRadarEnabled()) {
            return null
        }
        return TrackingApi.getTripOptions()?.destinationGeofenceExternalId
    }

    /**
     * Passes the call straight to the SDK, with no flag check.
     */
    override fun mockTracking(
        origin: Location,
        destination: Location,
        mode: TrackingApi.RadarRouteMode,
        steps: Int,
        interval: Int,
        block: (
            status: TrackingApi.RadarStatus,
            location: Location?,
            events: Array<RadarEvent>?,
            user: RadarUser?
        ) -> Unit
    ) {
        TrackingApi.mockTracking(origin, destination, mode, steps, interval, block)
    }

    override fun setUserId(userDetails: UserProfileDetails, userId: String?) {
        if (!isRadarEnabled()) {
            return
        }

        // Only userId reaches the SDK.
        TrackingApi.setUserId(userId)
    }

    /**
     * This has no flag check. It starts RESPONSIVE tracking right away and records the choice for
     * later startTracking calls.
     */
    override fun startRadarBackgroundLocation() {
        isBackgroundPermissionLocation = true
        TrackingApi.startTracking(TrackingOptions.RESPONSIVE)
    }

    override fun startRadarFineLocation() {
        TrackingApi.trackOnce()
    }

    override fun startTracking() {
        // The early return when the SDK is already tracking keeps the running preset in place.
        if (!isRadarEnabled() || TrackingApi.isTracking()) {
            return
        }

        if (isBackgroundPermissionLocation) {
            TrackingApi.startTracking(TrackingOptions.RESPONSIVE)
        } else {
            TrackingApi.startTracking(TrackingOptions.CONTINUOUS)
        }
    }

    override fun startTrip(
        userDetails: UserProfileDetails,
        customFields: List<CustomField>?,
        orderId: String?,
        storeId: String,
    ) {
        if (!isRadarEnabled()) {
            return
        }

        // A trip needs a non-blank order id and at least one custom field; otherwise only an error
        // is logged.
        if (orderId != null && !orderId.isBlank() && !customFields.isNullOrEmpty()) {
            val trip = TripOptions(orderId)
            val moshiAdapter = Moshi.Builder()
                .add(AdapterFactory())
                .build().adapter(RadarMetaDataDto::class.java)
            // The car field is the make, model and color values joined by spaces, for example
            // "Make Model Red".
            val userMetadataJson = moshiAdapter.toJson(
                RadarMetaDataDto(
                    car = customFields.getMakeCustomField()?.value + " " +
                            customFields.getModelCustomField()?.value + " " +
                            customFields.getColorCustomField()?.value,
                    customer = userDetails.firstName + " " + userDetails.lastName
                )
            )

            // The Moshi JSON is parsed again into a JSONObject because the trip options hold a
            // JSONObject.
            trip.metadata = JSONObject(userMetadataJson)
            trip.mode = TrackingApi.RadarRouteMode.CAR
            // The destination is the geofence with the "store" tag and storeId as its external id;
            // getRadarGeofenceId reads this id back.
            trip.destinationGeofenceTag = GEOFENCING_TAG
            trip.destinationGeofenceExternalId = storeId
            TrackingApi.startTrip(trip)
        } else {
            // The trip custom fields and orderid are required
            AppLogger.e("Radar Service has not started trip. Order id and Custom fields are required for this action.")
        }
    }

    override fun stopTracking() {
        if (!isRadarEnabled()) {
            return
        }

        TrackingApi.stopTracking()
    }

    /**
     * Returns the mutable flow itself, so holders can also write to it.
     */
    override fun enteredGeofenceFlow(): MutableStateFlow<Boolean?> {
        return _enteredGeofenceFlow
    }

    /**
     * Builds the same metadata as startTrip and starts a trip through startTrip, which checks the
     * flag and required fields again. It then simulates a car route between two fixed points.
     */
    override fun mockTracking(
        userDetails: UserProfileDetails,
        customFields: List<CustomField>?,
        orderId: String?,
        storeId: String
    ) {

        if (!isRadarEnabled()) {
            return
        }

        if (orderId != null && !orderId.isBlank() && !customFields.isNullOrEmpty()) {
            val moshiAdapter = Moshi.Builder()
                .add(AdapterFactory())
                .build().adapter(RadarMetaDataDto::class.java)
            val userMetadataJson = moshiAdapter.toJson(
                RadarMetaDataDto(
                    car =
                    customFields.getMakeCustomField()?.value + " " +
                            customFields.getModelCustomField()?.value + " " +
                            customFields.getColorCustomField()?.value,
                    customer = userDetails.firstName + " " + userDetails.lastName
                )
            )
            val userMetadata = JSONObject(userMetadataJson)

            // The mock origin and destination are fixed coordinates.
            val origin: Location = Location("mock").apply {
                latitude = 40.711032
                longitude = -74.015181
            }

            val destination: Location = Location("mock").apply {
                latitude = 40.713586
                longitude = -74.011827
            }

            // The mock route takes 5 steps, with the interval value passed as given to the SDK.
            val steps = 5
            val interval = 10

            // Counts the mock location updates reported back
            var stepCount = 1

            // The metadata is set as user metadata before the trip starts.
            TrackingApi.setMetadata(userMetadata)
            startTrip(userDetails, customFields, orderId, storeId)

            TrackingApi.mockTracking(
                origin,
                destination,
                TrackingApi.RadarRouteMode.CAR,
                steps,
                interval
            ) { status, location, events, user ->
                stepCount++
            }
        } else {
            // The trip custom fields and orderid are required
            AppLogger.e("Radar Service has not started trip. Order id and Custom fields are required for this action.")
        }
    }

    override fun parkingSpotFlow(): MutableStateFlow<String?> {
        return _parkingSpotFlow
    }

    private companion object {
        /**
         * The tag that destination geofences must carry in startTrip.
         */
        const val GEOFENCING_TAG = "store"
        /**
         * The trip metadata key that checkIn writes and getParkingSpot reads.
         */
        const val PARKING_SPOT_METADATA = "Parking Spot"
    }
}
