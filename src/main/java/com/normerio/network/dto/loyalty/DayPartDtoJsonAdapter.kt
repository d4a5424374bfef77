/*
 * Reads and writes DayPartDto as a JSON object with members key, beginsAt and endsAt, all handled
 * as nullable strings by one delegate adapter. A member may be missing, null or extra without
 * failing. The time strings pass through unparsed, so their format is never checked here.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "DEPRECATION", "ktlint:standard:max-line-length", "ktlint:standard:property-naming", "ktlint:standard:argument-list-wrapping")

public class DayPartDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DayPartDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "beginsAt", "endsAt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * 32 is exactly 21 prefix characters, 10 for DayPartDto and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("DayPartDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DayPartDto {
    reader.beginObject()
    var key: String? = null
    var beginsAt: String? = null
    var endsAt: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> beginsAt = nullableStringAdapter.fromJson(reader)
        2 -> endsAt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName followed by skipValue discards the whole unknown member, including any nested
          // object or array, before the loop reads the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DayPartDto(
        key = key,
        beginsAt = beginsAt,
        endsAt = endsAt,
    )
  }

  override fun toJson(writer: JsonWriter, value: DayPartDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.name("beginsAt")
    nullableStringAdapter.toJson(writer, value.beginsAt)
    writer.name("endsAt")
    nullableStringAdapter.toJson(writer, value.endsAt)
    writer.endObject()
  }
}
