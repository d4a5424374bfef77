/*
 * Maps CustomFieldBody to and from a JSON object with keys id and value, reading the id with a
 * primitive Long adapter and the value with a String adapter. fromJson accepts the keys in any
 * order and skips unknown ones. It fails if either key is missing or null. toJson always writes
 * id, then value.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

@Suppress("CanBeVal", "unused", "RedundantVisibilityModifier", "RedundantUnitReturnType", "LocalVariableName",
    "REDUNDANT_PROJECTION", "DEPRECATION")
public class CustomFieldBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CustomFieldBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CustomFieldBody").append(')') }

  public override fun fromJson(reader: JsonReader): CustomFieldBody {
    var id_: Long? = null
    var value__: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // longAdapter reads through nextLong, which throws for a fractional or out-of-range number
        // such as 1.5 instead of rounding it.
        0 -> {
          id_ = longAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("id", "id", reader)
        }
        1 -> {
          value__ = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("value__", "value", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CustomFieldBody(
        id = id_ ?: throw JsonFieldExceptions.missingProperty("id", "id", reader),
        value = value__ ?: throw JsonFieldExceptions.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CustomFieldBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
