/*
 * Coupon data whose fields stay null when their keys are absent.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouponDto(
    val couponcode: String? = null,
    val description: String? = null,
)
