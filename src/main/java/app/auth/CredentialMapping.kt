package app.auth

import com.auth0.android.result.APICredentials
import com.auth0.android.result.Credentials

/**
 * Extension function to convert Credentials to APICredentials
 * @return APICredentials object, with a missing last value replaced by an empty string
 */
fun Credentials.toApiCredentials(): APICredentials {
    // Only the fourth value has a fallback, so a null there becomes an empty string.
    return APICredentials(
        accessToken,
        type,
        expiresAt,
        scope ?: ""
    )
}
