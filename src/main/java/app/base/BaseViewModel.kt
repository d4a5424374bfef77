/*
 * Base class for the app's Android view models: it turns user actions into navigation events, auth
 * launches, intents, modals and loading changes. Most of the app-wide work goes through the
 * injected main view model, which owns loading, modals, intents, logout and the API-failure and
 * bot-detection streams. Navigation events are posted on a one-shot LiveData that a screen
 * observes. The auth entry points save a destination type in the auth service, and
 * navigateToAuthDestination later reads it back to choose where to go. Helpers read resources
 * through the application context, write LiveData safely and turn flows into StateFlows.
 */
package app.base

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.navigation.NavEvent
import app.navigation.ScreenNameTracker
import app.navigation.SingleLiveEvent
import app.profile.NavigationActions
import com.normerio.NormerioApplication
import com.normerio.GlobalActions
import com.normerio.MainViewModel
import com.normerio.R
import com.normerio.domain.model.AuthDestinationType
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.domain.model.auth.AuthBotDetectionEvent
import com.normerio.domain.model.productdetail.BasketProductDefaults
import com.normerio.infrastructure.AnalyticsManager
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.NativeAuthAnalyticsManager
import com.normerio.infrastructure.coroutine.DispatcherProvider
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.FirebaseService
import com.normerio.services.braze.BrazeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.navigation.SingleLiveEvent as LiveEvent
import timber.log.Timber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseViewModel(
    application: Application
) : AndroidViewModel(application), KoinComponent {

    /**
     * Each dependency comes from Koin through a lazy delegate, so it is resolved the first time it
     * is read, not when the class is built.
     */
    protected val analyticsManager: AnalyticsManager by inject()
    protected val dispatcherProvider: DispatcherProvider by inject()
    protected val appRepository: ScreenNameTracker by inject()
    private val userAuthService: NormerioUserAuthService by inject()
    private val firebaseService: FirebaseService by inject()
    val nativeAuthAnalytics: NativeAuthAnalyticsManager by inject()
    val brazeService: BrazeService by inject()
    val normerioController: MainViewModel by inject()

    private val navigationEventsChannel = LiveEvent<NavEvent>()
    private val navigationEventsLive: LiveData<NavEvent> = navigationEventsChannel
    val stringEvents = SingleLiveEvent<String>()
    /**
     * Reading this at construction resolves normerioController at once, so that dependency is
     * created with every view model.
     */
    val loadingState: MutableStateFlow<Boolean> = normerioController.loadingStateFlow()

    val navigationEvents: LiveData<NavEvent>
        get() = navigationEventsLive

    val userAuthorizedState: LiveData<Boolean>
        get() = userAuthService.isUserAuthorizedFlow().asLiveData()

    private val isNewCustomizeItUi: Boolean
        get() = firebaseService.isNewCustomizeItUi.value

    private val isWebViewSignInEnabled: Boolean
        get() = firebaseService.isWebViewSignIn

    private val isWebViewSignUpEnabled: Boolean
        get() = firebaseService.isWebViewSignUp

    protected val context: Context
        get() = getApplication<NormerioApplication>().applicationContext

    protected fun getBooleanResource(res: Int): Boolean = context.resources.getBoolean(res)

    protected fun getDrawableResource(res: Int): Drawable? = ContextCompat.getDrawable(context, res)

    protected fun getStringResource(res: Int): String = context.getString(res)

    protected fun getStringResource(res: Int, vararg formatArgs: Any): String =
        context.getString(res, *formatArgs)

    protected fun getDensity(): Float = context.resources.displayMetrics.density

    /**
     * Picks one of four actions from the remote flag and the edit condition, where editing means
     * defaults were given or the entry point is BAG. For example, with the flag off, the entry
     * point BAG and null defaults, the result is productDetailsEditAction.
     */
    fun handleProductDetailsNavigation(
        productId: Long,
        basketProductsDefault: BasketProductDefaults? = null,
        entryPoint: ProductDetailsEntryPoint = ProductDetailsEntryPoint.MENU
    ) {
        val directions: NavDirections = when {
            isNewCustomizeItUi && (basketProductsDefault != null || entryPoint == ProductDetailsEntryPoint.BAG) ->
                GlobalActions.factory.customizeItEditAction(productId, basketProductsDefault, entryPoint)
            isNewCustomizeItUi ->
                GlobalActions.factory.customizeItAction(productId, null, entryPoint)
            basketProductsDefault != null || entryPoint == ProductDetailsEntryPoint.BAG ->
                GlobalActions.factory.productDetailsEditAction(productId, entryPoint, basketProductsDefault)
            else ->
                GlobalActions.factory.productDetailsAction(productId, entryPoint, null)
        }
        emitNavigationEvent(NavEvent.Directions(directions))
    }

    fun resetSessionState() = normerioController.emitRestaurantSelected()

    fun navigateToHome() {
        emitNavigationEvent(NavEvent.Directions(GlobalActions.factory.paymentAction()))
    }

    /**
     * With web sign-in on, the callbacks go to the main view model and directions are not used.
     * Otherwise the destination type is saved for navigateToAuthDestination and directions are
     * navigated to. The login click is logged in both cases.
     */
    fun launchLoginOnResult(
        onWebViewSuccess: () -> Unit,
        onWebViewFailure: (error: Boolean, message: String?) -> Unit,
        destinationType: AuthDestinationType = AuthDestinationType.ALTERNATE_AUTH,
        directions: NavDirections,
        entryPoint: AuthEntryPoint
    ) {
        if (isWebViewSignInEnabled) {
            normerioController.startSignIn(onWebViewSuccess, onWebViewFailure)
        } else {
            userAuthService.setAuthDestinationType(destinationType)
            emitNavigationEvent(NavEvent.Directions(directions))
        }

        val action = if (isWebViewSignInEnabled) AuthAction.WEB_VIEW else AuthAction.NATIVE_FLOW
        nativeAuthAnalytics.loginClickEvent(action, entryPoint)
    }

    /**
     * Works like launchLoginOnResult, but always navigates to the fixed sign-up action on the
     * native path and logs a sign-up click instead.
     */
    protected fun launchSignUpOnResult(
        onWebViewSuccess: () -> Unit,
        onWebViewFailure: (error: Boolean, message: String?) -> Unit,
        authDestinationType: AuthDestinationType = AuthDestinationType.ALTERNATE_AUTH,
        entryPoint: AuthEntryPoint
    ) {
        if (isWebViewSignUpEnabled) {
            normerioController.startSignUp(onWebViewSuccess, onWebViewFailure)
        } else {
            userAuthService.setAuthDestinationType(authDestinationType)
            emitNavigationEvent(NavEvent.Directions(NavigationActions.signUpAction()))
        }

        val action = if (isWebViewSignUpEnabled) AuthAction.WEB_VIEW else AuthAction.NATIVE_FLOW
        nativeAuthAnalytics.signUpClickEvent(action, entryPoint)
    }

    fun launchUserLogout(withDialog: Boolean = true) = normerioController.confirmLogout(withDialog)

    /**
     * Reads the destination type saved by the launch methods. Any value not listed here, such as
     * the default ALTERNATE_AUTH, falls back to navigating up.
     */
    fun navigateToAuthDestination() {
        when (userAuthService.authType.value) {
            AuthDestinationType.ACCOUNT_FRAGMENT -> navigateToAccount()
            AuthDestinationType.REWARDS_FRAGMENT -> navigateToRewards()
            AuthDestinationType.HOME_FRAGMENT -> navigateToHome()
            AuthDestinationType.CONTACT_INFO_FRAGMENT -> navigateToContactInfo()
            AuthDestinationType.MENU_FRAGMENT -> navigateToMenu()
            else -> navigateToFallback()
        }
    }

    /**
     * This posts directly rather than through emitNavigationEvent, but it hides loading first in
     * the same way.
     */
    protected fun navigateToFallback() {
        hideLoading()
        navigationEventsChannel.postValue(NavEvent.Up)
    }

    private fun navigateToAccount() {
        emitNavigationEvent(NavEvent.Directions(GlobalActions.factory.bagAction()))
    }

    fun navigateToRewards() {
        emitNavigationEvent(NavEvent.Directions(GlobalActions.factory.categoriesAction()))
    }

    private fun navigateToContactInfo() {
        emitNavigationEvent(
            NavEvent.Directions(
                GlobalActions.factory.contactInfoActionDefaults()
            )
        )
    }

    private fun navigateToMenu() {
        emitNavigationEvent(
            NavEvent.Directions(
                GlobalActions.factory.menuFragmentActionDefaults(0L)
            )
        )
    }

    /**
     * The destination id -1 is passed on unchanged. How the observer reads it is decided by the
     * observer's own handling of NavEvent.Back. Unlike the navigate methods, this does not hide
     * loading.
     */
    protected fun popBackStack(@IdRes destinationId: Int = -1, inclusive: Boolean = false) {
        navigationEventsChannel.postValue(NavEvent.Back(destinationId, inclusive))
    }

    fun openWebPage(url: String) {
        emitNavigationEvent(NavEvent.Directions(GlobalActions.factory.webViewAction(url)))
    }

    fun reportBotDetection(event: AuthBotDetectionEvent) {
        normerioController.botDetectionEvents.sendValue(event)
    }

    fun openSecureUrl(url: String) {
        emitNavigationEvent(NavEvent.Directions(GlobalActions.factory.webViewReturnHomeAction(url)))
    }

    fun dialPhoneNumber(telephone: String) {
        // The number is put into the string resource to build the URI. ACTION_DIAL opens the
        // dialer with the number filled in and does not place the call.
        val uri = context.getString(R.string.uri_telephone, telephone)
        launchIntent(Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse(uri)
        })
    }

    fun showModal(modalData: ModalData) {
        normerioController.showModal(modalData)
    }

    /**
     * With the default WhileSubscribed(5000L), the upstream keeps running for 5 seconds after the
     * last collector leaves, so a quick resubscribe, such as after a configuration change, does
     * not restart it.
     */
    fun <T> Flow<T>.defaultState(
        customScope: CoroutineScope = viewModelScope,
        started: SharingStarted = SharingStarted.WhileSubscribed(5000L),
        initialValue: T
    ): StateFlow<T> = stateIn(customScope, started, initialValue)

    fun postApiFailure(apiResult: ApiResult.Failure) {
        normerioController.apiFailureEvents.postValue(apiResult)
    }

    fun launchIntent(intent: Intent) {
        normerioController.launchIntent(intent)
    }

    /**
     * Same sharing rule as defaultState. The initial value is nullable and defaults to null, so
     * collectors see null until the LiveData emits.
     */
    fun <T> LiveData<T>.defaultStateFlow(
        customScope: CoroutineScope = viewModelScope,
        started: SharingStarted = SharingStarted.WhileSubscribed(5000L),
        initialValue: T? = null
    ): StateFlow<T?> = asFlow().stateIn(customScope, started, initialValue)

    // Posts the value if this LiveData is writable, otherwise logs it
    protected fun <T> LiveData<T>.post(value: T) {
        // postValue may be called from any thread and delivers the value on the main thread. If
        // several posts happen before delivery, only the last one is kept.
        val mutable = this as? MutableLiveData<T>
        if (mutable != null) {
            mutable.postValue(value)
            return
        }
        // This branch is reached only when the receiver is not a MutableLiveData.
        val event = this as? LiveEvent<T>
        if (event != null) {
            event.postValue(value)
            return
        }
        Timber.d("[post] unable to postValue for $this")
    }

    fun completeLoading() = normerioController.emitLoadingTrue()

    fun sendEmail(address: String) {
        // The address is put into the string resource to form the mailto-style URI for
        // ACTION_SENDTO.
        val uri = context.getString(2132017577, address)
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse(uri)
        // Wrapping the intent in a chooser makes the user pick the mail app each time, with the
        // resource string as the chooser title.
        val chooser = Intent.createChooser(intent, getStringResource(2132018366))
        launchIntent(chooser)
    }

    protected fun emitNavigationEvent(navigationEvent: NavEvent) {
        // Loading is hidden before every navigation so that the spinner does not stay on after the
        // screen changes.
        hideLoading()
        navigationEventsChannel.postValue(navigationEvent)
    }

    // Sets the value if this LiveData is writable, otherwise logs it
    protected fun <T> LiveData<T>.set(value: T) {
        // setValue must run on the main thread and delivers at once, unlike the post helper above.
        val mutable = this as? MutableLiveData<T>
        if (mutable != null) {
            mutable.setValue(value)
            return
        }
        val event = this as? LiveEvent<T>
        if (event != null) {
            event.setValue(value)
            return
        }
        Timber.d("[post] unable to setValue for $this")
    }

    protected fun <T> updateValue(liveData: LiveData<T>, value: T) = liveData.set(value)

    /**
     * Same as postApiFailure but hides loading first. showApiError calls this path.
     */
    fun handleApiFailure(apiResult: ApiResult.Failure) {
        hideLoading()
        normerioController.apiFailureEvents.postValue(apiResult)
    }

    suspend fun <T> SharedFlow<T>.emitValue(value: T) {
        // Null values and read-only SharedFlows are not emitted. They are only logged at debug
        // level. emit suspends while a buffered flow is full.
        if (this is MutableSharedFlow<T> && value != null) {
            emit(value)
            return
        }
        Timber.d("[emitValue] unable to emit value for $this")
    }

    open fun hideLoading() = normerioController.hideLoading()

    /**
     * The two optional dp values are passed on unchanged. A null leaves the choice to the main
     * view model.
     */
    fun flagLoading(dpBtm: Int? = null, dpTop: Int? = null) = normerioController.flagLoading(dpBtm, dpTop)

    // The names most view models call these by.
    open fun showLoading() = flagLoading()
    fun showApiError(apiResult: ApiResult.Failure) = handleApiFailure(apiResult)
    protected fun <T> postValueSafely(liveData: LiveData<T>, value: T) = liveData.post(value)
    /**
     * The JVM name keeps this extension from clashing with the two-argument postValueSafely above,
     * since both compile to a method taking a LiveData and a value.
     */
    @JvmName("postValueSafelyOn")
    protected fun <T> LiveData<T>.postValueSafely(value: T) = post(value)
    /**
     * Renamed on the JVM because this overload and the LiveData.post extension would otherwise
     * have the same signature.
     */
    @JvmName("postTo")
    protected fun <T> post(liveData: LiveData<T>, value: T) = liveData.post(value)
}
