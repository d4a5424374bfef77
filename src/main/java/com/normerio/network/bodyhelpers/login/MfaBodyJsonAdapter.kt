/*
 * Converts an MfaBody to and from a JSON object whose only recognized key is "code". Unknown keys
 * are skipped, a null "code" fails immediately, a repeated one keeps its last value, and an absent
 * one fails after the object closes.
 */
package com.normerio.network.bodyhelpers.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MfaBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MfaBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * Capacity 29 matches the result length: 21 prefix characters, 7 for "MfaBody" and 1
   * parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("MfaBody").append(')') }

  override fun fromJson(reader: JsonReader): MfaBody {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MfaBody(
        code = code ?: throw missingProperty("code", "code", reader)
    )
  }

  /**
   * A null MfaBody is rejected rather than written as JSON null; wrapping the adapter with
   * nullSafe handles that case.
   */
  override fun toJson(writer: JsonWriter, value_: MfaBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
