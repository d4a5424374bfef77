/*
 * Shows the confirmation of a reservation that the OpenTable manager holds in staging, and handles
 * the actions a user can take on it. Its display values are worked out once, when the view model
 * is built, from a snapshot of that reservation. The exception is areaName, which is recomputed
 * each time it is read. Cancelling goes through a confirmation modal, then the manager's cancel
 * call. On success the booking is removed from shared prefs, logged and navigated away from; a
 * loyalty-not-found failure also removes it but shows its own modal. Modify sets the manager's
 * modify state before navigating, and onViewReady clears that state again if it is still set.
 */
package app.reservation

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.accessibility.SeatingType
import app.base.BaseViewModel
import app.core.IconResources
import app.core.toMutableStateFlow
import app.navigation.NavEvent
import com.normerio.R
import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.formatDateReservationOpenTable
import com.normerio.domain.logic.removeByReservation
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.reservation.Reservation
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.AuthLabel
import com.normerio.infrastructure.AuthMethod
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.manager.OpenTableManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.LoyaltyService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import android.text.Html as HtmlConverter

class ReservationConfirmViewModel(
    application: Application,
    normerioUserAuthService: NormerioUserAuthService,
    private val sharedPrefs: NormerioSharedPrefs,
    private val loyaltyService: LoyaltyService,
    private val openTableManager: OpenTableManager,
) : BaseViewModel(application) {

    /**
     * Read once, at construction. The cast throws if the manager's staged value is not a
     * Reservation, so one must be staged before this view model is created. The private helpers
     * further down read the manager's current value instead of this snapshot.
     */
    private val stagingReservation: Reservation =
        openTableManager.stagingReservation.value as Reservation

    /**
     * Auth state that ReservationStateMapper passes on to the screen, built on viewModelScope.
     */
    val authorizedFlowState: MutableStateFlow<Boolean> =
        normerioUserAuthService.isUserAuthorizedFlow().toMutableStateFlow(viewModelScope)

    /**
     * As a standard date-time pattern this gives month and day without padding, a two-digit year,
     * the literal word "at", then 12-hour time with an AM/PM marker.
     */
    val formattedDate: String = stagingReservation.reservationDate
        .dateStringToLocalDateTime()
        .formatDateReservationOpenTable("M/d/yy 'at' h:mm a")

    /**
     * Flag 0 is the legacy HTML mode. Calling toString drops the markup spans, so only the plain
     * text of the message is kept.
     */
    val message: String =
        HtmlConverter.fromHtml(stagingReservation.message, 0)
            .toString()

    /**
     * A null name or address becomes an empty string, so the screen never receives null.
     */
    val restaurantName: String = stagingReservation.restaurantName.orEmpty()

    val restaurantAddress: String = stagingReservation.restaurantAddressInLine.orEmpty()

    val partySize: String = stagingReservation.partySize

    val partySizeOptions: List<Int> = IconResources.getSingleIconIds()

    /**
     * A getter, so the seating type and its string resource are looked up again on every read.
     */
    val areaName: String
        get() {
            val seatingType = SeatingType.findByName(stagingReservation.area)
            return getStringResource(seatingType.descriptionResId)
        }

    fun cancelReservation() {
        // Loading is shown before the request. Success and failure are handled by separate chained
        // callbacks, and the loyalty-not-found failure is kept apart from the generic API error.
        viewModelScope.launch {
            showLoading()
            openTableManager.cancelReservation()
                .onError { e ->
                    when (e) {
                        is ApiResult.Failure.LoyaltyErrorNotFound -> showLoyaltyNotFoundDialog()
                        else -> showApiError(e)
                    }
                }
                .onSuccess { onCancelSuccess() }
        }
    }

    private fun onCancelSuccess() {
        // The booking is removed from prefs before logging. The log reads the manager's staged
        // value, not prefs, so it still finds the restaurant.
        removeStagingReservation()
        logCancelReservation()
        emitNavigationEvent(
            NavEvent.Directions(ReservationActionFactory.actionCancelSuccess())
        )
    }

    fun onSignUpClick() {
        launchSignUpOnResult(
            onWebViewSuccess = {
                nativeAuthAnalytics.signUpEvent(AuthAction.WEB_VIEW, AuthMethod.WEB_VIEW)
                brazeService.signUpSuccessEvent()
            },
            onWebViewFailure = { isSuccess, error ->
                if (isSuccess.not()) {
                    nativeAuthAnalytics.signUpErrorEvent(
                        errorMessage = error,
                        method = AuthMethod.SIGN_UP,
                        errorKey = AuthLabel.WEB_VIEW.value
                    )
                }
            },
            entryPoint = AuthEntryPoint.SPECIAL_RESERVATION_CONFIRMATION
        )
    }

    fun onCancelClick() {
        analyticsManager.waitlistCancelClick("reservation", OPEN_TABLE)
        // The resource ids are passed as they stand. The empty action does nothing, and the other
        // one starts cancelReservation, so from this modal the request is sent only on
        // confirmation.
        showModal(
            ModalData(
                2132017543,
                2132017330,
                2132017331,
                {},
                2132017322,
                { cancelReservation() }
            )
        )
    }

    fun onCallRestaurant() {
        // When there is no telephone number, the call action does nothing.
        stagingReservation.restaurantTelephone?.let {
            dialPhoneNumber(it)
        }
    }

    fun onModifyClick() {
        // The flag is set before navigating; on return, onViewReady sees it and calls
        // onModifyCancelled.
        openTableManager.updateModifyState(true)
        analyticsManager.waitlistModifyClick("reservation", OPEN_TABLE)
        emitNavigationEvent(
            NavEvent.Directions(ReservationActionFactory.actionModifyReservation())
        )
    }

    fun onModifyCancelled() {
        // Clears the modify flag and then asks LoyaltyService to set its reservation value flow
        // again.
        openTableManager.updateModifyState(false)
        loyaltyService.setReservationValueFlow()
    }

    /** The screen is up: the booking's or the modification's spinner goes, and a modification left unfinished is dropped. */
    fun onViewReady() {
        hideLoading()
        if (openTableManager.isModifyFlow.value == true) onModifyCancelled()
    }

    /** Back from the booked table goes home, not into the finished booking flow. */
    fun onBackPressed() = navigateToHome()

    private fun showLoyaltyNotFoundDialog() {
        // The stored booking is removed as soon as loyalty is reported missing, before the user
        // answers the modal, whose only action goes to onModalConfirm.
        removeStagingReservation()

        showModal(
            ModalData(
                2132017543,
                2132018087,
                2132018074,
                { onModalConfirm() }
            )
        )
    }

    private fun onModalConfirm() {
        // A boolean config resource chooses the destination: the fallback screen when it is true,
        // the loyalty-not-found action otherwise.
        if (getBooleanResource(R.bool.config_bypass_confirmation_view)) {
            navigateToFallback()
        } else {
            emitNavigationEvent(
                NavEvent.Directions(ReservationActionFactory.actionLoyaltyNotFound())
            )
        }
    }

    private fun removeStagingReservation() {
        // Loads the stored reservations, drops those that match the staged reservation's partyKey,
        // and saves the list that is left.
        sharedPrefs.saveReservation(
            sharedPrefs.getReservation().removeByReservation(
                openTableManager.stagingReservation.value.partyKey
            )
        )
    }

    private fun logCancelReservation() {
        // When compactRestaurant is null, the restaurant id is sent as 0 and the external
        // reference as null.
        analyticsManager.reservationCancelReservationSuccess(
            restaurantId = openTableManager.stagingReservation.value.compactRestaurant?.id ?: 0,
            extRef = openTableManager.stagingReservation.value.compactRestaurant?.extRef,
            eventMethod = OPEN_TABLE
        )
    }

    companion object {
        /**
         * Sent to analytics as the event method or source label for each event this view model
         * logs.
         */
        private const val OPEN_TABLE = "OpenTable"
    }
}
