/*
 * Converts LoyaltyDataDto to and from JSON. Both properties are required and have no defaults, so
 * fromJson needs no bit mask or reflected constructor and calls the primary constructor directly.
 * toJson writes both names in declaration order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class LoyaltyDataDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoyaltyDataDto>() {
  /**
   * Names are matched exactly, as the snake_case names in the annotations give them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cheetah_member_id",
      "cheetah_user_created")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cheetahMemberId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "cheetahUserCreated")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LoyaltyDataDto").append(')') }

  /**
   * Fields may come in any order; a repeated name keeps its last value, and unknown names with
   * their values are skipped.
   */
  override fun fromJson(reader: JsonReader): LoyaltyDataDto {
    var cheetahMemberId: String? = null
    var cheetahUserCreated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null cheetah_member_id fails here with unexpectedNull, before the rest of
        // the object is read.
        0 -> cheetahMemberId = stringAdapter.fromJson(reader) ?:
            throw JsonFieldExceptions.unexpectedNull("cheetahMemberId", "cheetah_member_id", reader)
        1 -> cheetahUserCreated = booleanAdapter.fromJson(reader) ?:
            throw JsonFieldExceptions.unexpectedNull("cheetahUserCreated", "cheetah_user_created", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent fields are caught only after endObject, so an object holding only cheetah_member_id
    // is read in full and then throws missingProperty for cheetah_user_created.
    return LoyaltyDataDto(
      cheetahMemberId = cheetahMemberId ?: throw JsonFieldExceptions.missingProperty("cheetahMemberId",
          "cheetah_member_id", reader),
      cheetahUserCreated = cheetahUserCreated ?: throw JsonFieldExceptions.missingProperty("cheetahUserCreated",
          "cheetah_user_created", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoyaltyDataDto?) {
    // Null input throws instead of emitting JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cheetah_member_id")
    stringAdapter.toJson(writer, value_.cheetahMemberId)
    writer.name("cheetah_user_created")
    booleanAdapter.toJson(writer, value_.cheetahUserCreated)
    writer.endObject()
  }
}
