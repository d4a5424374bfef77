package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonClass
import serialization.FieldName

/**
 * Both fields are required and non-null.
 */
@JsonClass(generateAdapter = true)
data class SavedFavoriteProductRequestBody(
  @field:FieldName("name")
  val name: String,
  @field:FieldName("product")
  val product: Product
)
