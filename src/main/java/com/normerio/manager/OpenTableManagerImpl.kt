/*
 * Keeps one staged reservation and drives its create, modify and cancel calls against
 * OpenTableService, publishing the current state through flows. startReservationFlow seeds the
 * staged reservation from a restaurant. updateDataVisitInfo then records date, party size and time
 * and fetches slots, and getLockAvailability obtains or reuses a slot lock. confirmReservation and
 * modifyReservation send that lock's token. Confirm and edit results are merged back into the
 * staged reservation and a notification is scheduled through brazeManager, while cancellation
 * deletes that schedule. Failed slot and lock requests clear their flows, and a failed details
 * fetch resets the staged reservation.
 */
package com.normerio.manager

import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.getDateTimeByPreferTime
import com.normerio.domain.logic.toConceptIdByExtRef
import com.normerio.domain.logic.toCustomDateTimeString
import com.normerio.domain.logic.toFormatCustomDateTime
import com.normerio.domain.logic.toTime24Hours
import com.normerio.domain.logic.toUnitIdByExtRef
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.AvailableTimesSlots
import com.normerio.domain.model.reservation.LockAvailability
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.reservation.TmsExternalSystemIdEnum
import com.normerio.domain.model.toAddressComplete
import com.normerio.domain.model.toAddressCompleteInLine
import com.normerio.domain.util.updateValue
import com.normerio.network.bodyhelpers.tms.LockTMSBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.OpenTableService

