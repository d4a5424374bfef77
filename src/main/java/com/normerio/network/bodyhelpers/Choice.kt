package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import mb.JsonKey

/**
 * Both properties are non-null and have no defaults, so both are required.
 */
@JsonClass(generateAdapter = true)
public data class Choice(
  @field:JsonKey("chainchoiceid")
  val chainchoiceid: String,
  @field:JsonKey("quantity")
  val quantity: Int,
)
