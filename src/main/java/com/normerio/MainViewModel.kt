/*
 * Holds the activity-wide state that every screen drives through one shared instance: navigation
 * requests, deep links, sign-in events, loading, the bag badge, and the last-call and update
 * prompts. Screens call its methods, which post values to LiveData fields and SingleLiveEvents
 * that the activity observes and acts on. The methods here that move between screens go through
 * navigate, which clears the loading state first. The init block starts long-lived collectors on
 * viewModelScope for recent orders, the bag restaurant's calendar, the authorization flag and
 * log-off events, so they stop when the view model is cleared. enableAuthService is the start-up
 * step: it refreshes the session, reports the first home view and replays a link saved earlier
 * with setDeeplinkUri.
 */
package com.normerio

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.navigation.ScreenNameTracker
import app.navigation.SingleLiveEvent
import app.navigation.UiState
import app.navigation.getDestinationFlag
import app.navigation.isDetailDestination
import app.navigation.isFullScreenDestination
import app.navigation.isNonTabDestination
import app.navigation.isTabDestination
import app.navigation.isTopLevelDestination
import com.auth0.android.result.Credentials
import com.normerio.domain.logic.DefaultOrderStatus
import com.normerio.domain.logic.ServiceDataHelper
import com.normerio.domain.logic.currentUTCTime
import com.normerio.domain.logic.getDefaultCalendar
import com.normerio.domain.logic.getTodayEndTime
import com.normerio.domain.logic.isClosingSoon
import com.normerio.domain.logic.isPastEndTime
import com.normerio.domain.model.Auth0Event
import com.normerio.domain.model.Basket
import com.normerio.domain.model.FavoritesState
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.OloAuthorization
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.RestaurantCalendar
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.auth.AuthBotDetectionEvent
import com.normerio.infrastructure.AnalyticsManager
import com.normerio.infrastructure.NativeAuthAnalyticsManager
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.bodyhelpers.RegisterInfoBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.Auth0Service
import com.normerio.services.FirebaseService
import com.normerio.services.LoyaltyService
import com.normerio.services.MenuService
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.RecentOrdersState
import com.normerio.services.RestaurantService
import com.normerio.services.UpdateManager
import com.normerio.services.basket.BasketAnalyticsType
import com.normerio.services.basket.BasketManager
import com.normerio.services.braze.DeeplinkDestination
import com.normerio.services.braze.uriToDestination
import com.normerio.services.radar.RadarService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.StringResIds
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * The activity's controller: tabs and navigation, deep links, web sign-in events, the bag badge,
 * the shared loading state and the start-up work. Every screen's view model reaches the same
 * instance (BaseViewModel.normerioController), so Koin holds it as a single.
 */
class MainViewModel(application: Application) : AndroidViewModel(application), KoinComponent {

    /**
     * Koin injects these lazily on first access. They are internal so that code in the same module
     * can reach the user, bag and restaurant services directly.
     */
    internal val userAuthService: NormerioUserAuthService by inject()
    internal val basketManager: BasketManager by inject()
    internal val restaurantService: RestaurantService by inject()
    // The lambdas save the selected restaurant through it: it is the app's preferences.
    internal val serviceDataHelper = NormerioSharedPrefs
    private val dataHelper: ServiceDataHelper by inject()
    private val auth0Service: Auth0Service by inject()
    private val menuService: MenuService by inject()
    private val loyaltyService: LoyaltyService by inject()
    private val updateManager: UpdateManager by inject()
    private val firebaseService: FirebaseService by inject()
    private val radarService: RadarService by inject()
    val analyticsManager: AnalyticsManager by inject()
    val nativeAuthAnalytics: NativeAuthAnalyticsManager by inject()
    val viewAnalyticsLogic: ScreenNameTracker by inject()

    /**
     * These private accessors are used by the inner classes below and return the same injected
     * instances. recentOrdersService is the menu service, and userPropertiesService is the
     * analytics manager.
     */
    private fun userAuthService() = userAuthService
    private fun basketManager() = basketManager
    private fun recentOrdersService() = menuService
    private fun userPropertiesService() = analyticsManager

