package com.normerio.domain.model

/**
 * Represents the result of retrieving the remote configuration.
 */
sealed class RemoteConfigResult {

    /**
     * Represents a successful retrieval of remote configuration.
     *
     * @param requiredVersion The required app version.
     */
    data class Success(
        val requiredVersion: Long?,
        val updateMessage: String?
    ) : RemoteConfigResult()

    /**
     * Represents a general failure.
     */
    data object Failure : RemoteConfigResult()

    /**
     * Represents a network failure.
     */
    data object NetworkFailure : RemoteConfigResult()
}
