/*
 * Backs an account screen: it exposes the selected restaurant, authorization, rewards flag and
 * user profile as state flows, and turns most taps into an analytics event followed by a
 * navigation event. Most link taps open a general web view whose URL comes from a string resource,
 * with the label logged as the analytics value. Starting an order may first ask the user to
 * confirm a basket transfer through a modal. Sign-up and login run through auth launchers whose
 * callbacks log analytics, then either reset the idle state or show the sign-in snackbar.
 */
package app.profile

import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.toMutableStateFlow
import app.navigation.NavEvent
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.logic.getVersionName
import com.normerio.domain.model.AuthDestinationType
import com.normerio.domain.model.LocationEntryPoint
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.UserProfileDetails
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.AuthLabel
import com.normerio.infrastructure.AuthMethod
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.services.basket.BasketManager
import com.normerio.services.NormerioUserAuthService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.navigation.ActionOnlyNavDirections
import com.normerio.infrastructure.buildConfig.BuildConfigProvider
import org.koin.core.component.inject

class ProfileViewModel(
    application: Application,
    normerioSharedPref: NormerioSharedPrefs,
    private val userAuthService: NormerioUserAuthService,
    private val basketManager: BasketManager
) : BaseViewModel(application) {

    /**
     * Decides whether onBackPressed consumes the press; it starts false.
     */
    private var signInPending = false
    private val buildConfigProvider: BuildConfigProvider by inject()
    /**
     * Seeded once from shared preferences at construction; later preference changes reach it only
     * if something assigns the flow.
     */
    val selectedRestaurant: MutableStateFlow<Restaurant?> = MutableStateFlow(normerioSharedPref.getRestaurantSelected())
    /**
     * The service flow is converted into a mutable state flow tied to viewModelScope.
     */
    val authorizedFlow = userAuthService.isUserAuthorizedFlow().toMutableStateFlow(viewModelScope)
    val rewardsEnabled = normerioController.rewardsEnabledFlow().toMutableStateFlow(viewModelScope)
    val userProfile: MutableStateFlow<UserProfileDetails?> = userAuthService.userProfileFlow().toMutableStateFlow(viewModelScope)

    /**
     * Read once from resources, so it reflects the configuration in place when the view model was
     * created.
     */
    private val tabletLayout = context.resources.getBoolean(R.bool.is_tablet_layout)
    val isTabletLayout get() = tabletLayout

    /**
     * Returns true when the press was handled: with a sign-in pending, it posts a back action
     * itself; otherwise it returns false so the caller handles the press.
     */
    fun onBackPressed() = if (signInPending) {
        normerioController.navigationEvent.postValue(GlobalActions.factory.backAction())
        true
    } else false

    fun onStartOrderClick() {
        // Both conditions must hold: the basket manager must report true (a null value counts as
        // not eligible), and the transferBasket resource flag must be set. Only then does
        // navigation wait for the user's confirmation; in every other case it happens at once.
        if (basketManager.isBasketTransferEligible.value == true && context.resources.getBoolean(R.bool.transferBasket)) {
            confirmBasketTransfer { navigateToFindRestaurant() }
        } else {
            navigateToFindRestaurant()
        }
    }

    /**
     * Prefixes the installed package's version name with "version ".
     */
    fun getVersionText(): String {
        val pm = context.packageManager
        val packageName = context.packageName
        return "version ${pm.getVersionName(packageName)}"
    }

    /**
     * Both callbacks reset the idle state. A failure is logged only when its first argument is
     * false, and a success also sends a sign-up event to the messaging service.
     */
    fun onSignUpClick() {
        launchSignUpOnResult( onWebViewSuccess = {
            nativeAuthAnalytics.signUpEvent(AuthAction.WEB_VIEW, AuthMethod.WEB_VIEW)
            brazeService.signUpSuccessEvent()
            normerioController.resetIdle()
        }, onWebViewFailure = { webView, msg ->
            if (!webView) nativeAuthAnalytics.signUpErrorEvent(msg, AuthMethod.SIGN_UP, AuthLabel.WEB_VIEW.value)
            normerioController.resetIdle()
        }, authDestinationType = AuthDestinationType.ACCOUNT_FRAGMENT, entryPoint = AuthEntryPoint.ACCOUNT)
    }

    /**
     * Both outcomes show the sign-in snackbar, which also hides loading, before any analytics is
     * logged. A failure is logged only when its first argument is false.
     */
    fun onLoginClick(){
        launchLoginOnResult(onWebViewSuccess = {
            showSignInPrompt()
            nativeAuthAnalytics.loginEvent(AuthAction.WEB_VIEW, AuthMethod.WEB_VIEW)
        }, onWebViewFailure = { webView, msg ->
            showSignInPrompt()
            if (!webView) nativeAuthAnalytics.loginErrorEvent(msg, AuthMethod.SIGN_IN, AuthLabel.WEB_VIEW.value)
        }, destinationType = AuthDestinationType.ACCOUNT_FRAGMENT, directions = NavigationActions.loginAction(), entryPoint = AuthEntryPoint.ACCOUNT)
    }

    fun onMissingPointsClick(){
        // Only an authorized user navigates; a null or false value skips both the event and the
        // navigation.
        if (authorizedLiveData.value == true) {
            analyticsManager.missingPointsClickEvent(getStringResource(R.string.missing_points))
            emitNavigationEvent(NavEvent.Directions(NavigationActions.missingVisitsAction()))
        }
    }

    fun onAccessibilityClick(){
        analyticsManager.accessibilityClickEvent(getStringResource(R.string.accessibility))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.generalWebViewAction(getStringResource(R.string.accessibility_url))))
    }

    fun onCcpaClick(){
        analyticsManager.ccpaClickEvent(getStringResource(R.string.ccpa))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.generalWebViewAction(getStringResource(R.string.ccpa_url))))
    }

    fun onBrareZaClick(){
        analyticsManager.brareZaClickEvent(getStringResource(R.string.dine_rewards))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.generalWebViewAction(getStringResource(R.string.dine_rewards_url))))
    }

    fun onPrivacyPolicyClick(){
        analyticsManager.privacyPolicyEvent(getStringResource( R.string.privacy_policy_label))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.generalWebViewAction(getStringResource( R.string.privacy_policy_url))))
    }

    fun onPurchaseGiftCardsClick(){
        analyticsManager.purchaseGiftCardsClickEvent(getStringResource( R.string.purchase_gift_cards))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.generalWebViewAction(getStringResource(R.string.purchase_gift_cards_url))))
    }

    fun onQuestionsFeedbackClick(){
        analyticsManager.questionsAndFeedbackClickEvent(getStringResource(R.string.questions_and_feedback))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.generalWebViewAction(getStringResource(R.string.questions_and_feedback_url))))
    }

    fun onTermsClick(){
        analyticsManager.termsAndConditionsClickEvent(getStringResource(R.string.terms_and_conditions))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.generalWebViewAction(getStringResource(R.string.terms_and_conditions_url))))
    }

    private fun navigateToFindRestaurant(){
        analyticsManager.findRestaurantClickEvent(getStringResource(R.string.find_restaurant_label))
        analyticsManager.flagFindLocation()
        emitNavigationEvent(NavEvent.Directions(NavigationActions.locationsAction(LocationEntryPoint.FIND_RESTAURANT)))
    }

    fun onCallRestaurantClick() {
        // Does nothing when no restaurant is selected or the restaurant has no telephone number.
        selectedRestaurant.value?.telephone?.let { dialPhoneNumber(it) }
    }

    fun onHelpClick(){
        analyticsManager.helpClickEvent(getStringResource(R.string.help_and_support_help))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.generalWebViewAction(getStringResource(R.string.help_and_support_url))))
    }

    /**
     * Uses the same analytics call as onHelpClick, but with a different label and a secondary URL.
     */
    fun onHelpSupportClick(){
        analyticsManager.helpClickEvent(getStringResource(R.string.help_and_support))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.generalWebViewAction(getStringResource(R.string.help_and_support_url_secondary))))
    }

    /**
     * Shared by both login callbacks: it shows the snackbar tied to the account fragment id, then
     * hides the loading indicator.
     */
    private fun showSignInPrompt(){
        normerioController.showSnackbar(R.id.accountFragment)
        hideLoading()
    }

    fun onMissingPointsInfoClick(){
        analyticsManager.missingPointsClickEvent(getStringResource(R.string.missing_points_info_title))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.dialogAction()))
    }

    fun onViewProfileClick(){
        analyticsManager.viewProfileClickEvent(getStringResource(R.string.view_profile))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.settingsAction()))
    }

    fun isSignInPending() = signInPending

    // The tab shows the rewards programme's home where the build enables it, else the account menu.
    fun showHomeContent() = rewardsEnabled.value

    /**
     * Builds a new flow on each call holding the premium flag as read at that moment, so the
     * returned flow does not follow later preference changes.
     */
    fun userPremiumFlow(): StateFlow<Boolean> = MutableStateFlow(NormerioSharedPrefs.isThemePremium())

    /**
     * Dev options are offered only when the build config provider reports a debug or internal
     * build.
     */
    fun isDevOptionsEnabled() = buildConfigProvider.isDebugOrInternalBuild

    fun onDevOptionClicked() = emitNavigationEvent(NavEvent.Directions(ActionOnlyNavDirections(R.id.action_StartFragment_to_DevOptionFragment)))

    fun onRewardsVisitClicked() = emitNavigationEvent(NavEvent.Directions(GlobalActions.rewardsAction()))

    fun onEventsCateringClicked(){
        analyticsManager.helpClickEvent(getStringResource(R.string.events_catering))
        emitNavigationEvent(NavEvent.Directions(NavigationActions.generalWebViewAction(getStringResource(R.string.events_catering_url))))
    }

    /**
     * The getter builds a new LiveData from the auth flow on every access instead of keeping one
     * instance.
     */
    val authorizedLiveData get() = userAuthService.isUserAuthorizedFlow().asLiveData()

    private fun confirmBasketTransfer(onConfirm: () -> Unit) {
        // Cancel only hides loading and skips the navigation; onConfirm runs only from the OK
        // button.
        showModal(
            ModalData(
                messageRes = R.string.transfer_basket_confirm,
                okButtonClick = onConfirm,
                cancelButtonClick = { hideLoading() },
                cancelButtonVisible = true
            )
        )
    }

}
