/*
 * Models Auth0 sign-up, login and logout requests, each with optional success and failure
 * callbacks; failures report whether the user canceled, plus a message.
 */
package com.normerio.domain.model

/**
 * Sealed, so a when over these three cases can be exhaustive.
 */
sealed class Auth0Event {
    data class SignUpOnResult(
        val onSuccess: (() -> Unit)? = null,
        val onFailure: ((isCanceled: Boolean, message: String) -> Unit)? = null,
    ) : Auth0Event()

    data class LoginOnResult(
        val onSuccess: (() -> Unit)? = null,
        val onFailure: ((isCanceled: Boolean, message: String) -> Unit)? = null,
    ) : Auth0Event()

    data class Logout(
        val onSuccess: (() -> Unit)? = null,
        val onFailure: ((isCanceled: Boolean, message: String) -> Unit)? = null,
    ) : Auth0Event()
}
