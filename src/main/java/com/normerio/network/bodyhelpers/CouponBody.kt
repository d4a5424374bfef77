package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import mb.JsonKey

/**
 * Defaults let any key be absent; explicit null and absence both give null.
 */
@JsonClass(generateAdapter = true)
data class CouponBody(
  @field:JsonKey("couponcode")
  val couponCode: String? = null,
  @field:JsonKey("coupontype")
  val couponType : String? = null,
  @field:JsonKey("compamount")
  val couponAmount: String? = null,
)
