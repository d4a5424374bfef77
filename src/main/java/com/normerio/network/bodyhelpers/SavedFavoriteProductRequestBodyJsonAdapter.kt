/*
 * Converts SavedFavoriteProductRequestBody to and from a JSON object with keys name and product,
 * delegating product to whatever adapter Moshi provides for Product. Both fields are required.
 * fromJson throws on an explicit null while reading and on a missing key after the object ends,
 * and it skips unknown keys.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class SavedFavoriteProductRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavedFavoriteProductRequestBody>() {
  /**
   * Indexes 0 and 1 returned by selectName correspond to name and product, in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "product")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val productAdapter: JsonAdapter<Product> = moshi.adapter(Product::class.java,
      emptySet(), "product")

  override fun toString(): String = StringBuilder(53)
      .append("GeneratedJsonAdapter(").append("SavedFavoriteProductRequestBody")
      .append(')').toString()

  override fun fromJson(reader: JsonReader): SavedFavoriteProductRequestBody {
    var name: String? = null
    var product: Product? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("name",
            "name", reader)
        1 -> product = productAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("product",
            "product", reader)
      }
    }
    reader.endObject()
    // For example {"name":"x"} parses without error up to here, then throws missingProperty for
    // product.
    return SavedFavoriteProductRequestBody(
        name = name ?: throw JsonFieldExceptions.missingProperty("name", "name", reader),
        product = product ?: throw JsonFieldExceptions.missingProperty("product", "product", reader)
    )
  }

  /**
   * Writes name before product regardless of the order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: SavedFavoriteProductRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("product")
    productAdapter.toJson(writer, value_.product)
    writer.endObject()
  }
}
