/*
 * Runs the rewards screen. It exposes the user's loyalty data (auth state, points, reward value,
 * history and a failure flag) as LiveData, bundles most of it into one combined rewards state, and
 * turns taps into navigation or one-shot events. The two order cards depend on redeemMode, which
 * is set from outside by setRedeemMode. It picks between the redeem and points dialogs, and
 * between opening the menu and building a default order. Login and sign-up go through the base
 * class launchers, with analytics recorded in their callbacks.
 */
package app.loyalty.ui

import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.sendValue
import app.navigation.SingleLiveEvent as LiveEvent
import app.navigation.NavEvent as NavigationEvent
import app.rewards.ui.LoyaltyRewardsLiveData
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.logic.DefaultOrderStatus
import com.normerio.domain.model.AuthDestinationType
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.AuthLabel
import com.normerio.infrastructure.AuthMethod
import com.normerio.services.basket.BasketManager
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.LoyaltyCallState
import com.normerio.services.LoyaltyService
import com.normerio.services.MenuService
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RewardsViewModel(application: Application, authService: NormerioUserAuthService, private val basketManager: BasketManager, private val loyaltyService: LoyaltyService, private val menuService: MenuService) : BaseViewModel(application) {
    /**
     * Read once at construction from the flow's current value, so later wallet changes are not
     * seen here. It is null when the wallet list is empty.
     */
    private val rewardsWallet = loyaltyService.rewardsWalletFlow().value.firstOrNull()
    private val isUserAuthorized = authService.isUserAuthorizedFlow().asLiveData()
    private val rewardValue = loyaltyService.rewardValueFlow().asLiveData()
    private val userPoints = loyaltyService.userCurrentPoints().asLiveData()
    private val loyaltyHistory = loyaltyService.loyaltyHistoryFlow().asLiveData()
    private val maxPoints = loyaltyService.maximumPointsFlow().asLiveData()
    private val pointsUntilReward = loyaltyService.pointsUntilUserReward().asLiveData()
    /**
     * Collects the history flow separately from loyaltyHistory and maps each emission to true only
     * when it is the FAILED state.
     */
    private val loyaltyFailed = loyaltyService.loyaltyHistoryFlow()
        .map { it is LoyaltyCallState.FAILED }
        .asLiveData()
    /**
     * Combines five LiveData sources. It also receives the private info-navigation and
     * sheet-opening methods as callbacks, plus a lambda that supplies the context on demand.
     */
    private val rewardsState =
        LoyaltyRewardsLiveData(
            rewardValue,
            userPoints,
            maxPoints,
            pointsUntilReward,
            loyaltyHistory,
            ::navigateToRewardsInfo,
            ::openRewardsSheet
        ) { context }
    /**
     * One-shot events carrying Unit, so observers react to the emission itself rather than to any
     * value.
     */
    private val rewardsSheetEvent = LiveEvent<Unit>()
    private val redeemEvent = LiveEvent<Unit>()
    private val infoEvent = LiveEvent<Unit>()

    /**
     * The click lambda calls orderInApp, so what a tap does depends on redeemMode at the moment of
     * the tap, not when the card is built.
     */
    private val orderInAppCard = NavigationItem(
        parentViewModel = this,
        icon = getDrawableResource(R.drawable.ic_home_tab),
        text = getStringResource(R.string.rewards_button_order_in_app),
        contentDescription = getStringResource(R.string.rewards_order_no_minimum)
    ) {
        orderInApp()
    }

    private val orderAtRestaurantCard = NavigationItem(
        parentViewModel = this,
        icon = getDrawableResource(R.drawable.ic_bag_restaurant),
        text = getStringResource(R.string.rewards_order_at_restaurant),
        contentDescription = getStringResource(R.string.rewards_order_at_restaurant_description)
    ) {
        orderAtRestaurant()
    }

    /**
     * Stays null until setRedeemMode is called. Null behaves differently per path: buildAuthDialog
     * treats it like false and shows the points dialog, while orderInApp treats it like true and
     * starts a default order.
     */
    private var redeemMode: Boolean? = null

    fun emitInfoEvent() {
        infoEvent.sendValue(Unit)
    }

    fun emitRedeemEvent() {
        redeemEvent.sendValue(Unit)
    }

    fun getInfoEvent() = infoEvent

    fun getRedeemEvent() = redeemEvent

    fun getRewardsState() = rewardsState

    fun getOrderAtRestaurantCard() = orderAtRestaurantCard

    fun getOrderInAppCard() = orderInAppCard

    fun getRewardsSheetEvent() = rewardsSheetEvent

    fun getLoyaltyFailed() = loyaltyFailed

    fun getUserAuthorized() = isUserAuthorized

    fun startSignUp() {
        // On success, this logs sign-up analytics, fires the Braze sign-up event and resets the
        // idle timer. On failure, the error is logged only when success is false, and the idle
        // timer is reset either way.
        launchSignUpOnResult(
            onWebViewSuccess = {
                nativeAuthAnalytics.signUpEvent(AuthAction.WEB_VIEW, AuthMethod.WEB_VIEW)
                brazeService.signUpSuccessEvent()
                normerioController.resetIdle()
            },
            onWebViewFailure = {success, errorMsg ->
                if (!success) nativeAuthAnalytics.signUpErrorEvent(errorMsg, AuthMethod.SIGN_UP, AuthLabel.WEB_VIEW.value)
                normerioController.resetIdle()
            },
            authDestinationType = AuthDestinationType.REWARDS_FRAGMENT,
            entryPoint = AuthEntryPoint.REWARDS_TAB
        )
    }

    fun startLogin() {
        // Both callbacks call showLoginSuccess, which navigates back to rewards and hides loading.
        // The failure callback logs an error only when success is false.
        launchLoginOnResult(
            onWebViewSuccess = {
                brazeService.signUpSuccessEvent()
                nativeAuthAnalytics.loginEvent(AuthAction.WEB_VIEW, AuthMethod.WEB_VIEW)
                showLoginSuccess()
            },
            onWebViewFailure = { success, errorMsg ->
                showLoginSuccess()
                if (!success)
                    nativeAuthAnalytics.loginErrorEvent(errorMsg, AuthMethod.SIGN_IN, AuthLabel.WEB_VIEW.value)
            },
            destinationType = AuthDestinationType.REWARDS_FRAGMENT,
            directions = GlobalActions.rewardsAction(),
            entryPoint = AuthEntryPoint.REWARDS_TAB
        )
    }

    fun setRedeemMode(isRedeemMode: Boolean?) {
        redeemMode = isRedeemMode
    }

    /**
     * Only true selects the redeem strings; null and false both give the at-restaurant points
     * text.
     */
    fun getRedeemTitle(isRedeemTitle: Boolean?) = if (isRedeemTitle == true) getStringResource(R.string.rewards_order_redeem_title) else getStringResource(
        R.string.rewards_order_at_restaurant_desc_points)

    fun getRedeemSubtitle(isRedeemTitle: Boolean?) = if (isRedeemTitle == true) getStringResource(R.string.rewards_order_redeem_desc) else getStringResource(
        R.string.rewards_order_at_restaurant_desc)

    private fun buildAuthDialog() = if (redeemMode == true) buildRedeemDialog() else buildPointsDialog()

    private fun buildPointsDialog() = WalletDirections.createAtRestaurantAction(
        rewardTitle(),
        getStringResource(R.string.rewards_order_at_restaurant_planet_desc),
        getStringResource(R.string.rewards_order_at_restaurant_button)
    )

    private fun buildRedeemDialog() = WalletDirections.createAtRestaurantAction(
        null,
        getStringResource(R.string.rewards_order_redeem_planet_desc),
        getStringResource(R.string.rewards_order_redeem_button)
    )

    // Points still needed for the next reward, else the first wallet reward's name
    private fun rewardTitle() = loyaltyService.pointsUntilUserReward().value?.let {
        // Reads the flow's value at call time, unlike rewardsWallet. A value of 40 is passed as
        // "40" into the formatted title string.
        getStringResource(R.string.rewards_order_at_restaurant_planet_title, it.toString())
    } ?: rewardsWallet?.name ?: ""

    private fun navigateToRewardsInfo() {
        emitNavigationEvent(NavigationEvent.Directions(WalletDirections.createRewardsInfoAction()))
    }

    private fun openRewardsSheet() {
        rewardsSheetEvent.sendValue(Unit)
    }

    private fun orderAtRestaurant() {
        analyticsManager.orderAtRestaurantEvent()
        // The dialog is chosen when the tap happens, using the current redeemMode.
        emitNavigationEvent(NavigationEvent.Directions(buildAuthDialog()))
    }

    private fun orderInApp() {
        // Only an explicit false opens the menu. Both true and null fall through to the
        // default-order path.
        if (redeemMode == false) {
            analyticsManager.orderInAppEvent()

            normerioController.openMenu()
        } else {
            analyticsManager.orderInAppEvent()
            startDefaultOrder()
        }
    }

    private fun showLoginSuccess() {
        emitNavigationEvent(NavigationEvent.Directions(GlobalActions.rewardsAction()))
        hideLoading()
    }

    private fun startDefaultOrder() {
        val status = menuService.getUserDefaults()
        // An active basket is checked first, so the saved defaults are never requested in that
        // case and the user goes straight to curbside selection.
        if (basketManager.hasActiveBasket()) {
            emitNavigationEvent(
                NavigationEvent.Directions(
                    WalletDirections.createSelectCurbsideAction(selectCurbside = false)
                )
            )
        } else if (status is DefaultOrderStatus.HasDeliveryRequiredDetails || status is DefaultOrderStatus.HasCurbsideRequiredDetails) {
            // Loading is flagged before the coroutine starts, and both the success and error
            // branches hide it again.
            flagLoading()
            viewModelScope.launch(dispatcherProvider.io) {
                // Runs on the io dispatcher, sending the saved delivery or curbside details
                // together with the current authorization state.
                basketManager.defaultBasketRequest(status.details, userAuthorizedState.value)
                .onSuccess {
                    hideLoading()
                    emitNavigationEvent(
                        NavigationEvent.Directions(
                            WalletDirections.createSelectCurbsideAction(selectCurbside = false)
                        )
                    )
                }.onError {
                    hideLoading()
                    // A failed request closes the wallet flow instead of showing an error here.
                    emitNavigationEvent(NavigationEvent.Directions(WalletDirections.createCloseAction()))
                }
            }
        } else {
            // Reached when there is no active basket and the defaults have no delivery or curbside
            // details, so no order can be built.
            emitNavigationEvent(NavigationEvent.Directions(WalletDirections.createCloseAction()))
        }
    }
}
