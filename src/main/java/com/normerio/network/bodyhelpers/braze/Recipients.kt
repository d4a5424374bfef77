package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Encapsulates [userAlias]
 *
 * @property userAlias is alias for target user.
 */
@JsonClass(generateAdapter = true)
data class Recipients(
    @Json(name = "user_alias")
    val userAlias: UserAlias
)
