package com.normerio.services

import com.auth0.android.result.Credentials
import com.normerio.domain.logic.ServiceDataHelper
import com.normerio.domain.model.AuthDestinationType
import com.normerio.domain.model.OloAuthorization
import com.normerio.domain.model.UserCredentialsProvider
import com.normerio.domain.model.UserProfileDetails
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.braze.BrazeService
import com.normerio.services.braze.DeeplinkDestination
import com.normerio.services.radar.RadarService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/***
 * NormerioUserAuthServiceImpl
 * Main Managing View of providing credentials and validating them
 * with Olo.
 */
class NormerioUserAuthServiceImpl(
    // Reference to the parent scope
    applicationScope: ApplicationScope,
    // Auth Services
    private val auth0Service: Auth0Service,
    private val brazeService: BrazeService,
    private val oloAuthService: OloAuthorizationService,
    private val radarService: RadarService,
    // Managers
    private val tokenProvider: TokenProvider,
    // Other
    private val sharedPrefs: NormerioSharedPrefs,
    private val serviceDataHelper: ServiceDataHelper,
) : NormerioUserAuthService, TokenRefreshService {

    /***
     * State / Shared Flows
     */
    private val _authType = MutableStateFlow(AuthDestinationType.ALTERNATE_AUTH)
    override var authType: StateFlow<AuthDestinationType> = _authType
    /**
     * An empty pair with a null destination marks "no pending deep link"; clearDeepLinkFlow
     * restores exactly this value.
     */
    private val _deepLinkFlow = MutableStateFlow<Pair<DeeplinkDestination?, String>>(Pair(null, ""))
    /**
     * No replay and three extra slots with DROP_OLDEST, so emit never suspends; events sent with
     * no collector are lost, and a late subscriber never sees an earlier login.
     */
    private val _loggedInEventFlow = MutableSharedFlow<LoginEventData>(
        replay = 0,
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val _loggedOffEventFlow = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val _isUserAuthorizeFlow = MutableStateFlow(value = false)
    private val _loyaltyNumberFlow = MutableStateFlow<String?>(null)                                                    // Clear on logout
    private val _userProfileFlow = MutableStateFlow<UserProfileDetails?>(null)                                          // Clear on logout


    /**
     * Resolved once at construction; every launch in this class runs in that scope.
     */
    var applicationScope: CoroutineScope = applicationScope.get()

    /**
     * Registers this instance so that token refreshes come back through performRefresh.
     */
    init {
        // Define the token provider refresh
        tokenProvider.setRefreshService(this)
    }

    class LoginEventData(
        val loyaltyId: String?,
    )

    override suspend fun authorizeUser(
        credentials: Credentials?,
        forceRefresh: Boolean
    ): ApiResult<OloAuthorization>{
        /*
         * The refresh will call here.
         */

        /*
         * Step 1 - Request Authorization
         * Uses the given credentials or the ones the token provider holds.
         */
        val userCredentials: UserCredentialsProvider = tokenProvider.requestAuthorization(credentials, forceRefresh) ?: run {
            // Failed to get the required Credentials. Failure time.
            val error = "Authorize User - Failed to resolve provided user credentials."
            // Returns before any network call, so the authorization state is left untouched when
            // credentials can't be resolved.
            return ApiResult.Failure.GeneralFailure(error)
        }

        /*
         *  Step 2 - Request Authorization
         *  Make the request to the auxiliary Server
         */
        val result: ApiResult<OloAuthorization> = oloAuthService.authorizedNormerioUser(userCredentials)
        /**
         * The loyalty id comes from the credentials used, not from the Olo response.
         */
        val loginData = userCredentials.loyaltyId()
        handleUserAuthorization(result, loginData)
        return result
    }

    private suspend fun handleUserAuthorization(
        result: ApiResult<OloAuthorization>,
        data: String?
    ) {
        // Validate
        if (result !is ApiResult.Success || result.data.authToken.isBlank()) {
            // Any failure or a blank token wipes all user state and emits a logged-off event.
            revokeAuthorization()
            return
        }

        // Clear any guest user flows / workflows
        serviceDataHelper.clearGuestUserFlows()

        // Load Profile
        val authorization = result.data                                                                        // Our final (approved) auth instance
        val userProfile: UserProfileDetails = authorization.toUserProfileDetails()                              // Temp reference, used elsewhere

        // Store
        brazeService.setUserAuthorized()
        // The authorization is stored before the user data is fetched, so those requests can use
        // the new token.
        tokenProvider.setAuthorization(authorization)
        _loyaltyNumberFlow.value = data
        _userProfileFlow.value = userProfile

        // Fetch Data Associated with user
        serviceDataHelper.fetchAuthorizedUserRequiredData(userProfile)

        // Done, unless the user was signed out while the data loaded (a sign-out or a failed
        // refresh revoked the authorization): a late renewal must not sign them back in.
        if (!tokenProvider.hasOloAuthorizationToken()) return
        _isUserAuthorizeFlow.value = true
        // The authorized flag turns true only after the suspending fetch returns, so observers see
        // the user data already loaded.
        sharedPrefs.clearOrderRefs()

        // Notify
        _loggedInEventFlow.emit(LoginEventData(data))
        // Both calls receive an empty string for their first or second argument.
        brazeService.sendAuthorizedUserStandardData("", userProfile)
        radarService.setUserId(userProfile, "")
    }

    override fun clearDeepLinkFlow() {
        _deepLinkFlow.value = Pair(null, "")
    }

    override fun deepLinkFlow(): StateFlow<Pair<DeeplinkDestination?, String>> {
        return _deepLinkFlow
    }

    override fun disableAuthService() {
        auth0Service.disableAuthServices()
    }

    override fun emitLoggedOffEvent() {
        // Launched in the application scope so that non-suspending callers can emit. Delivery is
        // asynchronous and may happen after the caller has returned.
        applicationScope.launch {
            _loggedOffEventFlow.emit(value = false)
        }
    }

    override fun enableAuthService() {
        auth0Service.enableAuthServices()
    }

    override fun isAuthServiceEnabled(): Boolean {
        return auth0Service.isAuthEnabled
    }

    override fun isAuthServicesActive(): StateFlow<Boolean> {
        return auth0Service.isAuthServicesActive
    }

    override fun isUserAuthorizedFlow(): StateFlow<Boolean> {
        return _isUserAuthorizeFlow
    }

    override fun loggedInEventFlow(): SharedFlow<LoginEventData> {
        return _loggedInEventFlow
    }

    override fun loggedOffEventFlow(): SharedFlow<Boolean> {
        return _loggedOffEventFlow
    }

    override suspend fun performRefresh(): ApiResult<OloAuthorization> {
        // Called without arguments, so it relies on the interface defaults. The credentials are
        // then resolved by the token provider.
        return this.authorizeUser()
    }

    override fun revokeAuthorization() {
        // Wipe State
        _userProfileFlow.value = null
        // The local flows are cleared before the token provider and Braze revoke, so observers
        // stop seeing the user first.
        _loyaltyNumberFlow.value = null
        _isUserAuthorizeFlow.value = false

        // Logout / Cleanup
        tokenProvider.revokeAuthorization()
        brazeService.revokeAuthorization()
        serviceDataHelper.clearCachedUserData()

        // Send notify event
        emitLoggedOffEvent()
    }

    override fun setAuthDestinationType(authDestinationType: AuthDestinationType) {
        // Updates the existing flow instance, so current collectors see the new type.
        _authType.value = authDestinationType
    }

    override fun updateDeeplink(brazeDeeplink: Pair<DeeplinkDestination?, String>) {
        clearDeepLinkFlow()
        _deepLinkFlow.value = brazeDeeplink
    }

    override fun userLoyaltyNumberFlow(): StateFlow<String?> { return _loyaltyNumberFlow }
    override fun userProfileFlow(): StateFlow<UserProfileDetails?> { return _userProfileFlow }

}
