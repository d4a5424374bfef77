/*
 * Pairs a required Int deleted with a required String message.
 */
package com.normerio.network.dto.braze

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteUserBrazeDto(
    val deleted: Int,
    val message: String
)
