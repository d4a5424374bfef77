/*
 * Turns reservation and DorveTo data into scheduled Braze push requests. Each public entry point
 * first reads the Firebase reservation properties and picks the Android campaign config for a push
 * type, and does nothing when either is missing. That config supplies both the campaign id and a
 * minute offset. schedulePushNotification subtracts the offset from the reservation date, and
 * createScheduleBody packs the result with trigger properties and this device's alias. Network
 * calls run detached in the application-wide coroutine scope, so callers return before any request
 * finishes.
 */
package com.normerio.manager

import com.normerio.domain.logic.configAndroidByPushType
import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.fromDateTimeToString
import com.normerio.domain.logic.toLocalTimeString
import com.normerio.domain.model.braze.ConfigAndroid
import com.normerio.domain.model.braze.ReservationProperties
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.dorveto.DorveTo
import com.normerio.domain.model.dorveto.toDorveToBody
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.network.bodyhelpers.braze.CreateScheduleBody
import com.normerio.network.bodyhelpers.braze.DeleteScheduleBody
import com.normerio.network.bodyhelpers.braze.Recipients
import com.normerio.network.bodyhelpers.braze.Schedule
import com.normerio.network.bodyhelpers.braze.TriggerProperties
import com.normerio.network.bodyhelpers.braze.UserAlias
import com.normerio.network.bodyhelpers.reservation.DorveToBodyTMS
import com.normerio.services.FirebaseService
import com.normerio.services.braze.BrazeService
import kotlinx.coroutines.launch

