/*
 * Email and password, serialised with a Moshi generated adapter for sign-in.
 */
package com.normerio.network.bodyhelpers.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginBody(
    val email: String,
    val password: String
)
