/*
 * Converts ContactNumberBody to and from a JSON object with a single "contactdetails" key.
 * fromJson reads that key, skips every other key, and throws if the value is null or the key never
 * appears. toJson writes exactly that one key.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class ContactNumberBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContactNumberBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contactdetails")

  /**
   * The third argument gives the Kotlin property name for error messages, while the JSON key stays
   * lowercase.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contactDetails")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ContactNumberBody").append(')') }

  override fun fromJson(reader: JsonReader): ContactNumberBody {
    reader.beginObject()
    var contactDetails: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Error reports name both the property "contactDetails" and the JSON key "contactdetails".
        0 -> contactDetails = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
              "contactDetails", "contactdetails", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If an object contains only unknown keys, the value is still null here and this throws
    // missingProperty.
    return ContactNumberBody(
        contactDetails = contactDetails ?: throw JsonFieldExceptions.missingProperty("contactDetails", "contactdetails", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ContactNumberBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contactdetails")
    stringAdapter.toJson(writer, value_.contactDetails)
    writer.endObject()
  }
}
