/*
 * Carries one verification code, serialised with a Moshi generated adapter.
 */
package com.normerio.network.bodyhelpers.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MfaBody(
    val code: String
)
