package com.auth0.android.result

import com.squareup.moshi.Json
import java.util.Date

/**
 * Class that holds the API credentials.
 *
 * @param accessToken Access Token.
 * @param type Token Type.
 * @param expiresAt Token's expiration time.
 * @param scope Scope granted.
 */
public class APICredentials(
    @field:Json(name = "access_token")
    private val accessToken: String,
    @field:Json(name = "token_type")
    private val type: String,
    @field:Json(name = "expires_at")
    private val expiresAt: Date,
    @field:Json(name = "scope")
    private val scope: String
) {

    /**
     * Gets the time at which this access token will expire.
     */
    public fun a(): Date = expiresAt

    /**
     * Gets the scope granted for the given access token
     */
    public fun b(): String = scope

    /**
     * Two credentials are equal only when all four fields match, so a token with a new expiry or
     * scope counts as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is APICredentials) return false
        if (accessToken != other.accessToken) return false
        if (type != other.type) return false
        if (expiresAt != other.expiresAt) return false
        if (scope != other.scope) return false
        return true
    }

    /**
     * Combines the same four fields that equals compares, keeping equal credentials in the same
     * hash bucket.
     */
    override fun hashCode(): Int {
        var result = accessToken.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + expiresAt.hashCode()
        result = 31 * result + scope.hashCode()
        return result
    }

    /**
     * The access token is masked so logging this object never prints it; the other fields are
     * shown as they stand.
     */
    override fun toString(): String = "APICredentials( accessToken='xxxxx', type='$type', expiresAt='$expiresAt', scope='$scope')"
}
