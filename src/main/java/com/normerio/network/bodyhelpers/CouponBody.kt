/*
 * Carries an optional coupon code, type and amount, each defaulting to null and mapped to
 * lowercase JSON keys.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonKey

@JsonClass(generateAdapter = true)
data class CouponBody(
  @field:JsonKey(name = "couponcode")
  val couponCode: String? = null,
  @field:JsonKey(name = "coupontype")
  val couponType : String? = null,
  @field:JsonKey(name = "compamount")
  val couponAmount: String? = null,
)
