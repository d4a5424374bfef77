/*
 * Converts GuestsDto to and from JSON through Moshi, reading the two keys in any order and
 * skipping unknown ones. Both properties lack defaults, so fromJson calls the primary constructor
 * directly and throws if either key is missing or null.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonFieldExceptions

class GuestsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GuestsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "option")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "option")

  /**
   * Capacity 31 is the exact length of "GeneratedJsonAdapter(GuestsDto)": 21 + 9 + 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GuestsDto").append(')') }

  override fun fromJson(reader: JsonReader): GuestsDto {
    var value: Int? = null
    var option: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Errors name the property as value__ and the JSON key as value; an explicit null throws
          // here, while an absent key throws during construction below.
          value = intAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("value__", "value",
              reader)
        }
        1 -> {
          option = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("option", "option",
              reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GuestsDto(
      value = value ?: throw JsonFieldExceptions.missingProperty("value__", "value", reader),
      option = option ?: throw JsonFieldExceptions.missingProperty("option", "option", reader)
    )
  }

  /**
   * Writes value then option; a null GuestsDto is rejected instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: GuestsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    intAdapter.toJson(writer, value_.value)
    writer.name("option")
    stringAdapter.toJson(writer, value_.option)
    writer.endObject()
  }
}
