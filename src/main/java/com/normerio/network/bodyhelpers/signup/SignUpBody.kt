/*
 * Holds sign-up request fields for Moshi; every field is required except dateOfBirth, which may be
 * null.
 */
package com.normerio.network.bodyhelpers.signup

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpBody(
    val email: String,
    val password: String,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: String?,
)
