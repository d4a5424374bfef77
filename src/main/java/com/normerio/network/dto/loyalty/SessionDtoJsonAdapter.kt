/*
 * Converts SessionDto to and from a JSON object with six named fields. fromJson reads keys in any
 * order into nullable locals, then builds the DTO directly, throwing if any required field was
 * never seen; only errorMessage may be absent or null. No property is filled from a default, so no
 * mask or reflective constructor is needed. toJson writes the six names in a fixed order.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SessionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SessionDto>() {
  /**
   * A name's position here is its branch number in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "sessionDateTime",
      "hasCapReached", "isActive", "errorMessage", "numberOfGuestList")

  /**
   * Adapters are shared by type, so booleanAdapter serves both hasCapReached and isActive.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sessionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionDateTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasCapReached")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  private val listOfGuestsDtoAdapter: JsonAdapter<List<GuestsDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GuestsDto::class.java), emptySet(),
      "numberOfGuestList")

  /**
   * Capacity 32 is exactly the length of the result: 21 + 10 + 1 characters.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SessionDto").append(')') }

  override fun fromJson(reader: JsonReader): SessionDto {
    var sessionId: Int? = null
    var sessionDateTime: String? = null
    var hasCapReached: Boolean? = null
    var isActive: Boolean? = null
    var errorMessage: String? = null
    var numberOfGuestList: List<GuestsDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names (-1) are skipped with their values; a repeated key overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required field throws here, before the object is finished.
          sessionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
              "sessionId", reader)
        }
        1 -> {
          sessionDateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "sessionDateTime", "sessionDateTime", reader)
        }
        2 -> {
          hasCapReached = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "hasCapReached", "hasCapReached", reader)
        }
        3 -> {
          isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
              "isActive", reader)
        }
        4 -> {
          // errorMessage accepts both null and absence, leaving the local null either way.
          errorMessage = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          numberOfGuestList = listOfGuestsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "numberOfGuestList", "numberOfGuestList", reader)
        }
      }
    }
    reader.endObject()
    // A required local still null here means the key never appeared, so missingProperty throws; an
    // object lacking isActive fails at that argument even if every other field was read.
    return SessionDto(
      sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
      sessionDateTime = sessionDateTime ?: throw Util.missingProperty("sessionDateTime",
          "sessionDateTime", reader),
      hasCapReached = hasCapReached ?: throw Util.missingProperty("hasCapReached", "hasCapReached",
          reader),
      isActive = isActive ?: throw Util.missingProperty("isActive", "isActive", reader),
      errorMessage = errorMessage,
      numberOfGuestList = numberOfGuestList ?: throw Util.missingProperty("numberOfGuestList",
          "numberOfGuestList", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SessionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionId")
    intAdapter.toJson(writer, value_.sessionId)
    writer.name("sessionDateTime")
    stringAdapter.toJson(writer, value_.sessionDateTime)
    writer.name("hasCapReached")
    booleanAdapter.toJson(writer, value_.hasCapReached)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("numberOfGuestList")
    listOfGuestsDtoAdapter.toJson(writer, value_.numberOfGuestList)
    writer.endObject()
  }
}
