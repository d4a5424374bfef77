/*
 * Request body pairing a numeric id with a string value; both are required.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomFieldBody(
    val id: Long,
    val value: String
)
