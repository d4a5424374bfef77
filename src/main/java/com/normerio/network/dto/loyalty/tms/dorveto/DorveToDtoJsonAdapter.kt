/*
 * Converts between JSON objects and DorveToDto with Moshi, one key for each constructor property.
 * Construction looks up one delegate adapter per distinct property type, so the required String
 * fields share one adapter and the nullable String fields share another. Reading collects each
 * recognised key into a local nullable variable and skips unknown keys, then builds the object and
 * throws when a required key never appeared. Writing emits all thirteen keys in declaration order.
 * The adapter keeps no per-call state, so one instance serves repeated reads and writes.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util as JsonFieldExceptions

/**
 * JSON adapter for [DorveToDto].
 */
@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantVisibilityModifier", "SpellCheckingInspection", "UNUSED_PARAMETER", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "USELESS_CAST")
public class DorveToDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DorveToDto>() {
  /**
   * selectName returns a key's position in this list, so "errors" yields 0 and "status" yields 12,
   * and any unlisted name yields -1. The when branches in fromJson rely on this exact order, so
   * reordering the list without renumbering the branches would store values in the wrong
   * variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errors", "externalLocationId",
      "externalSystemId", "locationCode", "manageReservationUrl", "message", "metadata",
      "partySize", "requestId", "reservationDate", "reservationId", "specialRequest", "status")

  /**
   * Reads the errors array as a list of strings and passes JSON null through unchanged; the last
   * argument only labels the property in error messages.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "errors")

  /**
   * Used by all eight non-null String properties despite its name; fromJson, not this adapter,
   * rejects null for them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "externalLocationId")

  /**
   * Shared by manageReservationUrl and requestId, the two String properties that accept null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "manageReservationUrl")

  /**
   * Nested metadata is read and written by whatever adapter Moshi resolves for Metadata.
   */
  private val metadataAdapter: JsonAdapter<Metadata> = moshi.adapter<Metadata>(Metadata::class.java,
      emptySet(), "metadata")

  /**
   * Looked up with the primitive int class, so partySize travels as a plain JSON number.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "partySize")

  /**
   * 43 is only the initial buffer capacity; the text is always GeneratedJsonAdapter(DorveToDto).
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DorveToDto").append(')')
  }

  /**
   * Every local starts as null so the end of the method can tell a key that never appeared from
   * one that was read; a repeated key simply overwrites the earlier value.
   */
  public override fun fromJson(reader: JsonReader): DorveToDto {
    var errors: List<String>? = null
    var externalLocationId: String? = null
    var externalSystemId: String? = null
    var locationCode: String? = null
    var manageReservationUrl: String? = null
    var message: String? = null
    var metadata: Metadata? = null
    var partySize: Int? = null
    var requestId: String? = null
    var reservationDate: String? = null
    var reservationId: String? = null
    var specialRequest: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // errors and the two nullable strings accept JSON null as is. The other branches throw
        // JsonDataException through unexpectedNull as soon as a required key holds null, so
        // "message": null fails here rather than at construction.
        0 -> errors = nullableListOfStringAdapter.fromJson(reader)
        1 -> externalLocationId = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("externalLocationId", "externalLocationId",
            reader)
        2 -> externalSystemId = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("externalSystemId", "externalSystemId",
            reader)
        3 -> locationCode = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("locationCode", "locationCode",
            reader)
        4 -> manageReservationUrl = nullableStringAdapter.fromJson(reader)
        5 -> message = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("message", "message",
            reader)
        6 -> metadata = metadataAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("metadata",
            "metadata", reader)
        // For example, "partySize": 4 stores 4, which the constructor call later unwraps.
        7 -> partySize = intAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("partySize",
            "partySize", reader)
        8 -> requestId = nullableStringAdapter.fromJson(reader)
        9 -> reservationDate = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("reservationDate",
            "reservationDate", reader)
        10 -> reservationId = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("reservationId",
            "reservationId", reader)
        11 -> specialRequest = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("specialRequest",
            "specialRequest", reader)
        12 -> status = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unmatched key and skipValue drops its whole
          // value, including nested objects or arrays, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace once hasNext reports no more keys.
    reader.endObject()
    // A required property that never appeared throws JsonDataException through missingProperty,
    // naming the first missing one in argument order. errors, manageReservationUrl and requestId
    // stay null when absent. For example, a body lacking only status passes the loop and fails on
    // the last argument.
    return DorveToDto(
      errors = errors,
      externalLocationId = externalLocationId ?: throw JsonFieldExceptions.missingProperty("externalLocationId",
          "externalLocationId", reader),
      externalSystemId = externalSystemId ?: throw JsonFieldExceptions.missingProperty("externalSystemId",
          "externalSystemId", reader),
      locationCode = locationCode ?: throw JsonFieldExceptions.missingProperty("locationCode", "locationCode",
          reader),
      manageReservationUrl = manageReservationUrl,
      message = message ?: throw JsonFieldExceptions.missingProperty("message", "message", reader),
      metadata = metadata ?: throw JsonFieldExceptions.missingProperty("metadata", "metadata", reader),
      partySize = partySize ?: throw JsonFieldExceptions.missingProperty("partySize", "partySize", reader),
      requestId = requestId,
      reservationDate = reservationDate ?: throw JsonFieldExceptions.missingProperty("reservationDate",
          "reservationDate", reader),
      reservationId = reservationId ?: throw JsonFieldExceptions.missingProperty("reservationId", "reservationId",
          reader),
      specialRequest = specialRequest ?: throw JsonFieldExceptions.missingProperty("specialRequest",
          "specialRequest", reader),
      status = status ?: throw JsonFieldExceptions.missingProperty("status", "status", reader)
    )
  }

  /**
   * Key order in the output follows declaration order, not the order in which keys were read.
   */
  public override fun toJson(writer: JsonWriter, value_: DorveToDto?) {
    if (value_ == null) {
      // Only a null top-level value is rejected here. A null field such as requestId is passed to
      // its adapter as JSON null, and whether that key then appears depends on the writer's
      // serializeNulls setting.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfStringAdapter.toJson(writer, value_.errors)
    writer.name("externalLocationId")
    stringAdapter.toJson(writer, value_.externalLocationId)
    writer.name("externalSystemId")
    stringAdapter.toJson(writer, value_.externalSystemId)
    writer.name("locationCode")
    stringAdapter.toJson(writer, value_.locationCode)
    writer.name("manageReservationUrl")
    nullableStringAdapter.toJson(writer, value_.manageReservationUrl)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("metadata")
    metadataAdapter.toJson(writer, value_.metadata)
    writer.name("partySize")
    intAdapter.toJson(writer, value_.partySize)
    writer.name("requestId")
    nullableStringAdapter.toJson(writer, value_.requestId)
    writer.name("reservationDate")
    stringAdapter.toJson(writer, value_.reservationDate)
    writer.name("reservationId")
    stringAdapter.toJson(writer, value_.reservationId)
    writer.name("specialRequest")
    stringAdapter.toJson(writer, value_.specialRequest)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    // Every name call above is followed by exactly one delegate toJson call, which keeps the
    // writer's name and value pairs balanced before the object closes.
    writer.endObject()
  }
}