    // region state
    private val loadingState = MutableStateFlow(false)
    /**
     * The loading methods set this with postValue, so they can be called from any thread.
     * loadingState is set directly, so it can change before this value is delivered.
     */
    private val _uiState = MutableLiveData<UiState>(UiState.Idle)
    val uiState: LiveData<UiState> = _uiState
    /**
     * Holds the job started by refreshPendingOrder. cancelActiveJob cancels it, and
     * navigateToHomeReset calls cancelActiveJob before going to the start.
     */
    private var activeJob: Job? = null
    /**
     * Only setDeeplinkUri stores this link. enableAuthService handles it after the session refresh
     * and then clears it, so each stored link is replayed at most once.
     */
    private var deeplinkUri: Uri? = null
    /**
     * Stays 0 until updateDestination is first called. isReservationActive, isNavigateHomeFlag and
     * the first home report in enableAuthService all read it.
     */
    private var currentDestination = 0
    /**
     * Only updateOrderId writes this field, and only OrderSyncCoroutine calls updateOrderId.
     */
    private var orderId: Long? = null
    /**
     * UserPropertiesUpdater resets this to 0 before its token refresh, and syncUserProfile sets it
     * to 1 once the profile step has run.
     */
    private var syncState = 0
    /**
     * Starts as null, and only hideGuestPrompt changes it, setting it to false.
     * getShowGuestPromptFlow exposes it read-only.
     */
    private val showGuestPrompt = MutableStateFlow<Boolean?>(null)
    /**
     * trackDestination sets this only when the tracker knows the destination, so an unknown id
     * keeps the previous screen. enableAuthService also sets it for the first home visit.
     */
    var currentScreen: Pair<String, String>? = null
        private set
    var isUpdatePromptEnabled = true
        private set
    /**
     * fetchUpdateInfo writes this from a coroutine, so it holds the previous answer until the
     * check returns.
     */
    var isUpdateRequired = false
        private set
    /**
     * Worked out from currentDestination on every read, so it follows the last updateDestination
     * call.
     */
    val isReservationActive: Boolean
        get() = isDetailDestination(currentDestination)
    /**
     * A stored id of 0 or below means no restaurant is selected and reads as null. For example, an
     * id of 0 gives null, and openMenu then opens the location sheet instead of the menu.
     */
    val selectedRestaurantId: Long?
        get() = basketManager.selectedRestaurantIDFlow.value.takeIf { it > 0 }
    val searchActiveFlow: Boolean
        get() = false
    // endregion

    // region live data the activity and its binding observe
    val navigationEvent = SingleLiveEvent<NavDirections?>()
    /**
     * Each event carries the callbacks for success and failure. startSignIn, startSignUp and
     * confirmLogout set it with value, so they must be called on the main thread.
     */
    val authEvents = SingleLiveEvent<Auth0Event>()
    val botDetectionEvents = SingleLiveEvent<AuthBotDetectionEvent>()
    val apiFailureEvents = SingleLiveEvent<ApiResult.Failure>()
    /**
     * This is another view of the same SingleLiveEvent, typed as MutableLiveData. A post through
     * either name reaches the same observers.
     */
    val apiFailures: MutableLiveData<ApiResult.Failure> get() = apiFailureEvents
    val toastEvents = SingleLiveEvent<ToastUiModel>()
    val modalEvents = SingleLiveEvent<ModalData>()
    val exitEvents = SingleLiveEvent<ExitEvent>()
    /**
     * A plain MutableLiveData, so the last link stays here until clearDeepLinkFlow sets it to
     * null. Each entry pairs the mapped destination with the link's full text.
     */
    val deeplinkEvents = MutableLiveData<Pair<DeeplinkDestination, String>?>()
    val screenViewEvent = SingleLiveEvent<Boolean>()
    val locationSheetEvent = SingleLiveEvent<Boolean>()
    /**
     * Set only by the CHECK_IN deep link, and only when both a current order and a profile exist.
     */
    val recentOrderCheck = SingleLiveEvent<Pair<UserProfileDetails, RecentOrder>?>()
    /**
     * refreshPendingOrder fires this with true only after a successful fetch of the last active
     * bag.
     */
    val checkoutReady = SingleLiveEvent<Boolean?>()
    val titleEnabled = MutableLiveData<Boolean?>()
    val resetBottomNav = MutableLiveData<Boolean>()
    val favoritesStateLiveData = MutableLiveData<FavoritesState?>()
    val shoppingBagVisible = MutableLiveData<Boolean>()
    val basketReset = SingleLiveEvent<Unit>()
    val timeReceiverEvent = SingleLiveEvent<Unit>()
    val reviewRequest = SingleLiveEvent<Unit>()
    val timeUpdated = MutableLiveData<LocalDateTime>()
    val retryDialogEvent = SingleLiveEvent<Unit>()
    /**
     * Null means no reminder is showing. showLastCallReminder posts either the message text or
     * null.
     */
    val lastCallMessage = MutableLiveData<String?>()
    val dismissLastCall = SingleLiveEvent<Boolean>()
    val toolbarTitle = MutableLiveData<String?>()
    val permissionsCheck = MutableLiveData<Boolean>()
    val startEvent = SingleLiveEvent<Unit?>()
    val ratingSubmitted = MutableLiveData<Boolean?>()
    val favoritesSheetEvent = SingleLiveEvent<Pair<OpenState, Boolean>>()
    val recentOrdersSheetEvent = SingleLiveEvent<Pair<NavigationState, Boolean>>()
    val themeChangeEvent = SingleLiveEvent<Unit>()
    val themeStyleLiveData = MutableLiveData<Boolean>()
    val bottomNavVisible = MutableLiveData<Boolean>()
    val isMenuVisible = MutableLiveData<Boolean>()
    val isModifyingShown = MutableLiveData<Boolean?>()
    /**
     * Another view of isMenuVisible, so it is true on tab destinations.
     */
    val navigateHome: LiveData<Boolean> get() = isMenuVisible
    /**
     * The getter is renamed because the JVM name of the property's default getter, isLoggedIn,
     * would clash with the isLoggedIn() method below. The flow becomes LiveData lazily, on first
     * access only.
     */
    @get:JvmName("getIsLoggedIn")
    val isLoggedIn: LiveData<Boolean> by lazy { userAuthService.isUserAuthorizedFlow().asLiveData() }
    /**
     * Each count yields its text and its number together; for example, 3 gives the pair ("3", 3).
     */
    val cartCount: LiveData<Pair<String, Int>?> by lazy {
        basketManager.basketProductCount.asLiveData().map { count -> count.toString() to count }
    }
    /**
     * True while the bag holds at least one product, so a count of 0 hides the badge.
     */
    val cartBadgeVisible: LiveData<Boolean?> by lazy { basketManager.basketProductCount.asLiveData().map { it > 0 } }
    /**
     * filterNotNull drops nulls, so observers only ever see analytics types that were actually
     * set.
     */
    val startOrderEvent: LiveData<BasketAnalyticsType> by lazy { basketManager.basketAnalyticsType.filterNotNull().asLiveData() }
    val cartFailures: LiveData<ApiResult.Failure?> by lazy { basketManager.basketValidationError.asLiveData() }
    val orderFailures: LiveData<ApiResult.Failure?> by lazy { basketManager.setDeliveryError.asLiveData() }
    val authFailures = MutableLiveData<ApiResult.Failure?>()
    val updateInfoFlow by lazy { updateManager.updateAvailableFlow.asLiveData() }
    /**
     * Both getters ask the service again on every read; nothing is cached here.
     */
    val auth0Account get() = auth0Service.auth0()
    val authDetails get() = auth0Service.authDetails()
    // endregion

