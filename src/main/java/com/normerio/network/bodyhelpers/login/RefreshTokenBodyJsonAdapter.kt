/*
 * Maps the Kotlin property refreshToken to the single JSON key "refresh_token" in both directions.
 * fromJson scans the object, skips any other key, and throws after the closing brace if the key
 * never appeared. toJson always writes that one key, never the property name.
 */
package com.normerio.network.bodyhelpers.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Reads and writes RefreshTokenBody using the JSON key "refresh_token".
 */
class RefreshTokenBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenBody>() {
  /**
   * Only "refresh_token" is matched; a "refreshToken" key falls into the skip branch and then
   * fails as missing.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("refresh_token")

  /**
   * The property name, not the JSON key, is given here; the JSON key appears only in options, the
   * error calls and toJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "refreshToken")

  /**
   * Capacity 38 equals 21 prefix characters, plus 16 for "RefreshTokenBody", plus the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RefreshTokenBody").append(')') }

  override fun fromJson(reader: JsonReader): RefreshTokenBody {
    var refreshToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The property name goes first and the JSON key second, so an error for a null
        // "refresh_token" names both.
        0 -> refreshToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull("refreshToken",
            "refresh_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RefreshTokenBody(
        refreshToken = refreshToken ?: throw missingProperty("refreshToken", "refresh_token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RefreshTokenBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }
}
