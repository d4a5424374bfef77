/*
 * Holds a required chain choice id and a quantity, mapped to JSON keys of the same names.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonKey

@JsonClass(generateAdapter = true)
public data class Choice(
  @field:JsonKey(name = "chainchoiceid")
  val chainchoiceid: String,
  @field:JsonKey(name = "quantity")
  val quantity: Int,
)