    init {
        // the remote settings (wine club, waitlist, sign-in screens, store link) are fetched once, at the start
        viewModelScope.launch { firebaseService.fetchFirebaseConfiguration() }
        // Each recent-orders state goes to RecentOrdersCollector, which stores the orders and
        // checks the last-call reminder on success.
        viewModelScope.launch { recentOrdersService().recentOrdersFlow.collect { RecentOrdersCollector()(it) } }
        viewModelScope.launch {
            // Null calendars are skipped. Each new calendar checks the reminder again, but only
            // once recent orders have loaded successfully.
            basketManager().basketRestaurantCalendar.filterNotNull().collect { CalendarRefreshCollector()(it) }
        }
        // Once per sign-in: the updater's own token refresh authorizes the user again (a login event),
        // so following each login event would refresh for ever, revoking the token each request holds.
        viewModelScope.launch { userAuthService.isUserAuthorizedFlow().collect { if (it) UserPropertiesUpdater()() } }
        // Each log-off event fires basketReset for its observers.
        viewModelScope.launch { userAuthService.loggedOffEventFlow().collect { basketReset.value = Unit } }
    }

    // region loading
    fun loadingStateFlow(): MutableStateFlow<Boolean> = loadingState

    /**
     * Sets only the flow and leaves uiState unchanged, so showLoadingFlag still reads false after
     * this.
     */
    fun emitLoadingTrue() {
        loadingState.value = true
    }

    /**
     * The optional dp values are passed into the spinner state as given, nulls included.
     */
    fun flagLoading(dpBtm: Int? = null, dpTop: Int? = null) {
        loadingState.value = true
        _uiState.postValue(UiState.LoadingSpinner(dpBtm, dpTop))
    }

    /**
     * navigate ends here, and so do the idle aliases emitIdleState, resetIdle and
     * onActionFinished.
     */
    fun hideLoading() {
        loadingState.value = false
        _uiState.postValue(UiState.Idle)
    }

    fun startAuthLoading() = flagLoading()

    private fun emitIdleState() = hideLoading()

    fun resetIdle() = hideLoading()

    fun onActionFinished() = hideLoading()

    /**
     * Reads the value already delivered. A spinner posted a moment ago with postValue may not be
     * applied yet, so this can read false right after flagLoading.
     */
    fun showLoadingFlag(): Boolean = _uiState.value is UiState.LoadingSpinner
    // endregion

