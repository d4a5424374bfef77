/*
 * Reads and writes BrazeErrorBody as a JSON object with optional "code", "error" and "message"
 * keys. fromJson leaves any absent or null key as null and skips unknown keys, so any JSON object,
 * including an empty one, produces an instance. toJson writes all three keys in a fixed order and
 * passes nulls on to the nullable adapters.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BrazeErrorBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BrazeErrorBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "error", "message")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "code")

  /**
   * One nullable string adapter serves both the error and message fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BrazeErrorBody").append(')') }

  override fun fromJson(reader: JsonReader): BrazeErrorBody {
    reader.beginObject()
    var code: Long? = null
    var error: String? = null
    var message: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so a JSON null or a missing "code" leaves code as null.
        0 -> code = nullableLongAdapter.fromJson(reader)
        1 -> error = nullableStringAdapter.fromJson(reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No missingProperty checks are needed because every constructor parameter accepts null.
    return BrazeErrorBody(
        code = code,
        error = error,
        message = message
    )
  }

  /**
   * A null top-level value throws; the object's own fields may still be null.
   */
  override fun toJson(writer: JsonWriter, value_: BrazeErrorBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableLongAdapter.toJson(writer, value_.code)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
