/*
 * Converts HourDto to and from a JSON object holding dayOfWeek and dayParts. Unlike the
 * all-nullable DTOs, both members are required. fromJson collects them into nullable locals while
 * scanning, rejects an explicit null at once, and rejects any member that never appeared once the
 * object closes. The dayParts array is read and written element by element by whatever adapter
 * Moshi supplies for DayPartDto.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

@Suppress("unused", "DEPRECATION", "ktlint:standard:max-line-length", "ktlint:standard:property-naming", "ktlint:standard:argument-list-wrapping")

public class HourDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HourDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dayOfWeek", "dayParts")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "dayOfWeek")

  /**
   * Built from a parameterized List<DayPartDto> type, so Moshi returns a list adapter that
   * delegates each element; an empty array gives an empty list.
   */
  private val listOfDayPartDtoAdapter: JsonAdapter<List<DayPartDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DayPartDto::class.java), emptySet(),
      "dayParts")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("HourDto").append(')')
  }

  override fun fromJson(reader: JsonReader): HourDto {
    reader.beginObject()
    var dayOfWeek: Int? = null
    var dayParts: List<DayPartDto>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails immediately with the member name, so {"dayOfWeek": null, ...} throws
        // before any later member is read.
        0 -> dayOfWeek = intAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("dayOfWeek", "dayOfWeek", reader)
        1 -> dayParts = listOfDayPartDtoAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("dayParts", "dayParts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing checks run only after endObject, so {"dayOfWeek": 2} is read to its end and then
    // throws for dayParts.
    return HourDto(
        dayOfWeek = dayOfWeek ?: throw JsonFieldExceptions.missingProperty("dayOfWeek", "dayOfWeek",
            reader),
        dayParts = dayParts ?: throw JsonFieldExceptions.missingProperty("dayParts", "dayParts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: HourDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dayOfWeek")
    intAdapter.toJson(writer, value.dayOfWeek)
    writer.name("dayParts")
    listOfDayPartDtoAdapter.toJson(writer, value.dayParts)
    writer.endObject()
  }
}
