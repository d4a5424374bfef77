/*
 * Pairs an access token with an Auth0 user profile. It answers the provider interface by looking
 * up fixed keys in the profile's extras, which are mapped once at construction.
 */
package com.normerio.domain.model

import com.auth0.android.result.UserProfile as AuthUser

import com.normerio.domain.logic.mapExtras

data class UserCredentials(
    val accessToken: String,
    val userProfile: AuthUser,
) : UserCredentialsProvider {

    /**
     * Computed once per instance, so any key missing from it makes the matching getter return
     * null.
     */
    private val mappedExtras: Map<String, String> = userProfile.mapExtras()

    override fun providerToken(): String = accessToken
    override fun contactNumber(): String? = mappedExtras["mobileNum"]
    override fun email(): String? = mappedExtras["email"]
    override fun loyaltyId(): String? = mappedExtras["loyaltyId"]
    override fun firstName(): String? = mappedExtras["given_name"]
    override fun lastName(): String? = mappedExtras["family_name"]
}
