/*
 * Turns one staged DorveTo reservation into display values and user actions. Fields are copied
 * from the manager's staged value at construction, DorveToStateMapper reads them into a state, and
 * its callbacks call sign-up, dialing and home navigation here, using helpers from BaseViewModel.
 */
package app.dorveto

import android.app.Application
import app.accessibility.SeatingType
import app.base.BaseViewModel
import app.core.IconResources
import app.navigation.NavEvent
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.logic.dateStringToLocalDateTime
import com.normerio.domain.logic.formatDateReservationOpenTable
import com.normerio.domain.model.dorveto.DorveTo
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.AuthLabel
import com.normerio.infrastructure.AuthMethod
import com.normerio.manager.DorveToManager
import com.normerio.services.NormerioUserAuthService

class DorveToViewModel(
    app: Application,
    userAuthService: NormerioUserAuthService,
    private val dorveToManager: DorveToManager
) : BaseViewModel(app) {

    /**
     * The cast throws if the manager holds no DorveTo when this is built, so staging must happen
     * before construction.
     */
    private val dorveTo = dorveToManager.stagingDorveTo.value as DorveTo
    private val restaurantTelephone = dorveTo.restaurantTelephone
    /**
     * Read once here, so later changes in the auth flow are not seen by isUserAuthorized().
     */
    private val isUserAuthorized = userAuthService.isUserAuthorizedFlow().value

    /**
     * A getter, unlike the fields below, so it re-reads the manager on every access.
     */
    val isExternalSystemOpenTable: Boolean get() = dorveToManager.isExternalSystemOpenTable.value as Boolean
    val restaurantName = dorveTo.restaurantName ?: ""
    val restaurantAddress = dorveTo.restaurantAddress ?: ""
    val partySize = dorveTo.partySize.toString()
    val eventName = dorveTo.eventName
    /**
     * The pattern gives month and day without leading zeros, a two-digit year, then 12-hour time
     * with an AM/PM marker.
     */
    val formattedReservationDate = dorveTo.reservationDate.dateStringToLocalDateTime().formatDateReservationOpenTable("M/d/yy 'at' h:mm a")
    val cardBrareZaImages = IconResources.getSingleIconIds()

    fun isUserAuthorized() = isUserAuthorized

    /**
     * Success logs sign-up analytics and a success event; the failure callback logs an error only
     * when success is false.
     */
    fun startWebViewSignUp() = launchSignUpOnResult(
        onWebViewSuccess = {
            nativeAuthAnalytics.signUpEvent(AuthAction.WEB_VIEW, AuthMethod.WEB_VIEW)
            brazeService.signUpSuccessEvent()
        },
        onWebViewFailure = { success, errorMessage ->
            if (!success) nativeAuthAnalytics.signUpErrorEvent(
                errorMessage, AuthMethod.SIGN_UP, AuthLabel.WEB_VIEW.value
            )
        },
        entryPoint = AuthEntryPoint.SPECIAL_RESERVATION_CONFIRMATION
    )

    fun navigateToHome2() = emitNavigationEvent(NavEvent.Directions(GlobalActions.factory.actionToHome()))

    fun callRestaurant() = dialPhoneNumber(restaurantTelephone.toString())

    /**
     * A resource flag picks the label: when set, the localized description of the SeatingType
     * matched by name, otherwise SeatingType.NONE's nameArea.
     */
    fun getReservationAreaLabel(): String {
        return if (context.resources.getBoolean(R.bool.enable_accessibility_label)) {
            getStringResource(
                SeatingType.findByName(dorveTo.reservationArea).descriptionResId
            )
        } else {
            SeatingType.NONE.nameArea
        }
    }
}
