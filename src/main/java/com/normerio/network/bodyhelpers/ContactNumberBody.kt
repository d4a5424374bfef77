package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import mb.JsonKey

/**
 * The single property is non-null, so its key is required.
 */
@JsonClass(generateAdapter = true)
public data class ContactNumberBody(
  @field:JsonKey("contactdetails")
  val contactDetails: String,
)