    // region navigation
    private fun navigate(directions: NavDirections) {
        // The loading state is cleared first, so the next screen does not open with the spinner
        // still up.
        hideLoading()
        // postValue makes this callable from coroutines. If several directions are posted before
        // the main thread runs, only the latest is delivered.
        navigationEvent.postValue(directions)
    }

    fun cancelActiveJob() {
        activeJob?.cancel()
        activeJob = null
    }

    fun openMenu() {
        // Without a selected restaurant the menu has nothing to show: the location sheet asks for one.
        if (selectedRestaurantId == null) locationSheetEvent.value = true
        else navigate(GlobalActions.factory.menuAction())
    }

    /**
     * Any restaurant id, whatever its value, marks the restaurant unavailable before the list
     * opens. With no id, that flag is left alone.
     */
    fun openLocations(restaurantId: Long? = null) {
        restaurantId?.let { basketManager.setIsRestaurantAvailable(false) }
        navigate(ActionOnlyNavDirections(R.id.action_global_locationsFragment))
    }

    fun openMe() = navigate(ActionOnlyNavDirections(R.id.action_global_me))

    fun openIcons() = navigate(ActionOnlyNavDirections(R.id.action_global_icons))

    /**
     * Both overloads, and the showPagination, showBasket and startCheckout aliases, lead to the
     * cart action.
     */
    fun openBasket() = navigate(GlobalActions.factory.cartAction())
    fun openBasket(productAddedToast: Boolean, moreItems: Boolean) =
        navigate(GlobalActions.factory.cartAction(productAddedToast, moreItems))
    fun showPagination(productAddedToast: Boolean, moreItems: Boolean) = openBasket(productAddedToast, moreItems)
    fun showBasket() = openBasket()

    fun startCheckout() = openBasket()

    /** Closing the order's confirmation goes back to the start. */
    fun onOrderConfirmationClosed() = navigateToHomeReset()

    fun onLocationSheetConfirmed() = openLocations()

    /**
     * The pending-order fetch is cancelled first, so its checkoutReady cannot fire after the
     * reset.
     */
    fun navigateToHomeReset() {
        cancelActiveJob()
        navigate(NavGraphDirections.actionGlobalStart())
    }

    /**
     * True only when the current destination's flag equals false.
     */
    fun isNavigateHomeFlag(): Boolean = getDestinationFlag(currentDestination) == false

    fun currentDestinationId(): Int = currentDestination

    /**
     * This only stores the id. The visibility fields change in onDestinationChanged, so callers
     * need both methods.
     */
    fun updateDestination(destinationId: Int) {
        currentDestination = destinationId
    }

    /**
     * Sets every field with value, so it must run on the main thread. A tab destination that is
     * not full screen shows the menu and the bag and turns resetBottomNav off. A full-screen tab
     * destination hides the bag and turns resetBottomNav on.
     */
    fun onDestinationChanged(destinationId: Int) {
        isMenuVisible.value = isTabDestination(destinationId)
        bottomNavVisible.value = isNonTabDestination(destinationId)
        titleEnabled.value = !isTopLevelDestination(destinationId)
        isModifyingShown.value = getDestinationFlag(destinationId)
        shoppingBagVisible.value = isTabDestination(destinationId) && !isFullScreenDestination(destinationId)
        resetBottomNav.value = isFullScreenDestination(destinationId)
    }

    fun trackDestination(destinationId: Int) {
        viewAnalyticsLogic.getScreenFor(destinationId)?.let { currentScreen = it }
    }

    /**
     * Home asks for the permission check every time it is shown. The stored review date is parsed
     * as LocalDateTime text, the ISO form that saveReviewPromptShownDate writes.
     */
    fun onFragmentShown(destinationId: Int) {
        if (destinationId == R.id.home) permissionsCheck.value = true
        // The review prompt comes once a year, after an order is placed.
        if (destinationId == R.id.orderConfirmationDialog &&
            LocalDateTime.parse(NormerioSharedPrefs.getReviewPromptShownDate()).isBefore(LocalDateTime.now().minusYears(1L))
        ) reviewRequest.value = Unit
    }

    fun setBagVisibility(isVisible: Boolean) {
        shoppingBagVisible.value = isVisible
    }
    // endregion

    // region deep links
    fun setDeeplinkUri(uri: Uri?) {
        // This only stores the link; enableAuthService handles it once the session is refreshed.
        deeplinkUri = uri
    }

    /**
     * Links that uriToDestination cannot map are dropped. A mapped link is posted together with
     * its full text.
     */
    private suspend fun handleDeeplinkUri(uri: Uri) {
        uriToDestination(uri)?.let { deeplinkEvents.postValue(it to uri.toString()) }
    }

    /**
     * Starts a collector that keeps routing links until the view model is cleared.
     */
    fun setDeeplinkHandler(onRoute: (Pair<DeeplinkDestination, String>) -> Unit) {
        viewModelScope.launch { DeeplinkRouteCoroutine(onRoute)() }
    }

