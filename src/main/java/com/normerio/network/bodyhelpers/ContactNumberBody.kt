/*
 * Wraps a required contact details string that is sent under the JSON key "contactdetails".
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonKey

@JsonClass(generateAdapter = true)
public data class ContactNumberBody(
  @field:JsonKey(name = "contactdetails")
  val contactDetails: String,
)
