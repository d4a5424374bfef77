/*
 * Drives account deletion. deleteUser calls the loyalty service with the stored loyalty number and
 * shows loading during the call. It then reports success or failure to the screen as single-shot
 * uiEvents, and navigateBack uses the same channel. After a successful deletion, a further
 * coroutine asks the Braze service to remove the device alias; its result is not observed.
 * onAccountDeleted is called separately; it clears loading, records analytics and starts logout.
 */
package app.deleteaccount

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.sendValue
import app.navigation.NavEvent
import app.navigation.SingleLiveEvent
import com.normerio.R
import com.normerio.network.bodyhelpers.braze.DeleteUserBrazeBody
import com.normerio.network.bodyhelpers.braze.UserAlias
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.LoyaltyService
import kotlinx.coroutines.launch

class DeleteAccountViewModel(
    application: Application,
    private val loyaltyService: LoyaltyService,
    private val normerioUserAuthService: NormerioUserAuthService
) : BaseViewModel(application) {
    val privacyPolicyTitle = "Privacy Policy"
    /**
     * Read once at construction from the flow's current value, so a number set later is not seen
     * here.
     */
    private val loyaltyNumber = normerioUserAuthService.userLoyaltyNumberFlow().value
    val uiEvents = SingleLiveEvent<AccountDeletionState>()
    fun onAccountDeleted() {
        hideLoading()
        analyticsManager.accountDeleted()
        launchUserLogout(false)
    }
    fun openPrivacyPolicy() {
        emitNavigationEvent(
            NavEvent.Directions(
                WebViewActions.createWebViewAction(
                    getStringResource(R.string.delete_account_privacy_policy_url)
                )
            )
        )
    }
    fun navigateBack() {
        uiEvents.sendValue(AccountDeletionState.NavigateBack)
    }
    fun deleteUser() {
        // With a null loyalty number nothing happens: no loading flag, no request and no event.
        loyaltyNumber?.let { loyaltyNumber ->
            flagLoading()
            viewModelScope.launch {
                loyaltyService.deleteUser(loyaltyNumber)
                    .onSuccess { isSuccessful ->
                        hideLoading()
                        if (isSuccessful) {
                            uiEvents.sendValue(AccountDeletionState.DeletionSucceeded)
                            // The alias cleanup starts only after the success event is sent. It
                            // runs in its own coroutine, and nothing handles its outcome.
                            viewModelScope.launch {
                                brazeService.deleteUserBraze(
                                    DeleteUserBrazeBody(
                                        listOf(
                                            UserAlias(
                                                brazeService.deviceId,
                                                brazeService.radarAliasName
                                            )
                                        )
                                    )
                                )
                            }
                        } else
                            uiEvents.sendValue(AccountDeletionState.DeletionFailed)
                    }.onError { failure ->
                        hideLoading()
                        // A false success result and a request error both map to DeletionFailed,
                        // so the screen cannot tell them apart.
                        uiEvents.sendValue(AccountDeletionState.DeletionFailed)
                    }
            }
        }
    }
}
