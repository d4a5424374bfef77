/*
 * Wraps an access token and an ID token as user credentials: the access token is returned
 * unchanged, while each profile field is read as a string claim from the decoded ID token.
 */
package com.normerio.domain.model

import com.auth0.android.jwt.JWT
import com.normerio.domain.logic.byKeyPayload

data class AuthUserCredentials(
    val accessToken : String,
    val idToken : String
) : UserCredentialsProvider {
    /**
     * Decoded once at construction, so a malformed idToken makes creating this object throw rather
     * than a later getter call.
     */
    private val jwtToken = JWT(idToken)

    override fun providerToken(): String {
        return accessToken
    }

    override fun firstName(): String? {
        val keyPayload = byKeyPayload("given_name")
        // Returns null when the claim is absent or is not a string.
        return jwtToken.getClaim(keyPayload).asString()
    }

    override fun lastName(): String? {
        val keyPayload = byKeyPayload("family_name")
        return jwtToken.getClaim(keyPayload).asString()
    }

    override fun contactNumber(): String? {
        val keyPayload = byKeyPayload("mobileNum")
        return jwtToken.getClaim(keyPayload).asString()
    }

    override fun loyaltyId(): String? {
        val keyPayload = byKeyPayload("loyaltyId")
        return jwtToken.getClaim(keyPayload).asString()
    }

    override fun email(): String? {
        val keyPayload = byKeyPayload("email")
        return jwtToken.getClaim(keyPayload).asString()
    }
}
