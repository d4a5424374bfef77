/*
 * Maps PostCreateOrderBody to and from a JSON object whose keys id and ignoreunavailableproducts
 * are both required. fromJson collects each value into a nullable local while it scans the object.
 * It rejects an explicit null at once and a missing key only after endObject. toJson writes both
 * keys in the same order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PostCreateOrderBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostCreateOrderBody>() {
  /**
   * Index 0 is id and index 1 is ignoreunavailableproducts, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "ignoreunavailableproducts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "ignoreunavailableproducts")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PostCreateOrderBody").append(')') }

  override fun fromJson(reader: JsonReader): PostCreateOrderBody {
    var id: String? = null
    var ignoreunavailableproducts: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value_ = stringAdapter.fromJson(reader)
          if (value_ == null) {
            throw unexpectedNull("id", "id", reader)
          } else {
            id = value_
          }
        }
        1 -> {
          // A JSON null such as "ignoreunavailableproducts": null throws, while a false value is
          // kept, since only null counts as absent.
          val value_ = booleanAdapter.fromJson(reader)
          if (value_ == null) {
            throw unexpectedNull("ignoreunavailableproducts", "ignoreunavailableproducts", reader)
          } else {
            ignoreunavailableproducts = value_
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
    // For {"id": "a1"} the flag local is still null here, so missingProperty throws instead of
    // defaulting to false.
    val result = PostCreateOrderBody(
        id = id ?: throw missingProperty("id", "id", reader),
        ignoreunavailableproducts = ignoreunavailableproducts ?: throw missingProperty("ignoreunavailableproducts",
            "ignoreunavailableproducts", reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: PostCreateOrderBody?) {
    // Null input is refused; callers that write a body which may be null need the nullSafe
    // wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("ignoreunavailableproducts")
    booleanAdapter.toJson(writer, value.ignoreunavailableproducts)
    writer.endObject()
  }
}
