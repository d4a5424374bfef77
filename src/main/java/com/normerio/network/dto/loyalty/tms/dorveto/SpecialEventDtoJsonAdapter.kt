/*
 * Reads and writes SpecialEventDto as a JSON object with Moshi, mapping six keys by their index in
 * options and skipping unknown ones. Every field is required, so fromJson throws on a JSON null
 * while reading and on an absent key when building the result. No parameter has a default, so the
 * constructor is always called directly without a mask or reflection. toJson writes the six fields
 * back in one fixed order.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SpecialEventDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpecialEventDto>() {
  /**
   * Order must match the when branches 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventId", "eventName",
      "eventType", "eventDescription", "version", "isActive")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "eventId")

  /**
   * This one String adapter serves eventName, eventType, eventDescription and version.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isActive")

  override fun toString(): String {
    // 37 is 21 for the prefix, 15 for SpecialEventDto and 1 for the closing parenthesis, so the
    // builder never grows.
    return buildString(37) {
      append("GeneratedJsonAdapter(").append("SpecialEventDto").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): SpecialEventDto {
    // A null left after the loop means the key was absent, since JSON null is stopped earlier by
    // unexpectedNull.
    var eventId: Int? = null
    var eventName: String? = null
    var eventType: String? = null
    var eventDescription: String? = null
    var version: String? = null
    var isActive: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown key: name and value are both skipped; a duplicated known key keeps the last
          // value read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          eventId = intAdapter.fromJson(reader) ?: throw unexpectedNull("eventId", "eventId",
              reader)
        }
        1 -> {
          eventName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eventName",
              "eventName", reader)
        }
        2 -> {
          eventType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eventType", "eventType",
              reader)
        }
        3 -> {
          eventDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eventDescription",
              "eventDescription", reader)
        }
        4 -> {
          version = stringAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
              reader)
        }
        5 -> {
          isActive = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isActive", "isActive",
              reader)
        }
      }
    }
    reader.endObject()
    // Fields are checked in parameter order, so when several keys are missing only the first one,
    // starting from eventId, is reported.
    return SpecialEventDto(
        eventId = eventId ?: throw missingProperty("eventId", "eventId", reader),
        eventName = eventName ?: throw missingProperty("eventName", "eventName", reader),
        eventType = eventType ?: throw missingProperty("eventType", "eventType", reader),
        eventDescription = eventDescription ?: throw missingProperty("eventDescription", "eventDescription",
            reader),
        version = version ?: throw missingProperty("version", "version", reader),
        isActive = isActive ?: throw missingProperty("isActive", "isActive", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SpecialEventDto?) {
    // Null input fails at once, before anything is written to the writer.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the keys in this fixed order, not in the order of any JSON the value was read from.
    writer.beginObject()
    writer.name("eventId")
    intAdapter.toJson(writer, value.eventId)
    writer.name("eventName")
    stringAdapter.toJson(writer, value.eventName)
    writer.name("eventType")
    stringAdapter.toJson(writer, value.eventType)
    writer.name("eventDescription")
    stringAdapter.toJson(writer, value.eventDescription)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value.isActive)
    writer.endObject()
  }
}
