/*
 * Converts ForgotPasswordBody to and from a JSON object with one "email" key. fromJson walks the
 * object's names through the options table, reads "email" with the shared string adapter and skips
 * anything else, then builds the body only after the object is closed. toJson writes the same
 * single key.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ForgotPasswordBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ForgotPasswordBody>() {
  /**
   * selectName returns index 0 of this table for "email" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "email")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ForgotPasswordBody").append(')') }

  override fun fromJson(reader: JsonReader): ForgotPasswordBody {
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value_ = stringAdapter.fromJson(reader)
          // An explicit JSON null such as {"email": null} throws here, while a repeated key simply
          // overwrites the earlier value.
          if (value_ == null) {
            throw unexpectedNull("email", "email", reader)
          } else {
            email = value_
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without email, such as {}, reaches this point with email still null and throws.
    val result = ForgotPasswordBody(
        email = email ?: throw missingProperty("email", "email", reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: ForgotPasswordBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.endObject()
  }
}
