/*
 * Reads and writes LoyaltyErrorBody as a JSON object with the keys code, details, error and type.
 * Unlike the request-body adapters, every field is nullable, so fromJson never rejects a missing
 * or null value. Fields that are not set stay null, and unknown keys are skipped.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LoyaltyErrorBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoyaltyErrorBody>() {
  /**
   * fromJson matches these positions as indexes: 0 code, 1 details, 2 error, 3 type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "details", "error",
      "type")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "code")

  /**
   * The elements are typed Any, so the list keeps each JSON item in Moshi's generic form instead
   * of a specific class.
   */
  private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
      moshi.adapter<List<Any?>?>(Types.newParameterizedType(List::class.java, Any::class.java),
      emptySet(), "details")

  /**
   * This one nullable string adapter serves both error and type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "error")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LoyaltyErrorBody").append(')') }

  override fun fromJson(reader: JsonReader): LoyaltyErrorBody {
    var code: Long? = null
    var details: List<Any?>? = null
    var error: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and a JSON null stores null.
        0 -> code = nullableLongAdapter.fromJson(reader)
        1 -> details = nullableListOfNullableAnyAdapter.fromJson(reader)
        2 -> error = nullableStringAdapter.fromJson(reader)
        3 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = LoyaltyErrorBody(
        code = code,
        details = details,
        error = error,
        type = type
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: LoyaltyErrorBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null fields are still passed to the writer, so whether they appear as null depends on its
    // serializeNulls setting.
    writer.name("code")
    nullableLongAdapter.toJson(writer, value.code)
    writer.name("details")
    nullableListOfNullableAnyAdapter.toJson(writer, value.details)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