    private suspend fun handleDeeplinkRoute(onRoute: (Pair<DeeplinkDestination, String>) -> Unit) {
        // Braze in-app and push links arrive through the auth service's deep link flow.
        userAuthService.deepLinkFlow().collect { (destination, url) ->
            if (destination != null) {
                // Only entries that have a destination are routed, and each routed entry is
                // cleared from the service right after its handler runs.
                onRoute(destination to url)
                userAuthService.clearDeepLinkFlow()
            }
        }
    }

    /**
     * Clears both copies of the link: the local LiveData and the service's flow.
     */
    fun clearDeepLinkFlow() {
        deeplinkEvents.value = null
        userAuthService.clearDeepLinkFlow()
    }

    /**
     * Maps each destination to a single action. WEB_VIEW opens the link's url query parameter, or
     * the whole link when there is none; for example, a link ending in ?url=X opens X. URL leaves
     * the app through launchIntent.
     */
    fun handleDeeplink(destination: DeeplinkDestination, url: String) {
        when (destination) {
            DeeplinkDestination.HOME -> navigate(GlobalActions.factory.actionToHome())
            DeeplinkDestination.ORDER -> openMenu()
            DeeplinkDestination.CART -> openBasket()
            DeeplinkDestination.ACCOUNT -> openMe()
            DeeplinkDestination.REWARDS -> navigate(GlobalActions.factory.rewardsAction())
            DeeplinkDestination.REWARD_INFO -> navigate(ActionOnlyNavDirections(R.id.brareZa))
            DeeplinkDestination.RESERVATION -> openLocations()
            DeeplinkDestination.SPECIAL_RESERVATION -> navigate(ActionOnlyNavDirections(R.id.dorveToDetails))
            DeeplinkDestination.CONFIRMATION -> navigate(ActionOnlyNavDirections(R.id.action_global_orderConfirmationFragment))
            DeeplinkDestination.WEB_VIEW -> navigate(GlobalActions.factory.webViewAction(Uri.parse(url).getQueryParameter("url") ?: url))
            DeeplinkDestination.URL -> launchIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            DeeplinkDestination.CHECK_IN -> {
                // Check-in starts the trip for the current order (the activity asks for location first) and opens the check-in.
                val order = menuService.currentOrdersFlow().value.firstOrNull()
                val profile = userAuthService.userProfileFlow().value
                // The check-in pair is set only when both an order and a profile exist, but the
                // parking screen opens in either case.
                if (order != null && profile != null) recentOrderCheck.value = profile to order
                navigate(ActionOnlyNavDirections(R.id.curbsideParking))
            }
        }
    }
    // endregion

    // region sign-in
    fun enableAuthService() {
        userAuthService.enableAuthService()
        viewModelScope.launch {
            // The coroutine suspends until the session refresh ends, so the home report and the
            // saved link come after it.
            SessionRefreshCoroutine()()
            // The tracker holds the first home visit back until the session is ready; it is reported once here.
            if (currentDestination == R.id.home) {
                currentScreen = viewAnalyticsLogic.getFirstHomeScreen()
                screenViewEvent.value = true
            }
            deeplinkUri?.let { HandleUriCoroutine(it)() }
            // The link is cleared even when no destination matched, so each stored link is tried
            // once.
            deeplinkUri = null
        }
        // The update check runs in its own coroutine, in parallel with the session refresh.
        fetchUpdateInfo()
    }

    /**
     * A successful authorization with a loaded profile fetches the signed-in user's data. Any
     * failure, or a missing profile, falls back to the anonymous data.
     */
    private suspend fun refreshSession() {
        val authorized = userAuthService.authorizeUser()
        val profile = userAuthService.userProfileFlow().value
        if (authorized is ApiResult.Success<*> && profile != null) dataHelper.fetchAuthorizedUserRequiredData(profile)
        else dataHelper.fetchAnonymousUserRequiredData()
    }

    /**
     * Reads the flow's current value once, unlike the isLoggedIn LiveData property that observers
     * watch.
     */
    fun isLoggedIn(): Boolean = userAuthService.isUserAuthorizedFlow().value

    // The account tab shows the rewards programme's home where the build enables it (ProfileViewModel).
    private val rewardsEnabled = MutableStateFlow(application.resources.getBoolean(R.bool.rewards_enabled))
    fun rewardsEnabledFlow(): StateFlow<Boolean> = rewardsEnabled

    // After a web sign-in started from a screen (the account tab): a toast says that it went through.
    fun showSnackbar(destinationId: Int) {
        // Shows nothing when the user is not signed in.
        if (isLoggedIn()) showToast(ToastUiModel(getApplication<Application>().getString(R.string.account_signed_in), isSuccess = true))
    }

