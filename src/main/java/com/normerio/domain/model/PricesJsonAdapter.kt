/*
 * Moshi adapter that converts Prices to and from a JSON object with the keys bottle_price and
 * glass_price. fromJson reads the object once in any key order and fills two nullable locals
 * through one shared float adapter. It builds Prices only after endObject, so both keys are
 * required. toJson always writes bottle_price first, then glass_price.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class PricesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Prices>() {
  /**
   * Pre-encoded key list, so selectName can match names without decoding each one into a String.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bottle_price", "glass_price")

  /**
   * One adapter serves both fields, since both are primitive floats with no qualifier annotations
   * (the empty set).
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "bottlePrice")

  override fun toString(): String {
    return buildString(28) {
      append("GeneratedJsonAdapter(").append("Prices").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): Prices {
    reader.beginObject()
    var bottlePrice: Float? = null
    var glassPrice: Float? = null
    while (reader.hasNext()) {
      // Index follows the order in options: 0 is bottle_price, 1 is glass_price.
      when (reader.selectName(options)) {
        -1 -> {
          // -1 marks an unknown key; skipping both its name and its value keeps the reader aligned
          // on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> bottlePrice = floatAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
            "bottlePrice", "bottle_price", reader)
        1 -> glassPrice = floatAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
            "glassPrice", "glass_price", reader)
      }
    }
    reader.endObject()
    // Example: {"bottle_price": 30} leaves glassPrice null, so missingProperty is thrown for
    // glassPrice once the whole object has been consumed.
    return Prices(
        bottlePrice = bottlePrice ?: throw JsonFieldExceptions.missingProperty("bottlePrice",
            "bottle_price", reader),
        glassPrice = glassPrice ?: throw JsonFieldExceptions.missingProperty("glassPrice",
            "glass_price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Prices?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bottle_price")
    floatAdapter.toJson(writer, value_.bottlePrice)
    writer.name("glass_price")
    floatAdapter.toJson(writer, value_.glassPrice)
    writer.endObject()
  }
}
