/*
 * Backs a waitlist or reservation confirmation screen, reading the current reservation, address,
 * store name and party size live from the reservation manager. Opening the screen calls
 * refreshWaitlistState, which may fetch a wait time. Cancelling runs a modal, then the cancel
 * request, then push-schedule deletion, removal from saved prefs, analytics and navigation back to
 * the list. Sharing runs a dialog, then buildShareBody, which fills the lateinit share body that
 * the share request reads right after. Modify sets the service's modify flag to true and navigates
 * to editing, and refreshWaitlistState sets that flag back to false.
 */
package app.reservation5

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.sendValue
import app.core.IconResources
import app.dialog.showMessageDialog
import app.navigation.NavEvent
import app.navigation.SingleLiveEvent
import com.normerio.R
import com.normerio.domain.logic.configAndroidByPushType
import com.normerio.domain.logic.removeByReservation
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.reservation.Reservation
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.AuthLabel
import com.normerio.infrastructure.AuthMethod
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.manager.ReservationManager
import com.normerio.network.bodyhelpers.braze.DeleteScheduleBody
import com.normerio.network.bodyhelpers.reservation.ShareReservationBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.FirebaseService
import com.normerio.services.LoyaltyService
import kotlinx.coroutines.launch
import app.reservation5.ConfirmableInputViewModel
import app.navigation.SingleLiveEvent as LiveEvent