    fun startSignIn(onSuccess: () -> Unit, onFailure: (Boolean, String?) -> Unit) {
        authEvents.value = Auth0Event.LoginOnResult(onSuccess, onFailure)
    }

    fun startSignUp(onSuccess: () -> Unit, onFailure: (Boolean, String?) -> Unit) {
        authEvents.value = Auth0Event.SignUpOnResult(onSuccess, onFailure)
    }

    /**
     * Both outcomes only clear the loading state; the failure's flag and message are ignored.
     */
    fun login() = startSignIn(::emitIdleState) { _, _ -> emitIdleState() }

    fun signUp() = startSignUp(::emitIdleState) { _, _ -> emitIdleState() }

    /**
     * LoginCoroutine receives this coroutine's scope and starts the authorization in it.
     */
    fun signInWithCredentials(credentials: Credentials, onSuccess: () -> Unit) {
        viewModelScope.launch { LoginCoroutine(onSuccess, credentials)(this) }
    }

    fun registerMailingList(credentials: Credentials) {
        val user = credentials.user
        // Returns without signing up when the Auth0 user has no email.
        val email = user.email ?: return
        viewModelScope.launch {
            // The list number is read from a string resource and parsed with toInt, so that
            // resource must hold digits.
            loyaltyService.mailingListSignup(
                RegisterInfoBody(
                    getApplication<Application>().getString(StringResIds.mailingListNumber).toInt(),
                    getApplication<Application>().getString(StringResIds.mailingListText),
                    user.givenName, user.familyName, null, null,
                    null, null, email, true, "",
                    false, email, currentUTCTime()
                )
            )
        }
    }

    fun hideGuestPrompt() {
        showGuestPrompt.value = false
        // Hiding the prompt also clears the loading state.
        emitIdleState()
    }

    fun getShowGuestPromptFlow(): StateFlow<Boolean?> = showGuestPrompt

    /**
     * With the dialog, logout runs only when OK is pressed; without it, logout runs at once. A
     * successful logout goes to the start through navigateToHomeReset.
     */
    fun confirmLogout(withDialog: Boolean = true) {
        val logout = { authEvents.value = Auth0Event.Logout(::navigateToHomeReset) { _, _ -> emitIdleState() } }
        if (withDialog) showModal(
            ModalData(
                title = R.string.leave_task,
                okButtonTextRes = R.string.yes,
                okButtonClick = logout,
                cancelButtonTextRes = R.string.cancel_reservation_dismiss,
                cancelButtonVisible = true
            )
        ) else logout()
    }

    fun completeLogout(onSuccess: () -> Unit, onFailure: (Boolean, String) -> Unit) {
        // The session is cleared first, and then onSuccess is called.
        clearSession()
        onSuccess()
    }

    fun clearSession() {
        userAuthService.revokeAuthorization()
        dataHelper.clearCachedUserData()
        // The log-off event is emitted last, after the authorization is revoked and the cached
        // data is gone.
        userAuthService.emitLoggedOffEvent()
    }

    private fun setSyncState(state: Int) {
        syncState = state
    }

    private suspend fun refreshAuthToken() {
        // Called with forceRefresh = true, and its result is ignored.
        userAuthService.authorizeUser(forceRefresh = true)
    }

    private suspend fun syncUserProfile() {
        // When no profile is loaded the fetch is skipped, but the next line still marks the sync
        // as done (1).
        userAuthService.userProfileFlow().value?.let { dataHelper.fetchAuthorizedUserRequiredData(it) }
        setSyncState(1)
    }
    // endregion

    // region bag and orders
    fun refreshPendingOrder() {
        // Replaces activeJob with this launch. checkoutReady fires only on a successful fetch; a
        // null or failed result leaves it untouched.
        activeJob = viewModelScope.launch {
            if (LastBasketFetcher()() is ApiResult.Success<*>) checkoutReady.value = true
        }
    }

    fun resetCheckout() {
        // The bag is dumped before startEvent fires, so the event's observers see an empty bag.
        basketManager.dumpBasket()
        startEvent.value = Unit
    }

    /**
     * The message of the bag's current validation failure, or null when there is none.
     */
    fun getCartMessage(): String? = basketManager.basketValidationError.value?.message

    fun refreshTime() {
        timeUpdated.value = LocalDateTime.now()
        // Every time refresh also checks the last-call reminder again.
        showLastCallReminder()
    }

    fun refreshOrderAvailability() {
        viewModelScope.launch {
            restaurantAvailability(basketManager.basketRestaurant.value?.id)
            // After the availability check for the bag's restaurant, the retry dialog is requested
            // only when a bag is active and its restaurant is unavailable.
            if (basketManager.hasActiveBasket() && !basketManager.restaurantIsAvailable()) retryDialogEvent.value = Unit
        }
    }

    fun confirmDialogAction() = refreshOrderAvailability()

