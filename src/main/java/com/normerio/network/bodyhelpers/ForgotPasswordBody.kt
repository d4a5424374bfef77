/*
 * Request body carrying one required, non-null email string for JSON.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPasswordBody(
    val email: String,
)
