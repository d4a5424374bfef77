/*
 * Moshi request body in which only providertoken is required; the other seven properties default
 * to null or a fixed string when omitted.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostSSOLinkedOloUserBody(
    val basketid: String? = null,
    val contactnumber: String? = null,
    val emailaddress: String? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val providertoken: String,
    val provider: String = "",
    val provideruserid: String = "providertoken"
)