    fun emitRestaurantSelected() = refreshOrderAvailability()

    fun loadCurrentRestaurant() {
        // Passes null when no restaurant is selected.
        viewModelScope.launch { restaurantAvailability(selectedRestaurantId) }
    }

    // Rewards at checkout (WalletRewardsViewModel): back to the restaurants, the bag's restaurant
    // checked again, and the signed-in user's rewards fetched again once one is applied.
    fun navigateToRestaurants() = openLocations()

    suspend fun loadBasketRestaurant() = restaurantAvailability(basketManager.basketRestaurant.value?.id)

    suspend fun refreshRewards(selectionConfirmed: Boolean) {
        // The profile data is fetched first. Then, with no reward or no active bag, a confirmed
        // selection only refreshes the bag, and an unconfirmed one does nothing more.
        userAuthService.userProfileFlow().value?.let { dataHelper.fetchAuthorizedUserRequiredData(it) }
        // The reward chosen in the wallet goes on the bag there is.
        val reward = basketManager.selectedRewardFlow.value
        if (reward != null && basketManager.hasActiveBasket()) basketManager.applyCheetahReward(reward, selectionConfirmed)
        else if (selectionConfirmed) basketManager.refreshBasket()
    }

    private fun showLastCallReminder() {
        val calendar = basketManager.basketRestaurantCalendar.value?.getDefaultCalendar()
        // Past closing time the reminder is removed: dismissLastCall fires only if a message was
        // showing, and the message is then cleared.
        if (calendar.isPastEndTime()) {
            if (!lastCallMessage.value.isNullOrEmpty()) dismissLastCall.postValue(true)
            lastCallMessage.postValue(null)
            return
        }
        // The reminder is shown once a day, while a bag is open and the restaurant closes soon.
        val today = LocalDate.now().toString()
        // The stored text is a full LocalDateTime, which starts with the ISO date. The prefix test
        // therefore matches any time stored today and blocks a second reminder until the date
        // changes.
        if (basketManager.hasActiveBasket() && calendar.isClosingSoon() &&
            !NormerioSharedPrefs.getLastCallShownDate().startsWith(today)
        ) {
            // The date is recorded before the message is posted, so a second check on the same day
            // does not repeat it.
            NormerioSharedPrefs.setLastCallShownDate(LocalDateTime.now().toString())
            // The closing time is formatted with hours, minutes and AM or PM, such as 9:30 PM.
            // With no end time, the message gets an empty string.
            val closes = calendar.getTodayEndTime()?.format(DateTimeFormatter.ofPattern("h:mm a")) ?: ""
            lastCallMessage.postValue(getApplication<Application>().getString(R.string.last_call_message, closes))
        }
    }

    private fun storeRecentOrders(recentOrders: List<RecentOrder>) {
        // The count is stored as a Long, and each non-null order reference is handed to the
        // preferences one at a time.
        NormerioSharedPrefs.setOrderCount(recentOrders.size.toLong())
        recentOrders.mapNotNull { it.orderRef }.forEach(NormerioSharedPrefs::setOrderRef)
    }

    private fun updateOrderId(orderId: Long?) {
        this.orderId = orderId
    }

    private suspend fun syncOrderStatus(status: DefaultOrderStatus, fireAndForget: Boolean, oloOrderSource: String, time: Long) {
        val request: suspend () -> Unit = {
            val result = basketManager.defaultBasketRequest(status.details, isLoggedIn())
            if (result is ApiResult.Failure) apiFailureEvents.postValue(result)
        }
        // With fireAndForget, the request runs in a new coroutine and this returns at once;
        // otherwise this suspends until the request ends. In both cases a failure is posted to
        // apiFailureEvents.
        if (fireAndForget) viewModelScope.launch { request() } else request()
    }

    internal suspend fun reloadOrder(status: DefaultOrderStatus, isHandDeliveryOn: Boolean, url: String, orderId: Long) {
        // isHandDeliveryOn is passed as OrderSyncCoroutine's fireAndForget and url as its
        // oloOrderSource, and the time is taken at the moment of the call.
        OrderSyncCoroutine(orderId, status, isHandDeliveryOn, url, System.currentTimeMillis())()
    }
    // endregion

    // region prompts, permissions and updates
    fun showToast(uiModel: ToastUiModel) {
        // This and the two methods below use postValue, so they can be called from background
        // threads.
        toastEvents.postValue(uiModel)
    }

    fun showModal(modalData: ModalData) {
        modalEvents.postValue(modalData)
    }

    fun launchIntent(intent: Intent) {
        // Wraps the intent in an exit event for observers of exitEvents.
        exitEvents.postValue(ExitEvent.ExitWithUriEvent(intent))
    }

