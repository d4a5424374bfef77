/*
 * Holds one recent order choice's name and quantity, both nullable.
 */
package com.normerio.network.dto.order

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentOrderChoiceDto(
    val name: String?,
    val quantity: Int?
)
