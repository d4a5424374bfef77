package com.normerio.network.bodyhelpers

/**
 * A failed response's message and error number, read from its error body.
 */
data class ErrorBody(
    val message: String?,
    val number: Int?
)

/**
 * Error code strings compared against the error field of failed responses; the values must match
 * the server's spelling exactly.
 */
const val TOO_MANY_ATTEMPTS = "too_many_attempts"

const val INVALID_REQUEST = "invalid_request"

const val INVALID_GRANT = "invalid_grant"

const val MFA_REQUIRED = "mfa_required"

const val EXTENSIBILITY_ERROR = "extensibility_error"

const val REQUIRES_VERIFICATION = "requires_verification"

const val PASSWORD_LEAKED = "password_leaked"

/**
 * Both spellings count as an existing-account error, so a check must test membership in this
 * array.
 */
val ERROR_USER_EXIST = arrayOf("user_exists", "username_exists")
