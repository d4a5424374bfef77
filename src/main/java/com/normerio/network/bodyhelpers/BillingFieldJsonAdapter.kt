/*
 * Converts JSON objects with string fields "name" and "value" to BillingField instances and back,
 * using Moshi's streaming reader and writer. fromJson matches each key against a prebuilt options
 * table, rejects a null or absent field, and skips keys it does not know. toJson writes both
 * fields in a fixed order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class BillingFieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BillingField>() {
  /**
   * The key order here sets the indexes that selectName returns: "name" is 0 and "value" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("BillingField").append(')') }

  override fun fromJson(reader: JsonReader): BillingField {
    reader.beginObject()
    var name: String? = null
    var value_: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws at once, before the check for missing fields
        // runs.
        0 -> name = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("name",
              "name", reader)

        1 -> value_ = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
              "value__", "value", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field whose key never appeared is still null here and throws missingProperty, so both keys
    // must be present.
    return BillingField(
        name = name ?: throw JsonFieldExceptions.missingProperty("name", "name", reader),
        value = value_ ?: throw JsonFieldExceptions.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BillingField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
