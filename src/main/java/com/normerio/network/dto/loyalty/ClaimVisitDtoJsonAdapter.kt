/*
 * Converts ClaimVisitDto to and from a JSON object whose five member names match its properties.
 * fromJson walks the object once. It matches each name against the options table, reads every
 * value through one shared nullable String adapter, and then builds the DTO. Absent, null or
 * unknown members never cause an error. toJson writes the same five names in a fixed order.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "DEPRECATION", "ktlint:standard:max-line-length", "ktlint:standard:property-naming", "ktlint:standard:argument-list-wrapping")

public class ClaimVisitDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ClaimVisitDto>() {
  /**
   * selectName returns a member's index in this list, so the order here must match branches 0 to 4
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "messageDetail",
      "supportPhone", "supportEmail")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * Capacity 35 is the exact length: 21 prefix characters, 13 for ClaimVisitDto and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ClaimVisitDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ClaimVisitDto {
    reader.beginObject()
    var key: String? = null
    var title: String? = null
    var messageDetail: String? = null
    var supportPhone: String? = null
    var supportEmail: String? = null
    while (reader.hasNext()) {
      // A repeated member overwrites the earlier value, so the last occurrence wins, and a JSON
      // null leaves the property null.
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> messageDetail = nullableStringAdapter.fromJson(reader)
        3 -> supportPhone = nullableStringAdapter.fromJson(reader)
        4 -> supportEmail = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClaimVisitDto(
        key = key,
        title = title,
        messageDetail = messageDetail,
        supportPhone = supportPhone,
        supportEmail = supportEmail,
    )
  }

  override fun toJson(writer: JsonWriter, value: ClaimVisitDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("messageDetail")
    nullableStringAdapter.toJson(writer, value.messageDetail)
    writer.name("supportPhone")
    nullableStringAdapter.toJson(writer, value.supportPhone)
    writer.name("supportEmail")
    nullableStringAdapter.toJson(writer, value.supportEmail)
    writer.endObject()
  }
}
