/*
 * Converts TimeDto to and from JSON with Moshi, and both area and availableTimes are required.
 * fromJson matches names against a two-entry options table and skips unknown pairs. It builds the
 * DTO only after the object closes, so a null value and an absent name give distinct errors.
 * toJson writes both fields in a fixed order.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

/**
 * JsonAdapter for [TimeDto].
 */
public class TimeDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimeDto>() {
  /**
   * Index 0 is area and index 1 is availableTimes, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("area", "availableTimes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "area")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "availableTimes")

  /**
   * Capacity 29 is 21 for the prefix, 7 for TimeDto and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("TimeDto").append(')') }

  override fun fromJson(reader: JsonReader): TimeDto {
    var area: String? = null
    var availableTimes: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> area = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("area", "area",
            reader)

        // An empty JSON array is accepted as an empty list; only null is rejected.
        1 -> availableTimes = listOfStringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("availableTimes", "availableTimes", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name must be skipped first, because selectName did not consume it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only area fails with missingProperty for availableTimes.
    return TimeDto(
        area = area ?: throw JsonFieldExceptions.missingProperty("area", "area", reader),
        availableTimes = availableTimes ?: throw JsonFieldExceptions.missingProperty("availableTimes",
            "availableTimes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimeDto?) {
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("area")
    stringAdapter.toJson(writer, value_.area)
    writer.name("availableTimes")
    listOfStringAdapter.toJson(writer, value_.availableTimes)
    writer.endObject()
  }
}
