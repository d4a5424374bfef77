/*
 * Pairs a required integer value with a required option string.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GuestsDto (
    val value : Int,
    val option : String
)
