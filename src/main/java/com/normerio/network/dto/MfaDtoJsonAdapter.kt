/*
 * Converts MfaDto to and from JSON with Moshi for a type whose properties are all required.
 * fromJson reads keys in any order into nullable locals and skips unknown keys. It fails in two
 * ways: a key whose value is JSON null throws at once, and a key that never appeared throws after
 * the object ends. Because no property has a default, it always calls the primary constructor,
 * with no mask or reflection. toJson writes the five keys in a fixed order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class MfaDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MfaDto>() {
  /**
   * The index order here is the order selectName reports, from 0 for id through 4 for name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "authenticatorType",
      "active",
      "oobChannel",
      "name")

  /**
   * One non-null String adapter serves all four string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "active")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("MfaDto").append(')') }

  override fun fromJson(reader: JsonReader): MfaDto {
    // A null in these locals means the key has not been read yet.
    var id: String? = null
    var authenticatorType: String? = null
    var active: Boolean? = null
    var oobChannel: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a null value fails here with unexpectedNull instead of being
        // stored.
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("id", "id", reader)
        1 -> authenticatorType = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("authenticatorType", "authenticatorType", reader)
        2 -> active = booleanAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("active", "active", reader)
        3 -> oobChannel = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("oobChannel", "oobChannel", reader)
        4 -> name = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object without "active" leaves active null, so missingProperty is thrown for
    // it after the whole object has been consumed.
    return MfaDto(
        id = id ?: throw JsonFieldExceptions.missingProperty("id", "id", reader),
        authenticatorType = authenticatorType ?: throw
            JsonFieldExceptions.missingProperty("authenticatorType", "authenticatorType", reader),
        active = active ?: throw JsonFieldExceptions.missingProperty("active", "active", reader),
        oobChannel = oobChannel ?: throw JsonFieldExceptions.missingProperty("oobChannel", "oobChannel", reader),
        name = name ?: throw JsonFieldExceptions.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MfaDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)

    writer.name("authenticatorType")
    stringAdapter.toJson(writer, value_.authenticatorType)

    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)

    writer.name("oobChannel")
    stringAdapter.toJson(writer, value_.oobChannel)

    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.endObject()
  }
}