class WaitlistViewModel(
    app: Application,
    userAuthService: NormerioUserAuthService,
    private val loyaltyService: LoyaltyService,
    private val sharedPrefs: NormerioSharedPrefs,
    private val firebaseService: FirebaseService,
    private val reservationManager: ReservationManager,
) : BaseViewModel(app) {
    /**
     * Read once from resources when the ViewModel is created, so later resource changes are not
     * seen.
     */
    val isFeatureEnabled = getBooleanResource(R.bool.enable_waitlists)
    val actionEnabled = MutableLiveData<Boolean>(false)
    /**
     * Reads the flow's value once at construction, so it is a snapshot and does not follow later
     * sign-in or sign-out.
     */
    val isUserAuthorizedNow = userAuthService.isUserAuthorizedFlow().value

    val address: String?
        get() = reservationManager.address.value
    /**
     * Only buildShareBody assigns this, and only when a reservation exists. onShareDialogConfirm
     * reads it straight after that call.
     */
    private lateinit var shareReservationBody: ShareReservationBody
    /**
     * Declared as LiveData but built as a single-fire event, so each share dialog is delivered to
     * observers once.
     */
    val dialogEvents: LiveData<ConfirmableInputViewModel> = LiveEvent<ConfirmableInputViewModel>()
    val shareSuccessEvent = SingleLiveEvent<Boolean>()
    val storeName: String?
        get() = reservationManager.storeName.value

    // true when a non-zero wait time was returned
    private val loadingState2 = ObservableBoolean(false)
    val waitlistVisible = MutableLiveData<Boolean>(false)

    val waitTime = MutableLiveData("")

    /**
     * Loaded once, and getPartySizes returns this same list.
     */
    private val partySizes = IconResources.getSingleIconIds()
    val partySize
        get() = reservationManager.partySize.value
    /**
     * Returns null when there is no reservation. Callers compare with true or false, so null falls
     * into their other branch.
     */
    fun hasWaitlist(): Boolean? = reservationManager.reservation.value?.hasWaitlist
    val reservationDate: String
        get() = reservationManager.reservation.value?.reservationDate.orEmpty()
    /**
     * Returns an empty string when there is no reservation. getUnitId below does the same.
     */
    private fun getConceptId(): String = reservationManager.reservation.value?.conceptId.orEmpty()
    private fun getUnitId(): String = reservationManager.reservation.value?.unitId.orEmpty()

    /**
     * A missing restaurant id is sent as 0. The category is set only in the waitlist flow and is
     * null otherwise.
     */
    private fun trackCancelSuccess(reservation: Reservation) {
        analyticsManager.reservationCancelReservationSuccess(
            restaurantId = reservation.restaurantId ?: 0L,
            extRef = reservation.unitId,
            eventCategory = if (reservationManager.isWaitlistFlow) "get on the list" else null,
            eventMethod = "TWS"
        )
    }

    /**
     * Does nothing when no reservation is loaded. The reservation is captured before launching, so
     * the callbacks use the same object that was sent.
     */
    private fun cancelReservation() {
        val reservation = reservationManager.reservation.value ?: return
        viewModelScope.launch {
            showLoading()
            loyaltyService.cancelReservationConfirmation(reservation)
                .onError { onShareFailure(it) }
                .onSuccess { onCancelSuccess(it, reservation) }
        }
    }

    /**
     * Skips everything when no Android config matches pushType. A missing campaign id or schedule
     * id is sent as an empty string. The call runs on the IO dispatcher and its result is ignored.
     */
    private fun deleteBrazeSchedule(reservation: Reservation, pushType: String) {
        val config = firebaseService.reservationProperties.value?.configAndroidByPushType(pushType)
        if (config != null) {
            val body = DeleteScheduleBody(
                config.getCompaingId(false) ?: "",
                reservation.brazeScheduleId.orEmpty()
            )
            viewModelScope.launch(dispatcherProvider.io) {
                brazeService.deleteSchedule(body)
            }
        }
    }

    /**
     * Loading is hidden after the call whatever the outcome, but the waitlist view and wait time
     * change only on success.
     */
    private fun fetchWaitTime(conceptId: String, unitId: String) {
        viewModelScope.launch {
            showLoading()
            loyaltyService.getWaitTime(conceptId, unitId).onSuccess { response ->
                waitlistVisible.value = true
                waitTime.value = response
                // For example, "15" gives true, while "0" or "" gives false.
                loadingState2.set(response != "" && response != "0")
            }
            hideLoading()
        }
    }

    /**
     * Leaves any earlier body in place when there is no reservation. The third field is null and
     * the last is an empty string.
     */
    private fun buildShareBody(emails: String) {
        reservationManager.reservation.value?.let {
            shareReservationBody = ShareReservationBody(
                it.conceptId.toInt(),
                it.unitId.toInt(),
                null,
                it.email,
                it.firstName,
                it.lastName,
                it.mobileNumber,
                it.partySize.toInt(),
                it.receivePromotions,
                it.reservationDate,
                it.specialOccasion,
                it.occasion,
                emails,
                ""
            )
        }
    }

    /**
     * Used for failed cancel requests: it hides loading and hands the failure to the base failure
     * handling.
     */
    private fun onShareFailure(it: ApiResult.Failure) {
        hideLoading()
        handleApiFailure(it)
    }

    /**
     * An empty errorMessage in the response means the cancel succeeded. Any other text is shown in
     * a non-cancellable dialog.
     */
    private fun onCancelSuccess(
        response: Reservation,
        reservation: Reservation
    ) {
        if (response.errorMessage.isEmpty()) {
            // hasWaitlist true gives "bfg-waitlist". Both false and null give "waitlist".
            val config = if (reservation.hasWaitlist == true) "bfg-waitlist" else "waitlist"
            deleteBrazeSchedule(reservation, config)
            // Rewrites the saved reservations without the entry matching this partyKey.
            sharedPrefs.saveReservation(
                sharedPrefs.getReservation().removeByReservation(reservation.partyKey)
            )
            trackCancelSuccess(reservation)
            navigateBackToList()
        } else {
            hideLoading()
            showErrorDialog(response.errorMessage)
        }
    }

    private fun navigateBackToList() {
        emitNavigationEvent(NavEvent.Directions(BackToListDirections.create(LocationEntryPoint.RESERVATION)))
    }

    /**
     * An empty emails string does nothing. Otherwise the body is rebuilt from the current
     * reservation before the request.
     */
    private fun onShareDialogConfirm(emails: String) {
        if (emails.isNotEmpty()) {
            buildShareBody(emails)
            viewModelScope.launch {
                showLoading()
                loyaltyService.shareReservationConfirmation(shareReservationBody)
                    .onError { handleApiFailure(it) }
                    .onSuccess { data ->
                        hideLoading()
                        analyticsManager.viewDestinationEvent(appRepository.getShareConfirmationModal())
                        analyticsManager.reservationShareWithFriendsSuccess()
                        shareSuccessEvent.sendValue(data)
                    }
            }
        }
    }

    private fun openShareDialog() {
        // Passes the confirm callback and a lambda that supplies the context when the dialog needs
        // it.
        dialogEvents.postValueSafely(ConfirmableInputViewModel(::onShareDialogConfirm, { context }))
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, and its OK button does nothing
     * extra.
     */
    private fun showErrorDialog(errorMessage: String) {
        showMessageDialog(
            context,
            context.getString(R.string.cancel_waitlist_title),
            errorMessage,
            okButtonText = context.getString(R.string.ok),
            okButtonClick = {},
        ).setCancelable(false)
    }

    fun getPartySizes(): List<Int> = partySizes

    /**
     * Runs inside with(loyaltyService), so the two setter calls go to the service. The modify flag
     * is set back to false here.
     */
    fun refreshWaitlistState() = with(loyaltyService) {
        setReservationModifyValueFlow(false)
        setReservationValueFlow()
        // For example, with no waitlist but reservations disabled in resources, the action is
        // still enabled and the wait time is fetched.
        if (hasWaitlist() == true || !getBooleanResource(R.bool.enable_reservations)) {
            actionEnabled.value = true
            fetchWaitTime(getConceptId(), getUnitId())
        } else {
            // Hides the waitlist view but leaves the last waitTime text as it was.
            actionEnabled.value = false
            waitlistVisible.value = false
        }
    }

    /**
     * Sends sign-up analytics and the messaging event on web view success. The error event is sent
     * only when success is false.
     */
    fun onSignUpClick() {
        launchSignUpOnResult(
            onWebViewSuccess = {
                nativeAuthAnalytics.signUpEvent(
                    AuthAction.WEB_VIEW,
                    AuthMethod.WEB_VIEW
                )
                brazeService.signUpSuccessEvent()
            },
            onWebViewFailure = { success, error ->
                if (!success) {
                    nativeAuthAnalytics.signUpErrorEvent(
                        error,
                        AuthMethod.SIGN_UP,
                        AuthLabel.WEB_VIEW.value
                    )
                }
            },
            entryPoint = AuthEntryPoint.WAITLIST_CONFIRMATION
        )
    }

    fun callRestaurant() {
        dialPhoneNumber(reservationManager.telephone.value.toString())
    }

    fun onCancelClick() {
        analyticsManager.viewDestinationEvent(appRepository.getCancelReservationModal())
        // The label checks the waitlist flow before the reservation flow, and "waitlist" is the
        // fallback. The modify and share handlers use the same order.
        analyticsManager.waitlistCancelClick(
            if (reservationManager.isWaitlistFlow) {
                "get on the list"
            } else if (reservationManager.isReservationFlow) {
                "reservation"
            } else {
                "waitlist"
            },
            "TWS"
        )
        // The future message is chosen only when hasWaitlist is exactly false and reservations are
        // enabled. A null value gets the now message.
        val description =
            if (hasWaitlist() == false && getBooleanResource(R.bool.enable_reservations)) R.string.cancel_waitlist_message_future else R.string.cancel_waitlist_message_now
        val modalData = ModalData(
            title = R.string.cancel_waitlist_title,
            messageRes = R.string.cancel_waitlist_message,
            okButtonTextRes = description,
            okButtonClick = {},
            cancelButtonTextRes = R.string.cancel,
            cancelButtonClick = {
                cancelReservation()
            },
            cancelButtonVisible = true,
        )
        // In this modal, cancelReservation runs from the cancel-button callback, and the OK
        // callback does nothing.
        showModal(modalData)
    }

    fun onModifyClick() {
        // Set before navigating. refreshWaitlistState sets it back to false.
        loyaltyService.setReservationModifyValueFlow(true)
        analyticsManager.waitlistModifyClick(
            if (reservationManager.isWaitlistFlow) {
                "get on the list"
            } else if (reservationManager.isReservationFlow) {
                "reservation"
            } else {
                "waitlist"
            },
            "TWS"
        )
        // Passes the current reservation and restaurant values, which may be null.
        emitNavigationEvent(
            NavEvent.Directions(
                EditReservationDirections.createEditAction(
                    reservationManager.reservation.value,
                    reservationManager.compactRestaurant.value
                )
            )
        )
    }

    /**
     * Logs the share modal view and click, then opens the email input dialog.
     */
    fun onShareClick() {
        analyticsManager.viewDestinationEvent(appRepository.getShareSelectionModal())
        analyticsManager.waitlistShareClick(
            if (reservationManager.isWaitlistFlow) {
                "get on the list"
            } else if (reservationManager.isReservationFlow) {
                "reservation"
            } else {
                "waitlist"
            },
            "TWS"
        )
        openShareDialog()
    }
}
