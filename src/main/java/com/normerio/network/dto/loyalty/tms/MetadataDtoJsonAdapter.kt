/*
 * Converts MetadataDto to and from a JSON object through Moshi. fromJson matches each key against
 * the options table, and the resulting index picks which local to fill. It then builds the DTO
 * once the object closes. The three booleans are required and share one Boolean adapter, while the
 * event list is optional. toJson writes all four names in a fixed order.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

internal class MetadataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetadataDto>() {
  /**
   * The capacity of 33 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 11
   * for "MetadataDto" and 1 for ")".
   */
  public override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(")
    append("MetadataDto")
    append(')')
  }

  /**
   * selectName returns the position of the matched name in this list, so the order here must match
   * the numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("specialRequestRequired", "timeSlotLockRequired",
      "multipleSeatingArea", "availableEvent")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "specialRequestRequired")

  /**
   * Built once from a parameterized List<AvailableEventDto> type, so every read and write reuses
   * the same element adapter.
   */
  private val nullableListOfAvailableEventDtoAdapter:
      JsonAdapter<List<AvailableEventDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      AvailableEventDto::class.java), emptySet(), "availableEvent")

  public override fun fromJson(reader: JsonReader): MetadataDto {
    // Locals start as null so that, after the loop, null means the key never appeared.
    var specialRequestRequired: Boolean? = null
    var timeSlotLockRequired: Boolean? = null
    var multipleSeatingArea: Boolean? = null
    var availableEvent: List<AvailableEventDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, so unknown keys never
          // disturb the loop.
          reader.skipValue()
        }
        // An explicit JSON null fails at once through unexpectedNull. A repeated key simply
        // overwrites the earlier value, so the last one wins.
        0 -> specialRequestRequired = booleanAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("specialRequestRequired", "specialRequestRequired", reader)
        1 -> timeSlotLockRequired = booleanAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("timeSlotLockRequired", "timeSlotLockRequired", reader)
        2 -> multipleSeatingArea = booleanAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("multipleSeatingArea", "multipleSeatingArea", reader)
        // A null value and an absent key both leave availableEvent null without any error.
        3 -> availableEvent = nullableListOfAvailableEventDtoAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A required boolean still null here was never sent; for example,
    // {"specialRequestRequired":true} fails with missingProperty for timeSlotLockRequired.
    return MetadataDto(
        specialRequestRequired = specialRequestRequired ?: throw
            JsonFieldExceptions.missingProperty("specialRequestRequired", "specialRequestRequired", reader),
        timeSlotLockRequired = timeSlotLockRequired ?: throw
            JsonFieldExceptions.missingProperty("timeSlotLockRequired", "timeSlotLockRequired", reader),
        multipleSeatingArea = multipleSeatingArea ?: throw
            JsonFieldExceptions.missingProperty("multipleSeatingArea", "multipleSeatingArea", reader),
        availableEvent = availableEvent)
  }

  /**
   * A null object is rejected instead of being written as JSON null; wrapping with nullSafe adds
   * that handling.
   */
  public override fun toJson(writer: JsonWriter, value_: MetadataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("specialRequestRequired")
    booleanAdapter.toJson(writer, value_.specialRequestRequired)
    writer.name("timeSlotLockRequired")
    booleanAdapter.toJson(writer, value_.timeSlotLockRequired)
    writer.name("multipleSeatingArea")
    booleanAdapter.toJson(writer, value_.multipleSeatingArea)
    writer.name("availableEvent")
    nullableListOfAvailableEventDtoAdapter.toJson(writer, value_.availableEvent)
    writer.endObject()
  }
}
