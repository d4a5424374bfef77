/*
 * Pairs a required name with a required Product for a JSON request.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as FieldName

@JsonClass(generateAdapter = true)
data class SavedFavoriteProductRequestBody(
  @field:FieldName(name = "name")
  val name: String,
  @field:FieldName(name = "product")
  val product: Product
)
