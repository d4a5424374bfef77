/*
 * Converts RadarMetaDataDto to and from JSON with Moshi, using one non-null String adapter for
 * both properties. fromJson collects car and customer and builds the object only if both were read
 * with non-null values. toJson writes both keys back in the same order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class RadarMetaDataDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RadarMetaDataDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("car", "customer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "car")

  override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(").append("RadarMetaDataDto").append(')').toString()

  override fun fromJson(reader: JsonReader): RadarMetaDataDto {
    var car: String? = null
    var customer: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The String adapter returns null for JSON null; that null is rejected here through
        // unexpectedNull, which names the field, instead of being stored.
        0 -> car = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("car", "car",
            reader)
        1 -> customer = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("customer",
            "customer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after the whole object has been read, so a missing key throws
    // missingProperty once the object is done, and a repeated key keeps its last value.
    return RadarMetaDataDto(
        car = car ?: throw JsonFieldExceptions.missingProperty("car", "car", reader),
        customer = customer ?: throw JsonFieldExceptions.missingProperty("customer", "customer", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RadarMetaDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("car")
    stringAdapter.toJson(writer, value_.car)
    writer.name("customer")
    stringAdapter.toJson(writer, value_.customer)
    writer.endObject()
  }
}
