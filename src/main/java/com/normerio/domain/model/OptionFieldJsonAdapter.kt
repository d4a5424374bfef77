/*
 * Converts OptionField to and from a JSON object with the lowercase keys id, isrequired, label and
 * maxlength. One nullable adapter per field type, each obtained from the given Moshi at
 * construction, reads and writes each value. fromJson collects values into locals and builds
 * OptionField only once the object ends, while toJson writes all four names in a fixed order.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OptionFieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OptionField>() {
  /**
   * The order of names here fixes the indexes selectName returns, so cases 0 to 3 in fromJson must
   * keep matching it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "isrequired",
      "label", "maxlength")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRequired")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxLength")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OptionField").append(')') }

  /**
   * A key absent from the input leaves its field null, and a repeated key keeps the last value
   * read.
   */
  override fun fromJson(reader: JsonReader): OptionField {
    var id: Long? = null
    var isRequired: Boolean? = null
    var label: String? = null
    var maxLength: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches names exactly and gives -1 for any other key, so a key such as "Label"
      // with a capital letter is skipped rather than read.
      when (reader.selectName(options)) {
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> isRequired = nullableBooleanAdapter.fromJson(reader)
        2 -> label = nullableStringAdapter.fromJson(reader)
        3 -> maxLength = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OptionField(
        id = id,
        isRequired = isRequired,
        label = label,
        maxLength = maxLength
    )
  }

  override fun toJson(writer: JsonWriter, value_: OptionField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("isrequired")
    nullableBooleanAdapter.toJson(writer, value_.isRequired)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("maxlength")
    nullableIntAdapter.toJson(writer, value_.maxLength)
    writer.endObject()
  }
}
