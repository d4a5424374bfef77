/*
 * Holds eight authorization fields, of which only contactnumber may be null, and is read and
 * written through OloAuthorizationDtoJsonAdapter.
 */
package com.normerio.network.dto.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OloAuthorizationDto(
    public val authtoken: String,
    public val contactnumber: String?,
    public val provider: String,
    public val providertoken: String,
    public val provideruserid: String,
    public val firstname: String,
    public val lastname: String,
    public val emailaddress: String
)
