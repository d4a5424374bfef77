/*
 * Reads and writes SavedProductCustomFieldDto as a JSON object with the keys fieldid and value.
 * fromJson matches each key to an index, stores its string, skips keys it does not know, and fails
 * if either key never appeared. toJson writes both keys in the same order.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class SavedProductCustomFieldDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavedProductCustomFieldDto>() {
  /**
   * selectName returns 0 for fieldid and 1 for value, and the when branches below depend on that
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fieldid", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fieldId")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SavedProductCustomFieldDto").append(')')
    }

  override fun fromJson(reader: JsonReader): SavedProductCustomFieldDto {
    var fieldId: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once with unexpectedNull, so the local stays null
        // only when the key is absent.
        0 -> fieldId = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("fieldId", "fieldid",
            reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key never appeared, its local is still null here and missingProperty is thrown with
    // both the Kotlin and JSON names.
    return SavedProductCustomFieldDto(
        fieldId = fieldId ?: throw JsonFieldExceptions.missingProperty("fieldId", "fieldid", reader),
        value = value_ ?: throw JsonFieldExceptions.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SavedProductCustomFieldDto?) {
    // This adapter never writes null; only a nullSafe wrapper lets a null DTO through.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fieldid")
    stringAdapter.toJson(writer, value_.fieldId)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