class BrazeManagerImpl(
    applicationScope: ApplicationScope,
    private val brazeService: BrazeService,
    private val firebaseService: FirebaseService,
) : BrazeManager {
    /**
     * Every launch in this class uses this scope, so the work outlives the caller; no job started
     * here is joined or cancelled by this class.
     */
    private val applicationScope = applicationScope.get()

    /**
     * Exactly one source fills the trigger properties. A non-null dorveToBodyTMS selects the
     * DorveTo branch and any reservation is ignored; otherwise reservation is used and dorveTo is
     * ignored. Missing names and party sizes become empty strings.
     */
    private fun createScheduleBody(
        reservationProperties: ConfigAndroid,
        dorveToBodyTMS: DorveToBodyTMS? = null,
        dorveTo: DorveTo? = null,
        reservation: Reservation? = null,
        timeScheduleNotification: String,
    ): CreateScheduleBody {
        val triggerProperties: TriggerProperties

        if (dorveToBodyTMS != null) {
            // The time comes from the TMS body's date, reduced to a local time string, while the
            // name and event name come from dorveTo. Passing the body without dorveTo therefore
            // leaves the name empty and the event name null.
            triggerProperties = TriggerProperties(
                restaurantName = dorveTo?.restaurantName ?: "",
                dorveToEventName = dorveTo?.eventName,
                reservationTime = dorveToBodyTMS.reservationDate.dateStringToLocalDateTime()
                    .toLocalTimeString(),
                reservationPartySize = dorveToBodyTMS.partySize.toString(),
                reservationTimeOffset = reservationProperties.toMinutes(),
            )
        } else {
            triggerProperties = TriggerProperties(
                reservationPartyKey = reservation?.partyKey,
                restaurantName = reservation?.restaurantName ?: "",
                reservationTime = (reservation?.reservationDate ?: "").dateStringToLocalDateTime()
                    .toLocalTimeString(),
                reservationPartySize = reservation?.partySize ?: "",
                reservationOccasion = reservation?.specialOccasion,
                reservationTimeOffset = reservationProperties.toMinutes()
            )
        }
        // There is always a single recipient, this device's alias. The time is interpreted in the
        // user's local time with optimal-time sending off, and a missing campaign id becomes an
        // empty string.
        return CreateScheduleBody(
            campaignId = reservationProperties.getCompaingId(isDebugOrInternalBuild = false) ?: "",
            recipients = listOf(
                Recipients(
                    userAlias = UserAlias(
                        brazeService.deviceId,
                        brazeService.radarAliasName
                    )
                )
            ),
            triggerProperties = triggerProperties,
            schedule = Schedule(
                time = timeScheduleNotification,
                inLocalTime = true,
                atOptimalTime = false
            )
        )
    }

    /**
     * Deletion looks up the campaign under the fixed "bfg-waitlist" push type; if the properties
     * or that config are absent, the call does nothing.
     */
    private fun deleteScheduleNotification(brazeScheduleId: String) {
        (firebaseService.reservationProperties.value as ReservationProperties?)?.configAndroidByPushType(
            "bfg-waitlist"
        )
            ?.let { configAndroid ->
                val deleteScheduleBody = DeleteScheduleBody(
                    campaignId = configAndroid.getCompaingId(isDebugOrInternalBuild = false) ?: "",
                    scheduleId = brazeScheduleId
                )
                // The caller returns before the delete request runs and gets no result from it.
                applicationScope.launch {
                    brazeService.deleteSchedule(deleteScheduleBody = deleteScheduleBody)
                }
            }
    }

    /**
     * Steps the reservation date back by the config's minute offset and formats it back to a
     * string, e.g. a 19:30 reservation with a 45-minute offset yields 18:45 on the same day; a
     * null conversion yields an empty string.
     */
    private fun schedulePushNotification(reservationDate: String, notificationTimer: Long): String {
        val scheduledDateLocalDateTime =
            reservationDate.dateStringToLocalDateTime()
                .minusMinutes(notificationTimer)
        return scheduledDateLocalDateTime?.fromDateTimeToString().orEmpty()
    }

    override fun deleteSchedule(scheduleId: String) {
        deleteScheduleNotification(brazeScheduleId = scheduleId)
    }

    override fun scheduleNotification(
        reservation: Reservation,
        reservationStage: Reservation?,
        hasMultipleReservation: Boolean,
        type: String
    ) {
        (firebaseService.reservationProperties.value as ReservationProperties?)?.configAndroidByPushType(
            type
        )?.let { android ->
            val body =
                createScheduleBody(
                    android,
                    reservation = reservation,
                    timeScheduleNotification = schedulePushNotification(
                        reservationDate = reservation.reservationDate,
                        notificationTimer = android.toMinutes()
                    )
                )
            applicationScope.launch {
                // Without a staged schedule id, or when the first request yields null, a schedule is created here
                val result = reservationStage?.brazeScheduleId?.let { brazeScheduleId ->
                    if (brazeScheduleId.isNotEmpty()) {
                        // deleteScheduleNotification starts its own coroutine, so removing the
                        // staged schedule is not awaited and may overlap the create request below;
                        // an empty id skips the delete entirely.
                        deleteScheduleNotification(reservationStage?.brazeScheduleId ?: "")
                    }
                    brazeService.createSchedule(
                        reservation = reservation,
                        createScheduleBody = body,
                        reservationStage = reservationStage,
                        hasMultipleReservation = hasMultipleReservation
                    )
                } ?: brazeService.createSchedule(
                    reservation = reservation,
                    createScheduleBody = body,
                    reservationStage = reservationStage,
                    hasMultipleReservation = hasMultipleReservation
                )
            }
        }
    }


    /**
     * The campaign config is looked up under the "dorveto" push type.
     */
    override fun scheduleSpecialNotification(dorveTo: DorveTo) {
        (firebaseService.reservationProperties.value as ReservationProperties?)?.configAndroidByPushType(
            "dorveto"
        )
            ?.let { android ->
                val dorveToBodyTMS =
                    dorveTo.toDorveToBody()
                // Passing dorveToBodyTMS as the second argument routes createScheduleBody into its
                // DorveTo branch; the push time is the TMS body's date minus the config offset.
                val body = createScheduleBody(
                    android,
                    dorveToBodyTMS,
                    dorveTo,
                    timeScheduleNotification = schedulePushNotification(
                        dorveToBodyTMS.reservationDate,
                        android.toMinutes()
                    )
                )
                applicationScope.launch {
                    brazeService.createScheduleDorveTo(body)
                }
            }
    }

    override fun setEventReservationSignupSuccess() {
        brazeService.setEventReservationSignupSuccess()
    }

    override fun setEventDorveToSignupSuccess() {
        brazeService.setEventDorveToSignupSuccess()
    }
}
