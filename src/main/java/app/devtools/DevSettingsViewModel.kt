/*
 * Backs a developer settings screen. It exposes the environment list, the selected environment and
 * its base URL, app and build details, the Braze user id and three override flags, most of them as
 * LiveData. Its handlers write the override flags and basket GUID to NormerioSharedPrefs, switch
 * the environment, force a crash, restart the app and fetch a product. Outcomes reach the view
 * through status messages, restart and navigation events. All property initializers run before the
 * init block, so the repository is read at construction.
 */
package app.devtools

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.navigation.SingleLiveEvent as LiveEvent
import timber.log.Timber as Logger
import app.navigation.NavEvent
import app.util.restartApp
import com.normerio.infrastructure.buildConfig.BuildConfigProvider
import com.normerio.infrastructure.crashReporting.ForceCrashLogic
import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onSuccess
import com.normerio.services.ProductService
import com.braze.Braze
import kotlinx.coroutines.launch

class DevSettingsViewModel(
    application: Application,
    buildConfigProvider: BuildConfigProvider,
    private val forceCrashLogicImpl: ForceCrashLogic,
    private val environmentRepository: EnvironmentRepository,
    private val productService: ProductService
): BaseViewModel(application) {

    private val _environmentNames = MutableLiveData(environmentRepository.environments.map { it.environmentType.shortName })
    val environmentNames: LiveData<List<String>>
        get() = _environmentNames
    /**
     * A plain Int, not LiveData, so a view that has already read it is not told when it changes.
     * It is -1 when the selected config is not in the list.
     */
    private var _selectedEnvironmentIndex: Int = getSelectedEnvironmentIndexFromRepository()
    val selectedEnvironmentIndex: Int
        get() = _selectedEnvironmentIndex

    private val _oloBaseUrl = MutableLiveData<String>()
    val oloBaseUrl: LiveData<String> = _oloBaseUrl

    private val _lastBasketGuid = MutableLiveData<String>()
    /**
     * Exposed as MutableLiveData so the view can write into it. changeBrazeUser and fetchProduct
     * read the entered values from these fields.
     */
    val lastBasketGuidState: MutableLiveData<String>
        get() = _lastBasketGuid

    private val _productId = MutableLiveData<String>()
    val productIdState: MutableLiveData<String>
        get() = _productId

    private val _statusMessages = LiveEvent<String>()
    val statusMessagesLive: LiveData<String> = _statusMessages

    private val _restartEvents = LiveEvent<Unit>()
    val restartEventsLive: LiveData<Unit> = _restartEvents

    private val _menuOverride = MutableLiveData(NormerioSharedPrefs.isMenuOverrideActive())
    val menuOverrideLive: LiveData<Boolean> = _menuOverride

    private val _orderHistoryOverride = MutableLiveData(NormerioSharedPrefs.isOrderHistoryOverrideActive())
    val orderHistoryOverrideLive: LiveData<Boolean> = _orderHistoryOverride

    private val _availableRestaurantOverride = MutableLiveData(NormerioSharedPrefs.isAvailableRestaurantOverride())
    val availableRestaurantOverrideLive: LiveData<Boolean> = _availableRestaurantOverride

    private val _appVersionName = MutableLiveData<String>(application.packageManager.getPackageInfo(application.packageName, 0).versionName)
    val appVersionNameLive: LiveData<String>
        get() = _appVersionName

    private val _appVersionCode = MutableLiveData<String>(application.packageManager.getPackageInfo(application.packageName, 0).versionCode.toString())
    val appVersionCodeLive: LiveData<String>
        get() = _appVersionCode

    private val _appPackageName = MutableLiveData<String>(application.packageName)
    val appPackageName: LiveData<String>
        get() = _appPackageName

    private val _buildIdentifier = MutableLiveData<String>(buildConfigProvider.buildIdentifier)
    val buildIdentifierLive: LiveData<String>
        get() = _buildIdentifier

    /**
     * Is an empty string when Braze has no instance, no current user or a null user id.
     */
    private val _brazeUserId = MutableLiveData<String>(Braze.getInstance(context)?.currentUser?.userId.orEmpty())
    val brazeUserIdLive: MutableLiveData<String>
        get() = _brazeUserId

    /**
     * Posts a restart event for an observer to act on, while onRestartCtaClick restarts the app
     * directly.
     */
    fun onRestartCtaClicked() = _restartEvents.postValue(Unit)

    fun onForceCrashCtaClicked() {
        Logger.d("[onForceCrashCtaClicked] forcing crash now...")
        forceCrashLogicImpl.forceCrashNow()
    }

    fun onRestartCtaClick() {
        Logger.d("[onRestartCtaClick] restarting app now...")
        this@DevSettingsViewModel.context.restartApp()
    }

    fun onLastBasketGuidRequested() {
        _lastBasketGuid.postValue(NormerioSharedPrefs.getLastActiveBasketGUID())
    }

    fun fetchProductModifiers() {
        // Fetches nothing itself. It only emits a navigation event toward the payment action
        // destination.
        emitNavigationEvent(NavEvent.Directions(PaymentActionDirections.create()))
    }

    /**
     * The id is parsed with toLongOrNull, so an empty or non-numeric entry gets the same failure
     * message as a null id.
     */
    fun fetchProduct() {
        // The launch is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
        // As an example, "42" becomes 42L and is passed to getProductModifiers.
        viewModelScope.launch {
            productIdState.value
                ?.toLongOrNull()
                ?.let { it ->
                    productService.getProductModifiers(it)
                        .onSuccess {
                            _statusMessages.postValue("Product fetched")
                        }
                        .onError {
                            showApiError(it)
                        }
                }
                ?: run {
                    showApiError(ApiResult.Failure.GeneralFailure("Provide a valid id to perform product fetch"))
                }
        }
    }

    fun clearOverrides() {
        // Only the observed values are cleared. The flags stored in NormerioSharedPrefs keep their
        // values, so a new instance reads them back.
        _availableRestaurantOverride.postValue(null)
        _menuOverride.postValue(null)
        _orderHistoryOverride.postValue(null)
    }

    fun changeBrazeUser() {
        // Uses whatever user id the view last wrote into brazeUserIdLive.
        Braze.getInstance(context).changeUser(_brazeUserId.value)
    }

    fun onAvailableRestaurantOverrideChanged(isChecked: Boolean) {
        // Only the stored flag changes. availableRestaurantOverrideLive keeps its value from
        // construction, as do the other two override LiveData.
        NormerioSharedPrefs.setAvailableRestaurantOverride(isChecked)
    }

    fun onMenuOverrideChanged(isChecked: Boolean) {
        NormerioSharedPrefs.setMenuModifierOverride(isChecked)
    }

    fun onOrderHistoryOverrideChanged(isChecked: Boolean) {
        NormerioSharedPrefs.setOrderHistoryOverride(isChecked)
    }

    /**
     * The parameters match a text-changed callback, but only the text is used. Each change is
     * stored at once.
     */
    fun onBasketGuidChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        NormerioSharedPrefs.setLastActiveBasketGUID(s.toString())
    }

    fun onEnvironmentChanged(newEnvironmentIndex: Int) {

        // An index outside the list throws IndexOutOfBoundsException.
        val newEnvironment = environmentRepository.environments[newEnvironmentIndex]

        val isEnvironmentChanged = newEnvironment != environmentRepository.selectedConfig

        if (isEnvironmentChanged) {
            // The environment is changed before the URL and index are re-read, so both reflect the
            // new selection.
            environmentRepository.changeEnvironment(environmentRepository.environments[newEnvironmentIndex].environmentType)
            updateOloBaseUrl()
            _selectedEnvironmentIndex = getSelectedEnvironmentIndexFromRepository()
            // This uses setValue, unlike the postValue calls elsewhere, so it must run on the main
            // thread.
            _statusMessages.value = "!!! Restart required to change environment !!!"

        } else {
            Logger.d("[onEnvironmentChanged] no changes needed as the same environment has been selected")
        }

        // Runs on both branches, so the shown URL always matches the picked entry, even when
        // nothing changed.
        _oloBaseUrl.value = newEnvironment.oloBaseUrl
    }

    init {
        // Sets the initial URL from the repository's current selection.
        updateOloBaseUrl()
    }

    private fun updateOloBaseUrl() {
        _oloBaseUrl.value = environmentRepository.selectedConfig.oloBaseUrl
    }

    private fun getSelectedEnvironmentIndexFromRepository(): Int {
        Logger.d("[envRetrieved]: ${environmentRepository.selectedConfig.oloBaseUrl}")
        // Matches by equality. For example, with environments [A, B, C] and B selected, this
        // returns 1.
        return environmentRepository.environments.indexOf(environmentRepository.selectedConfig)
    }
}
