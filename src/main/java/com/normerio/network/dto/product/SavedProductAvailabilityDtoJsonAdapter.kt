/*
 * Streams SavedProductAvailabilityDto to and from a JSON object through one boolean adapter taken
 * from Moshi. fromJson records each flag as it appears and builds the DTO after endObject. Neither
 * flag has a default, so both keys must be present and non-null.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

/**
 * Reads and writes SavedProductAvailabilityDto with the keys "available" and "isdeleted" as
 * written in the options list.
 */
class SavedProductAvailabilityDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavedProductAvailabilityDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("available", "isdeleted")

  /**
   * This single adapter serves both flags; the "available" argument is only the name passed with
   * the lookup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "available")

  override fun fromJson(reader: JsonReader): SavedProductAvailabilityDto {
    var available: Boolean? = null
    var isDeleted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected rather than read as false, because the locals only become
        // non-null from a real boolean.
        0 -> available = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("available",
            "available", reader)
        1 -> isDeleted = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("isDeleted",
            "isdeleted", reader)
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields in the object do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null; for example, an object holding only
    // "available" fails here on isDeleted.
    return SavedProductAvailabilityDto(
        available = available ?: throw JsonFieldExceptions.missingProperty("available", "available", reader),
        isDeleted = isDeleted ?: throw JsonFieldExceptions.missingProperty("isDeleted", "isdeleted", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SavedProductAvailabilityDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    booleanAdapter.toJson(writer, value_.available)
    writer.name("isdeleted")
    booleanAdapter.toJson(writer, value_.isDeleted)
    writer.endObject()
  }

  /**
   * Capacity 49 equals 21 prefix characters, 27 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SavedProductAvailabilityDto").append(')') }
}
