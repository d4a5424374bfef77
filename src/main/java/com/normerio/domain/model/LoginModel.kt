/*
 * Holds the tokens from a login and the time they expire.
 */
package com.normerio.domain.model

import java.time.LocalDateTime

data class LoginModel(
    val accessToken: String,
    val refreshToken: String,
    val idToken: String,
    val scope: String? = null,
    val expiresIn: LocalDateTime,
    val tokenType: String? = null
) {
    /**
     * Compares against the device's current local time; exactly at expiresIn the login is not yet
     * expired.
     */
    fun isExpired(): Boolean {
        return LocalDateTime.now().isAfter(expiresIn)
    }
}