    /**
     * Stored as ISO LocalDateTime text, the form that onFragmentShown parses.
     */
    fun saveReviewPromptShownDate() = NormerioSharedPrefs.setReviewPromptShownDate(LocalDateTime.now().toString())

    private fun fetchUpdateInfo() {
        // isUpdateRequired is written when the check returns, not when this method returns.
        viewModelScope.launch { isUpdateRequired = updateManager.checkUpdateAvailability() }
    }

    // The update prompt is shown once; a cancelled or failed update turns it on again.
    fun checkForUpdates() {
        isUpdatePromptEnabled = false
        fetchUpdateInfo()
    }

    fun checkForUpdatesOnResult() {
        isUpdatePromptEnabled = true
        fetchUpdateInfo()
    }

    /**
     * Each of these three checks delegates to a stored-date comparison in the preferences.
     */
    fun requiresNotificationPermission(): Boolean = NormerioSharedPrefs.diffBetweenDateNotification()

    fun requiresLocationPermission(): Boolean = NormerioSharedPrefs.diffBetweenDateLocation()

    fun requiresBackgroundLocation(): Boolean = NormerioSharedPrefs.diffBetweenDateBackgroundLocation()

    fun startRadarFineLocation() = radarService.startRadarFineLocation()

    fun startRadarBackgroundLocation() = radarService.startRadarBackgroundLocation()
    // endregion


    inner class HandleUriCoroutine(private val uri: Uri) {
        // Wraps handleDeeplinkUri so that enableAuthService can call it as a function object.
        suspend operator fun invoke() {
            handleDeeplinkUri(uri)
        }
    }

    /**
     * Signs in with the Auth0 credentials. authorizeUser runs as an async child of the given
     * scope, and the loading state is cleared whether or not it succeeds.
     */
    inner class LoginCoroutine(
        private val onLoggedIn: () -> Unit,
        private val credentials: Credentials
    ) {
        inner class AuthorizeUserCoroutine() {
            suspend operator fun invoke(): ApiResult<OloAuthorization> {
                // Authorizes with the credentials held by the enclosing LoginCoroutine.
                return userAuthService().authorizeUser(credentials)
            }
        }

        suspend operator fun invoke(scope: CoroutineScope) {
            val authorizeUserCoroutine = scope.async {
                AuthorizeUserCoroutine()()
            }
            // The result is awaited, so onLoggedIn runs after authorizeUser finishes, and only
            // when it succeeded.
            val result = authorizeUserCoroutine.await()
            if (result is ApiResult.Success<*>) onLoggedIn()
            emitIdleState()
        }
    }

    inner class SessionRefreshCoroutine() {
        suspend operator fun invoke() {
            // Delegates to refreshSession, which chooses between the signed-in and the anonymous
            // data.
            refreshSession()
        }
    }

    inner class CalendarRefreshCollector() {
        /**
         * The calendar list itself is not read. It only triggers a reminder check, and only once
         * recent orders have loaded.
         */
        suspend operator fun invoke(operatingSlots: List<RestaurantCalendar>) {
            if (recentOrdersService().recentOrdersFlow.value is RecentOrdersState.Success) {
                showLastCallReminder()
            }
        }
    }

    inner class DeeplinkRouteCoroutine(private val onRoute: (Pair<DeeplinkDestination, String>) -> Unit) {
        suspend operator fun invoke() {
            // Suspends for as long as the deep link flow is collected.
            handleDeeplinkRoute(onRoute)
        }
    }

    inner class LastBasketFetcher() {
        suspend operator fun invoke(): ApiResult<Basket>? {
            // Returns the bag manager's result unchanged, null included.
            return basketManager().fetchLastActiveBasket()
        }
    }

    inner class RecentOrdersCollector() {
        suspend operator fun invoke(state: RecentOrdersState) {
            // Only a Success state is acted on: its orders are stored and then the reminder is
            // checked.
            when (state) {
                is RecentOrdersState.Success -> {
                    storeRecentOrders(state.recentOrders)
                    showLastCallReminder()
                }
                else -> Unit
            }
        }
    }

    inner class UserPropertiesUpdater() {
        /**
         * The steps run in order: the sync state is reset to 0, the token is refreshed, the
         * profile data is fetched (setting the state to 1), and then the analytics user property
         * is updated.
         */
        suspend operator fun invoke() {
            setSyncState(0)
            refreshAuthToken()
            syncUserProfile()
            userPropertiesService().updateUserProperty()
        }
    }

    inner class OrderSyncCoroutine(private val orderId: Long?, private val status: DefaultOrderStatus, private val fireAndForget: Boolean, private val oloOrderSource: String,
                               private val time: Long) {
        /**
         * Records the order id first, then syncs its status.
         */
        suspend operator fun invoke() {
            updateOrderId(orderId)
            syncOrderStatus(status, fireAndForget, oloOrderSource, time)
        }
    }
}
