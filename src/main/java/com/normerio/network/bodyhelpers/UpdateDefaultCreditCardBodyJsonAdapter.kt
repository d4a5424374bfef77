/*
 * Converts UpdateDefaultCreditCardBody to and from a JSON object with one nullable boolean under
 * the key isDefault. fromJson walks the object's names and matches each against the options table.
 * A match hands the value to the nullable Boolean adapter, and any other key is skipped, so a
 * missing key leaves the value null. If the key repeats, the last value wins. toJson writes the
 * key and hands the value, null included, to the same adapter.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Adapter mirrors Moshi's code-generated output for UpdateDefaultCreditCardBody.
 */
class UpdateDefaultCreditCardBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateDefaultCreditCardBody>() {
  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("UpdateDefaultCreditCardBody").append(')')
  }
  private val options: JsonReader.Options = JsonReader.Options.of("isDefault")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "isDefault")

  override fun fromJson(reader: JsonReader): UpdateDefaultCreditCardBody {
    var isDefault: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any unlisted key; both the name and its value must be skipped to
      // keep the reader aligned on the next entry.
      if (reader.selectName(options) == -1) {
        reader.skipName()
        reader.skipValue()
        continue
      }
      isDefault = nullableBooleanAdapter.fromJson(reader)
    }
    reader.endObject()
    return UpdateDefaultCreditCardBody(
        isDefault = isDefault,
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateDefaultCreditCardBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isDefault")
    nullableBooleanAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }
}
