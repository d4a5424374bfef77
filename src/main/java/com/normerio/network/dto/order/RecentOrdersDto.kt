/*
 * Wraps the list of recent orders; orders is non-null and has no default.
 */
package com.normerio.network.dto.order

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentOrdersDto(
    val orders: List<RecentOrderDto>
)
