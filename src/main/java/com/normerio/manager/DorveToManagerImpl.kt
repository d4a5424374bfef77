/*
 * Holds the state of a special-event booking in state flows and makes its network calls. The state
 * is a staged booking, the loaded events, the chosen restaurant, a held table lock and an
 * external-system flag. setCompactRestaurantInfo must run first, because getSpecialEvents and
 * getEventDetails take unit and concept ids from that restaurant. getSpecialEvents also copies the
 * restaurant's details into the staged booking. getLockAvailability builds a lock request from the
 * staged booking and either reuses a matching unexpired lock or asks for a new one. confirmDorveTo
 * sends the staged booking with that lock's reservation token.
 */
package com.normerio.manager

import org.koin.core.component.KoinComponent as KoinAware

import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.toCustomDateTimeString
import com.normerio.domain.logic.toConceptIdByExtRef
import com.normerio.domain.logic.toUnitIdByExtRef
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.LockAvailability
import com.normerio.domain.model.dorveto.EventDetails
import com.normerio.domain.model.dorveto.SpecialEvent
import com.normerio.domain.model.dorveto.DorveTo
import com.normerio.domain.model.dorveto.toDorveToBody
import com.normerio.domain.model.toAddressCompleteInLine
import com.normerio.domain.util.updateValue
import com.normerio.network.bodyhelpers.tms.ExperienceBody
import com.normerio.network.bodyhelpers.tms.LockTMSBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.LoyaltyService
import com.normerio.services.OpenTableService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class DorveToManagerImpl(
    private val openTableService: OpenTableService,
    private val loyaltyService: LoyaltyService,
    private val brazeManager: BrazeManager,
) : DorveToManager, KoinAware {
    private val _availableEvents = MutableStateFlow<List<SpecialEvent>?>(null)
    override val availableEvents: StateFlow<List<SpecialEvent>?>
        get() = _availableEvents.asStateFlow()

    private val _stagingDorveTo =
        MutableStateFlow(DorveTo())
    override val stagingDorveTo: StateFlow<DorveTo>
        get() = _stagingDorveTo.asStateFlow()

    private val _isExternalSystemOpenTable = MutableStateFlow(false)
    override val isExternalSystemOpenTable: StateFlow<Boolean>
        get() = _isExternalSystemOpenTable.asStateFlow()

    /**
     * Exposed read-only but backed by a MutableStateFlow, which setCompactRestaurantInfo writes
     * through updateValue.
     */
    override val compactRestaurant: StateFlow<CompactRestaurant?> =
        MutableStateFlow(null)

    private val _lockAvailability = MutableStateFlow<LockAvailability?>(null)
    override val lockAvailability: StateFlow<LockAvailability?>
        get() = _lockAvailability.asStateFlow()

    /**
     * The body, unit and concept of the last lock request, kept next to the lock so
     * verifyChangeLockAvailability can tell whether the held lock still matches the staged
     * booking.
     */
    private val _lockTMSBody = MutableStateFlow(LockTMSBody())
    private val _lockUnitId = MutableStateFlow<String?>(null)
    private val _lockConceptId = MutableStateFlow<String?>(null)

    override suspend fun confirmDorveTo(
        userDetails: UserProfileDetails,
        skipAvailability: Boolean,
    ): ApiResult<DorveTo> {
        // Profile contact fields overwrite the staged ones and are stored before the request, so
        // the notification on success sees them; the phone keeps digits only, e.g. "(555) 123"
        // becomes "555123".
        var dorveTo = stagingDorveTo.value
        dorveTo = dorveTo.copy(
            emailAddress = userDetails.email,
            firstName = userDetails.firstName,
            lastName = userDetails.lastName,
            mobileNumber = userDetails.phoneNumber
                .filter { it.isDigit() }
        )
        updateDorveTo(dorveTo)
        return loyaltyService.confirmDorveTo(
            dorveToBodyTMS = dorveTo.toDorveToBody(
                reservationToken = lockAvailability.value?.reservationToken,
                skipPreTimeSlotLock = skipAvailability
            ),
            unitId = dorveTo.unitId,
            conceptCode = dorveTo.conceptId,
            storeName = dorveTo.restaurantName,
            address = dorveTo.restaurantAddress,
            telephone = dorveTo.restaurantTelephone,
            storeId = dorveTo.storeId
        ).onSuccess {
            // Reads the staged value when the call succeeds, not the local copy sent above.
            brazeManager.scheduleSpecialNotification(
                stagingDorveTo.value
            )
        }
    }

    override suspend fun getEventDetails(eventId: String): ApiResult<EventDetails> {
        // With no restaurant set, both ids fall back to empty strings and the request is still
        // sent.
        val conceptId = compactRestaurant.value?.extRef?.toConceptIdByExtRef() ?: ""
        val unitId = compactRestaurant.value?.extRef?.toUnitIdByExtRef() ?: ""
        return loyaltyService.getEventDetails(
            unitId = unitId,
            conceptCode = conceptId,
            eventId = eventId
        )
    }

    override suspend fun getSpecialEvents(): ApiResult<List<SpecialEvent>> {
        val conceptId = compactRestaurant.value?.extRef?.toConceptIdByExtRef() ?: ""
        val unitId = compactRestaurant.value?.extRef?.toUnitIdByExtRef() ?: ""
        return loyaltyService.getSpecialEvents(
            unitId = unitId,
            conceptCode = conceptId
        ).onSuccess {
            // On success the events are stored, and the staged booking takes the restaurant's ids,
            // store id (0 when there is none), name, one-line address and phone.
            _availableEvents.value = it
            val dorveTo = stagingDorveTo.value
            val extRef = compactRestaurant.value?.extRef
            updateDorveTo(
                dorveTo.copy(
                    conceptId = extRef?.toConceptIdByExtRef() ?: "",
                    unitId = extRef?.toUnitIdByExtRef() ?: "",
                    storeId = compactRestaurant.value?.id ?: 0,
                    restaurantName = compactRestaurant.value?.storeName,
                    restaurantAddress = compactRestaurant.value?.toAddressCompleteInLine(),
                    restaurantTelephone = compactRestaurant.value?.telephone,
                )
            )
        }
    }

    override fun setCompactRestaurantInfo(compactRestaurant: CompactRestaurant) {
        this.compactRestaurant.updateValue(compactRestaurant)
        // A new restaurant drops the held lock, so the next getLockAvailability cannot reuse it.
        _lockAvailability.value = null
    }

    override fun updateExternalSystem(isExternalSystemOpenTable: Boolean) {
        _isExternalSystemOpenTable.value = isExternalSystemOpenTable
    }

    override fun updateLockAvailability(newValue: LockAvailability?) {
        _lockAvailability.value = newValue
    }

    /**
     * Replaces the whole staged booking; callers copy and change the current value.
     */
    override fun updateDorveTo(newValue: DorveTo) {
        _stagingDorveTo.value = newValue
    }

    override suspend fun getLockAvailability(): ApiResult<LockAvailability> {
        val dorveTo = stagingDorveTo.value

        // Only a changed request or a missing or expired lock triggers a call, and its result is
        // returned directly.
        if (verifyChangeLockAvailability(dorveTo)) {
            return openTableService.getLockAvailability(
                conceptCode = dorveTo.conceptId,
                unitId = dorveTo.unitId,
                lockTMSBody = _lockTMSBody.value,
            ).onSuccess {
                _lockAvailability.value = it
            }.onError {
                _lockAvailability.value = null
            }
        }

        // Reached only when the cached lock was found non-null and unexpired, so it is wrapped as
        // Success.
        return _lockAvailability.value.takeIf { it != null }?.let {
            ApiResult.Success(it)
        } ?: ApiResult.Failure.GeneralFailure("")
    }

    private fun verifyChangeLockAvailability(
        dorveTo: DorveTo
    ): Boolean {
        // The body the staged booking would send now; the reservation date string is parsed and
        // reformatted into the lock request's date format.
        val lockTmsBody = LockTMSBody(
            partySize = dorveTo.partySize,
            dateTime = dorveTo.reservationDate
                .dateStringToLocalDateTime()
                .toCustomDateTimeString(),
            reservationAttribute = dorveTo.reservationArea,
            experience = ExperienceBody(
                id = dorveTo.metadata.eventId,
                version = dorveTo.metadata.eventVersion
            )
        )
        // The cached lock is reused only when unit, concept and request body all match the last
        // request and a held lock has not expired. Any difference, or an expired or missing lock,
        // forces a new lock request.
        val shouldChangeLockAvailability = !(_lockUnitId.value == dorveTo.unitId
                && _lockConceptId.value == dorveTo.conceptId
                && !lockTmsBody.shouldUpdateLockAvailability(_lockTMSBody.value)
                && lockAvailability.value?.isExpired == false)

        // The new unit, concept and body are recorded before the request runs. Failure clears the
        // lock, so the next call requests a lock again.
        if (shouldChangeLockAvailability) {
            _lockTMSBody.value = lockTmsBody
            _lockUnitId.value = dorveTo.unitId
            _lockConceptId.value = dorveTo.conceptId
        }

        // True means the caller must request a new lock.
        return shouldChangeLockAvailability
    }
}