import java.time.LocalDateTime

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class OpenTableManagerImpl(
    private val openTableService: OpenTableService,
    private val brazeManager: BrazeManager,
) : OpenTableManager {
    /**
     * Null until a slot request succeeds, and set back to null when one fails.
     */
    private val _availableTimesSlots = MutableStateFlow<AvailableTimesSlots?>(null)
    override val availableTimesSlots = _availableTimesSlots.asStateFlow()

    /**
     * Written only by updateModifyState and never read inside this class.
     */
    private val _isModifyFlow = MutableStateFlow(false)
    override val isModifyFlow = _isModifyFlow.asStateFlow()

    /**
     * Declared read-only but backed by a MutableStateFlow, and every write in this class goes
     * through updateValue.
     */
    override val stagingReservation: StateFlow<Reservation> = MutableStateFlow(Reservation())

    override suspend fun cancelReservation(): ApiResult<Boolean> {
        // Read once so the cancel call and the schedule deletion use the same reservation.
        val reservation = stagingReservation.value
        with(openTableService.cancelReservation(
            conceptCode = reservation.conceptId,
            unitId = reservation.unitId,
            reservationId = reservation.partyKey
        )) {
            // A not-found loyalty failure also removes the scheduled notification, and the result
            // is returned unchanged in every case.
            if (this is ApiResult.Success || this is ApiResult.Failure.LoyaltyErrorNotFound) {
                brazeManager.deleteSchedule(scheduleId = reservation.brazeScheduleId.orEmpty())
            }
            return this
        }
    }

    override suspend fun confirmReservation(userDetails: UserProfileDetails, skipAvailability: Boolean): ApiResult<Reservation> {
        // Only digits of the phone number are kept, so "+1 (212) 555-0100" becomes "12125550100".
        val reservation = stagingReservation.value.copy(
            firstName = userDetails.firstName,
            lastName = userDetails.lastName,
            email = userDetails.email,
            mobileNumber = userDetails.phoneNumber.filter { it.isDigit() }
        )
        // Staged before the request so the body built from stagingReservation.value carries the
        // contact details.
        updateReservation(reservation)
        // The token is null when no lock has been obtained or the last lock request failed, and
        // skipAvailability is passed on as skipPreTimeSlotLock.
        return openTableService.confirmReservation(
            conceptCode = stagingReservation.value.conceptId,
            unitId = stagingReservation.value.unitId,
            reservationTMSBody = stagingReservation.value.toReservationTMSBody(
                reservationToken = lockAvailability.value?.reservationToken,
                skipPreTimeSlotLock = skipAvailability
            )
        ).onSuccess {
            // Only message, partyKey and reservationDate come from the response, and all other
            // fields keep their staged values.
            stagingReservation.value.copy(
                message = it.message,
                partyKey = it.partyKey,
                reservationDate = it.reservationDate
            ).let { reserv ->
                updateReservation(reserv)
                // Passes null as the second argument, whereas editReservation passes the new
                // reservation there.
                brazeManager.scheduleNotification(reserv, null, true, "waitlist")
            }
        }
    }

    override fun editReservation(newValue: Reservation) {
        // The date is parsed and reformatted into the custom string form, while restaurant,
        // contact, conceptId and unitId stay as staged.
        stagingReservation.value.copy(
            reservationDate = newValue.reservationDate.dateStringToLocalDateTime()
                .toCustomDateTimeString(),
            message = newValue.message,
            shareMessage = newValue.shareMessage,
            partySize = newValue.partySize,
            specialRequest = newValue.specialRequest,
            partyKey = newValue.partyKey,
            locationCode = newValue.locationCode,
            externalSystemId = newValue.externalSystemId
        ).let { newReservation ->
            updateReservation(newReservation)
            brazeManager.scheduleNotification(newReservation, newReservation, true, "waitlist")
        }
    }

    /**
     * Not part of the interface and called by updateDataVisitInfo, and its result is both stored
     * in the flow and returned.
     */
    suspend fun getAvailableTimeSlots(
        conceptId: String,
        unitId: String,
        partySize: String,
        startDateTime: LocalDateTime
    ): ApiResult<AvailableTimesSlots> =
        openTableService.getTMSReservationAvailability(
            conceptCode = conceptId,
            unitId = unitId,
            partySize = partySize,
            startDateTime = startDateTime
        ).onSuccess {
            _availableTimesSlots.updateValue(it)
        }.onError {
            _availableTimesSlots.updateValue(null)
        }

    override suspend fun getReservationDetails(reservation: Reservation): ApiResult<Reservation> =
        openTableService.getReservationDetails(
            reservation = reservation
        ).onSuccess {
            // On success the whole staged reservation is replaced by the returned one.
            stagingReservation.updateValue(it)
        }.onError {
            // On failure the staged flow is reset to an empty reservation.
            stagingReservation.updateValue(Reservation())
        }


    /**
     * Sends partyKey as reservationId with no skip flag, and a successful response goes through
     * editReservation, which also reschedules the notification.
     */
    override suspend fun modifyReservation(): ApiResult<Reservation> = stagingReservation.value.let { reservation ->
        openTableService.modifyReservation(
            conceptCode = reservation.conceptId,
            unitId = reservation.unitId,
            reservationBody = reservation.toReservationTMSBody(
                reservationToken = lockAvailability.value?.reservationToken,
                skipPreTimeSlotLock = null,
                reservationId = reservation.partyKey
            )
        ).onSuccess {
            editReservation(it)
        }
    }

    override suspend fun startReservationFlow(
        restaurant: CompactRestaurant,
        source: String
    ) {
        // Replaces any staged reservation wholesale, and conceptId and unitId become empty when
        // extRef is null. Lock state is not cleared here, but a changed unit or concept forces a
        // new lock in verifyChangeLockAvailability.
        restaurant.let {
            Reservation(
                restaurantId = it.id,
                restaurantName = it.storeName,
                restaurantAddress = it.toAddressComplete(),
                restaurantAddressInLine = it.toAddressCompleteInLine(),
                restaurantTelephone = it.telephone,
                compactRestaurant = it,
                conceptId = restaurant.extRef?.toConceptIdByExtRef().orEmpty(),
                unitId = restaurant.extRef?.toUnitIdByExtRef().orEmpty(),
                source = source,
                externalSystemId = TmsExternalSystemIdEnum.OpenTable
            )
        }.let {
            stagingReservation.updateValue(it)
        }
    }

    override suspend fun updateDataVisitInfo(
        date: LocalDateTime,
        partySize: String,
        preferTime: String
    ): ApiResult<AvailableTimesSlots> {
        // Staged first so the slot request reads conceptId and unitId from it, and later lock
        // checks see the new date, party size and time.
        stagingReservation.updateValue(
            stagingReservation.value.copy(
                reservationDate = date.toCustomDateTimeString(),
                partySize = partySize,
                timeSelected = preferTime,
            )
        )
        // The start time comes from combining date with preferTime through
        // getDateTimeByPreferTime.
        return getAvailableTimeSlots(
            conceptId = stagingReservation.value.conceptId,
            unitId = stagingReservation.value.unitId,
            partySize = partySize,
            startDateTime = date.getDateTimeByPreferTime(preferTime)
        )
    }

    override fun updateModifyState(isModify: Boolean) {
        _isModifyFlow.value = isModify
    }

    override fun updateReservation(newValue: Reservation) {
        stagingReservation.updateValue(newValue)
    }

    /**
     * These three values record what the last lock request was made for, and
     * verifyChangeLockAvailability compares them with the staged reservation to decide whether the
     * cached lock can be reused.
     */
    private val _lockTMSBody = MutableStateFlow(LockTMSBody())
    private val _lockUnitId = MutableStateFlow<String?>(null)
    private val _lockConceptId = MutableStateFlow<String?>(null)
    /**
     * Its reservationToken is read by confirmReservation and modifyReservation.
     */
    override val lockAvailability = MutableStateFlow<LockAvailability?>(null)
    override suspend fun getLockAvailability(): ApiResult<LockAvailability> {
        val reservation = stagingReservation.value
        // When nothing changed and the lock has not expired, the cached lock is returned without a
        // network call.
        return if (verifyChangeLockAvailability(reservation).not()) {
            lockAvailability.value?.let {
                ApiResult.Success(it)
            } ?: ApiResult.Failure.GeneralFailure("")
        } else {
            // Sends the body that verifyChangeLockAvailability has just stored as the new
            // baseline.
            openTableService.getLockAvailability(
                conceptCode = reservation.conceptId,
                unitId = reservation.unitId,
                lockTMSBody = _lockTMSBody.value
            ).onSuccess {
                lockAvailability.updateValue(it)
            }.onError {
                lockAvailability.updateValue(null)
            }
        }
    }

    /**
     * Returns true when a fresh lock must be requested and, in that case, records the current
     * unit, concept and lock body as the new baseline. Returns false only when unit, concept and
     * body all match the last request and a stored lock exists that is not expired. With no
     * cached lock a fresh lock is requested.
     */
    private fun verifyChangeLockAvailability(reservation: Reservation): Boolean {
        // partySize must be an integer string, for example "4" becomes 4, and the selected time is
        // converted to 24-hour form before being joined with the date.
        val currentLockBody = LockTMSBody(
            reservation.partySize.toInt(),
            reservation.reservationDate.toFormatCustomDateTime(
                reservation.timeSelected.toTime24Hours()
            ),
            reservation.area
        )
        // On the first call the stored ids are null while the reservation's ids are non-null
        // strings, so the first check always requests a lock.
        val isUpToDate = _lockUnitId.value == reservation.unitId &&
            _lockConceptId.value == reservation.conceptId &&
            currentLockBody.shouldUpdateLockAvailability(_lockTMSBody.value).not()
        // Comparing with false also covers a missing lock, because a null lock yields null here
        // and so counts as needing a new one.
        return if (isUpToDate && lockAvailability.value?.isExpired == false) {
            false
        } else {
            // The baseline is overwritten before the network call in getLockAvailability. If that
            // call fails the stored lock is cleared, so the next check requests a lock again.
            _lockTMSBody.value = currentLockBody
            _lockUnitId.value = reservation.unitId
            _lockConceptId.value = reservation.conceptId
            true
        }
    }

}
