/*
 * Holds an error reply's code, error and message, any of which may be absent.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrazeErrorBody(
  val code: Long?,
  val error: String?,
  val message: String?,
)
