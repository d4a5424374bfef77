/*
 * Defines the app-level user session: whether auth services are on, whether the user is
 * authorized, the user's profile and loyalty number, and the pending deep link, each observable as
 * a StateFlow. Login and logoff are published as SharedFlow events, and authorizeUser returns its
 * outcome wrapped in ApiResult.
 */
package com.normerio.services

import com.auth0.android.result.Credentials
import com.normerio.domain.model.AuthDestinationType
import com.normerio.domain.model.OloAuthorization
import com.normerio.domain.model.UserProfileDetails
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.braze.DeeplinkDestination
import kotlin.Pair
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface NormerioUserAuthService {

    /**
     * Declared as a var, so implementations must allow the flow reference itself to be replaced.
     */
    var authType: StateFlow<AuthDestinationType>
    fun isAuthServiceEnabled(): Boolean
    fun isAuthServicesActive(): StateFlow<Boolean>
    fun isUserAuthorizedFlow(): StateFlow<Boolean>

    /**
     * Both arguments are optional, so a caller may authorize without supplying new credentials.
     */
    suspend fun authorizeUser(
        credentials: Credentials? = null,
        forceRefresh: Boolean = false
    ): ApiResult<OloAuthorization>

    fun clearDeepLinkFlow()

    /**
     * The destination half of the pair is nullable, while the String half is not.
     */
    fun deepLinkFlow(): StateFlow<Pair<DeeplinkDestination?, String>>

    fun disableAuthService()

    fun emitLoggedOffEvent()

    fun enableAuthService()

    /**
     * The event type is a nested class of the implementation, so this interface depends on that
     * class.
     */
    fun loggedInEventFlow(): SharedFlow<NormerioUserAuthServiceImpl.LoginEventData?>

    fun loggedOffEventFlow(): SharedFlow<Boolean>

    fun revokeAuthorization()

    fun setAuthDestinationType(
        authDestinationType: AuthDestinationType
    )

    fun updateDeeplink(brazeDeeplink: Pair<DeeplinkDestination?, String>)

    fun userLoyaltyNumberFlow(): StateFlow<String?>

    fun userProfileFlow(): StateFlow<UserProfileDetails?>

}
