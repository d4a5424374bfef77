/*
 * Describes a signed-up user: id, email, a verification flag, username and two metadata objects.
 * All six are required and non-null, and four of them carry snake_case JSON names.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
public data class SignUpDto(
    @field:Json(name = "user_id")
    val userId: String,

    val email: String,

    @field:Json(name = "email_verified")
    val emailVerified: Boolean,

    val username: String,

    @field:Json(name = "app_metadata")
    val appMetadata: AppMetadataDto,

    @field:Json(name = "user_metadata")
    val userMetadata: UserMetadataDto,
)
