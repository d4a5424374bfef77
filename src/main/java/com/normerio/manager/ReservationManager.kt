/*
 * Declares the shared reservation state. StateFlows expose the user, restaurant, staged
 * reservation and picker selections, and set and clear functions are the only write path this
 * interface offers.
 */
package com.normerio.manager

import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.EntryPointFlow
import com.normerio.domain.model.reservation.FieldUiModel
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.reservation.SelectionsPickersReservation
import com.normerio.network.bodyhelpers.reservation.DorveToBodyTMS
import java.time.LocalDateTime
import kotlinx.coroutines.flow.StateFlow

interface ReservationManager {
    val userProfileFlow: StateFlow<UserProfileDetails?>
    val entryPointFlow: StateFlow<EntryPointFlow?>
    val isAuthorize: StateFlow<Boolean>
    val telephone: StateFlow<String?>
    val storeName: StateFlow<String?>
    val reservation: StateFlow<Reservation?>
    val reservationStage: StateFlow<Reservation?>
    val waitTimeRestaurant: StateFlow<String?>
    val timeSlotSelection: StateFlow<FieldUiModel<String>?>
    val dateTimeSelection: StateFlow<FieldUiModel<LocalDateTime>?>
    val partySizeSelection: StateFlow<FieldUiModel<String>?>
    val address: StateFlow<String?>
    val specialOccasionSelection: StateFlow<String?>
    val compactRestaurant: StateFlow<CompactRestaurant?>
    /**
     * These four flags and isCheckoutFlow are plain Booleans, not StateFlows, so readers get the
     * value at the moment they read it and no later updates.
     */
    val isReservationFlow: Boolean
    val isOpenTableFlow: Boolean
    val isWaitlistFlow: Boolean
    val isDorveToFlow: Boolean
    val sessionId: StateFlow<String?>
    val isCheckoutFlow: Boolean
    val extRef: StateFlow<String?>
    val partyKey: StateFlow<String?>
    val selectionsPickersReservation : StateFlow<SelectionsPickersReservation?>
    /**
     * partySize is a plain String flow, separate from the FieldUiModel-wrapped partySizeSelection.
     */
    val partySize: StateFlow<String?>
    /**
     * The TMS body is the one cleared by clearDorveTo.
     */
    val dorveToBodyTMS: StateFlow<DorveToBodyTMS?>
    val restaurantId: StateFlow<Long?>

    fun setReservation(reservation: Reservation)
    /**
     * Date, time slot and party size selections arrive wrapped in FieldUiModel, matching the types
     * of their StateFlows.
     */
    fun setDateSelection(dateTimeSelection: FieldUiModel<LocalDateTime>)
    fun setTimeSlotSelection(timeSlotSelection: FieldUiModel<String>)
    fun setPartySizeSelection(partySizeSelection: FieldUiModel<String>)
    /**
     * The stage can be emptied either by passing null here or through clearReservationStage.
     */
    fun setReservationStage(reservation: Reservation?)
    fun setEntryPointFlow(entryPointFlow: EntryPointFlow?)
    fun setCompactRestaurantInfo(compactRestaurant: CompactRestaurant)
    fun setReservationProperties(selectionsPickersReservation: SelectionsPickersReservation?)
    fun setWaitTimeRestaurant(waitTimeRestaurant: String)
    fun setSpecialOccasionSelection(specialOccasionSelection: String?)
    fun setRestaurantInfoByReservation(reservation: Reservation)
    fun setUserInfo(userProfileDetails: UserProfileDetails)
    fun setSessionId(sessionId: String)
    fun setPartyKey(partyKey : String?)
    /**
     * Clearing is split into five argument-free calls, so callers can reset parts of the state
     * independently.
     */
    fun clearReservationStage()
    fun clearReservation()
    fun clearDorveTo()
    fun clearDataFields()
    fun clearDataGuestFields()
}
