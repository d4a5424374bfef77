/*
 * Holds the state of one reservation in progress as StateFlows, each backed by a MutableStateFlow
 * and written through updateValue. Restaurant details arrive either from setCompactRestaurantInfo
 * or from a Reservation via setReservation, while the selection setters record the user's picks.
 * The clear methods each reset their own group of fields, so callers choose what survives. The
 * entry point value drives the is...Flow flags, and the authorization service decides which user
 * profile flow is exposed.
 */
package com.normerio.manager

import android.content.Context
import com.normerio.domain.logic.formatDateReservation
import com.normerio.domain.logic.getAddress
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.reservation.EntryPointFlow
import com.normerio.domain.model.reservation.FieldUiModel
import com.normerio.domain.model.reservation.Reservation
import com.normerio.domain.model.reservation.SelectionsPickersReservation
import com.normerio.domain.util.updateValue
import com.normerio.network.bodyhelpers.reservation.DorveToBodyTMS
import com.normerio.services.NormerioUserAuthService
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.StringResIds

internal class ReservationManagerImpl(
    private val normerioUserAuthService: NormerioUserAuthService,
) : ReservationManager, KoinComponent {

    /**
     * Resolved through Koin, but the initializers of partySizeSelection and timeSlotSelection call
     * getString during construction, so a Context definition must already be available when this
     * class is created.
     */
    private val context: Context by inject()
    override val compactRestaurant: StateFlow<CompactRestaurant?> = MutableStateFlow(null)
    override val extRef: StateFlow<String?> = MutableStateFlow(null)
    override val address: StateFlow<String?> = MutableStateFlow(null)
    override val storeName: StateFlow<String?> = MutableStateFlow(null)
    override val telephone: StateFlow<String?> = MutableStateFlow(null)
    override val restaurantId: StateFlow<Long?> = MutableStateFlow(null)
    override val partyKey: StateFlow<String?> = MutableStateFlow(null)
    override val partySize: StateFlow<String?> = MutableStateFlow(null)
    /**
     * Starts as an empty string rather than null, and clearDataFields restores the same empty
     * string.
     */
    override val waitTimeRestaurant: StateFlow<String?> = MutableStateFlow("")
    override val partySizeSelection: StateFlow<FieldUiModel<String>?> = MutableStateFlow(
        FieldUiModel("", getString(StringResIds.partySizeSelectionDefault)),
    )
    override val timeSlotSelection: StateFlow<FieldUiModel<String>?> = MutableStateFlow(
        FieldUiModel("", getString(StringResIds.timeSlotSelectionDefault)),
    )
    /**
     * The literal "None" is the default occasion, and clearDataFields resets to the same literal,
     * so the two must be changed together.
     */
    override val specialOccasionSelection: StateFlow<String?> = MutableStateFlow("None")
    /**
     * The default date is taken at construction; clearDataFields later replaces it with the time
     * of the reset.
     */
    override val dateTimeSelection: StateFlow<FieldUiModel<LocalDateTime>?> = MutableStateFlow(
        FieldUiModel(LocalDateTime.now(), LocalDateTime.now().formatDateReservation()),
    )
    override val entryPointFlow: StateFlow<EntryPointFlow?> = MutableStateFlow(null)
    override val reservationStage: StateFlow<Reservation?> = MutableStateFlow(null)
    override val reservation: StateFlow<Reservation?> = MutableStateFlow(null)
    override val selectionsPickersReservation: StateFlow<SelectionsPickersReservation?> = MutableStateFlow(null)
    override val dorveToBodyTMS: StateFlow<DorveToBodyTMS?> = MutableStateFlow(null)
    override val sessionId: StateFlow<String?> = MutableStateFlow(null)
    /**
     * Guest profile filled by setUserInfo; it is only exposed through userProfileFlow while the
     * user is not authorized.
     */
    private var userProfileGuestFlow: StateFlow<UserProfileDetails?> = MutableStateFlow(null)

    /**
     * Resets the selections to the same defaults as the initializers, plus compactRestaurant,
     * partyKey, pickers, the DorveTo body and the session. It leaves extRef, address, storeName,
     * telephone, restaurantId, partySize, entryPointFlow, reservation, reservationStage and the
     * guest profile untouched; those need their own clear call or a new set.
     */
    override fun clearDataFields() {
        compactRestaurant.updateValue(null)
        partyKey.updateValue(null)
        partySizeSelection.updateValue(
            FieldUiModel("", getString(StringResIds.partySizeSelectionDefault)),
        )
        timeSlotSelection.updateValue(
            FieldUiModel("", getString(StringResIds.timeSlotSelectionDefault)),
        )
        specialOccasionSelection.updateValue("None")
        dateTimeSelection.updateValue(
            FieldUiModel(LocalDateTime.now(), LocalDateTime.now().formatDateReservation()),
        )
        waitTimeRestaurant.updateValue("")
        selectionsPickersReservation.updateValue(null)
        dorveToBodyTMS.updateValue(null)
        sessionId.updateValue(null)
    }

    override fun clearDataGuestFields() {
        userProfileGuestFlow.updateValue(null)
    }

    override fun clearReservation() {
        reservation.updateValue(null)
    }

    override fun clearReservationStage() {
        reservationStage.updateValue(null)
    }

    /**
     * Clears only the DorveTo body; the other reservation fields keep their values.
     */
    override fun clearDorveTo() {
        dorveToBodyTMS.updateValue(null)
    }

    /**
     * Each flag compares the current entryPointFlow value, so while it is null every one of these
     * flags is false.
     */
    override val isCheckoutFlow: Boolean
        get() = (entryPointFlow.value == EntryPointFlow.CHECKOUT)
    override val isOpenTableFlow: Boolean
        get() = (entryPointFlow.value == EntryPointFlow.OPEN_TABLE)
    override val isReservationFlow: Boolean
        get() = (entryPointFlow.value == EntryPointFlow.RESERVATION)
    override val isDorveToFlow: Boolean
        get() = (entryPointFlow.value == EntryPointFlow.SPECIAL_RESERVATION)
    override val isWaitlistFlow: Boolean
        get() = (entryPointFlow.value == EntryPointFlow.WAITLIST)
    override val isAuthorize: StateFlow<Boolean>
        get() = normerioUserAuthService.isUserAuthorizedFlow()
    /**
     * The branch is chosen at each read. A collector keeps whichever flow it received, so it does
     * not switch sources if authorization changes later.
     */
    override val userProfileFlow: StateFlow<UserProfileDetails?>
        get() = if (isAuthorize.value) {
            normerioUserAuthService.userProfileFlow()
        } else {
            userProfileGuestFlow
        }


    /**
     * Fills the display fields from the restaurant, with the address built through the injected
     * context. partyKey and partySize are not set here.
     */
    override fun setCompactRestaurantInfo(compactRestaurant: CompactRestaurant) {
        this.compactRestaurant.updateValue(compactRestaurant)
        extRef.updateValue(compactRestaurant.extRef)
        address.updateValue(compactRestaurant.getAddress(context))
        storeName.updateValue(compactRestaurant.storeName)
        telephone.updateValue(compactRestaurant.telephone)
        restaurantId.updateValue(compactRestaurant.id)
    }

    override fun setDateSelection(dateTimeSelection: FieldUiModel<LocalDateTime>) {
        this.dateTimeSelection.updateValue(dateTimeSelection)
    }

    override fun setEntryPointFlow(entryPointFlow: EntryPointFlow?) {
        this.entryPointFlow.updateValue(entryPointFlow)
    }

    override fun setPartyKey(partyKey: String?) {
        this.partyKey.updateValue(partyKey)
    }

    override fun setPartySizeSelection(partySizeSelection: FieldUiModel<String>) {
        this.partySizeSelection.updateValue(partySizeSelection)
    }

    /**
     * Restaurant fields written earlier by setCompactRestaurantInfo are overwritten from the
     * reservation, but compactRestaurant itself keeps its old value.
     */
    override fun setReservation(reservation: Reservation) {
        this.reservation.updateValue(reservation)
        setRestaurantInfoByReservation(reservation)
    }

    override fun setReservationProperties(selectionsPickersReservation: SelectionsPickersReservation?){
        this.selectionsPickersReservation.updateValue(selectionsPickersReservation)
    }

    override fun setReservationStage(reservation: Reservation?){
        this.reservationStage.updateValue(reservation)
    }

    override fun setRestaurantInfoByReservation(reservation: Reservation) {
        // Builds the external reference from two ids, for example conceptId 12 and unitId 345 give
        // "12_345".
        extRef.updateValue("${reservation.conceptId}_${reservation.unitId}")
        address.updateValue(reservation.restaurantAddress)
        storeName.updateValue(reservation.restaurantName)
        telephone.updateValue(reservation.restaurantTelephone)
        restaurantId.updateValue(reservation.restaurantId)
        // Unlike setCompactRestaurantInfo, this path also fills partyKey and partySize.
        partyKey.updateValue(reservation.partyKey)
        partySize.updateValue(reservation.partySize)
    }

    override fun setSessionId(sessionId: String) {
        this.sessionId.updateValue(sessionId)
    }

    override fun setSpecialOccasionSelection(specialOccasionSelection: String?) {
        this.specialOccasionSelection.updateValue(specialOccasionSelection)
    }

    override fun setTimeSlotSelection(timeSlotSelection: FieldUiModel<String>) {
        this.timeSlotSelection.updateValue(timeSlotSelection)
    }

    override fun setUserInfo(userProfileDetails: UserProfileDetails) {
        userProfileGuestFlow.updateValue(userProfileDetails)
    }

    override fun setWaitTimeRestaurant(waitTimeRestaurant: String) {
        this.waitTimeRestaurant.updateValue(waitTimeRestaurant)
    }

    /**
     * Used by the property initializers, so it touches context during construction.
     */
    fun getString(resId: Int): String {
        return context.getString(resId)
    }

}
