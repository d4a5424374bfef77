/*
 * Holds a signed-up user's identity, email verification state and metadata.
 */
package com.normerio.domain.model

data class SignUpModel(
    val userId: String,
    val email: String,
    val emailVerified: Boolean,
    val username: String,
    val appMetadata: AppMetadata,
    val userMetadata: UserMetadata,
)
