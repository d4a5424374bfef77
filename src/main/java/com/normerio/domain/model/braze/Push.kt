/*
 * Moshi-decoded push entry holding a type string and optional Android settings.
 */
package com.normerio.domain.model.braze

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Push(
    val pushType: String?,
    val android: ConfigAndroid?
)
