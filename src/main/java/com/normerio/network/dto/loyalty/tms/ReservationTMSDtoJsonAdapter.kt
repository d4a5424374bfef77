/*
 * Converts ReservationTMSDto to and from JSON objects with Moshi. The constructor looks up its
 * delegate adapters once. fromJson streams the object's names and matches each one against a fixed
 * options table by index. It keeps each value in a local nullable holder and builds the DTO only
 * after the object closes, so a name that never appeared can be reported as missing. Eleven
 * properties are required and non-null, while errors and requestId may be absent or null. toJson
 * writes all thirteen names back in a fixed order.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

/**
 * JsonAdapter for [ReservationTMSDto].
 */
public class ReservationTMSDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReservationTMSDto>() {
  /**
   * Index order here is the contract with the when branches in fromJson: selectName returns a
   * name's position, so reservationDate is 0 and requestId is 12. Reordering or inserting a name
   * without renumbering those branches would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "reservationDate", "partySize", "locationCode", "externalLocationId", "externalSystemId",
      "reservationId", "message", "specialRequest", "manageReservationUrl", "metadata", "status",
      "errors", "requestId")

  /**
   * This one delegate serves all nine required string properties; the trailing name is passed with
   * the lookup and does not limit which fields use it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reservationDate")

  /**
   * A JSON null for partySize makes this delegate return null, which fromJson turns into an
   * unexpectedNull error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "partySize")

  private val metadataAdapter: JsonAdapter<Metadata> = moshi.adapter(Metadata::class.java,
      emptySet(), "metadata")

  /**
   * Typed as nullable so a JSON null for errors yields null instead of an exception; the
   * parameterized List<String> type keeps the element type that a raw List class would lose.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "errors")

  /**
   * Differs from stringAdapter only in its nullable type, which lets requestId accept null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "requestId")

  /**
   * Capacity 39 equals the label's length: 21 characters for the prefix, 17 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ReservationTMSDto").append(')') }

  /**
   * Each holder starts null, so after the loop a null means the name never appeared; a repeated
   * name simply overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): ReservationTMSDto {
    var reservationDate: String? = null
    var partySize: Int? = null
    var locationCode: String? = null
    var externalLocationId: String? = null
    var externalSystemId: String? = null
    var reservationId: String? = null
    var message: String? = null
    var specialRequest: String? = null
    var manageReservationUrl: String? = null
    var metadata: Metadata? = null
    var status: String? = null
    var errors: List<String>? = null
    var requestId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field that is present but JSON null fails here with unexpectedNull, which is
        // distinct from the missingProperty error raised later when the name is absent.
        0 -> reservationDate = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("reservationDate", "reservationDate", reader)

        1 -> partySize = intAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("partySize", "partySize", reader)

        2 -> locationCode = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("locationCode", "locationCode", reader)

        3 -> externalLocationId = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("externalLocationId", "externalLocationId", reader)

        4 -> externalSystemId = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("externalSystemId", "externalSystemId", reader)

        5 -> reservationId = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("reservationId", "reservationId", reader)

        6 -> message = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("message", "message", reader)

        7 -> specialRequest = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("specialRequest", "specialRequest", reader)

        8 -> manageReservationUrl = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("manageReservationUrl", "manageReservationUrl", reader)

        9 -> metadata = metadataAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("metadata", "metadata", reader)

        10 -> status = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("status", "status", reader)

        // No null check here: an absent name and an explicit null both leave errors null.
        11 -> errors = nullableListOfStringAdapter.fromJson(reader)
        12 -> requestId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so skipName must run before skipValue
          // to discard both halves of the pair.
          reader.skipValue()
        }
      }
    }
    // Closing the object before validating means malformed structure is reported ahead of any
    // missing field.
    reader.endObject()
    // For example, an object carrying every name except status fills every other holder and then
    // throws missingProperty for status. An object lacking only errors and requestId still
    // succeeds, with both left null.
    return ReservationTMSDto(
        reservationDate = reservationDate ?: throw JsonFieldExceptions.missingProperty("reservationDate",
            "reservationDate", reader),
        partySize = partySize ?: throw JsonFieldExceptions.missingProperty("partySize", "partySize", reader),
        locationCode = locationCode ?: throw JsonFieldExceptions.missingProperty("locationCode", "locationCode",
            reader),
        externalLocationId = externalLocationId ?: throw
            JsonFieldExceptions.missingProperty("externalLocationId", "externalLocationId", reader),
        externalSystemId = externalSystemId ?: throw
            JsonFieldExceptions.missingProperty("externalSystemId", "externalSystemId", reader),
        reservationId = reservationId ?: throw JsonFieldExceptions.missingProperty("reservationId",
            "reservationId", reader),
        message = message ?: throw JsonFieldExceptions.missingProperty("message", "message", reader),
        specialRequest = specialRequest ?: throw JsonFieldExceptions.missingProperty("specialRequest",
            "specialRequest", reader),
        manageReservationUrl = manageReservationUrl ?: throw
            JsonFieldExceptions.missingProperty("manageReservationUrl", "manageReservationUrl", reader),
        metadata = metadata ?: throw JsonFieldExceptions.missingProperty("metadata", "metadata", reader),
        status = status ?: throw JsonFieldExceptions.missingProperty("status", "status", reader),
        errors = errors,
        requestId = requestId
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReservationTMSDto?) {
    // A null DTO is rejected outright; an adapter wrapped with nullSafe() writes JSON null for it
    // instead.
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("reservationDate")
    stringAdapter.toJson(writer, value_.reservationDate)
    writer.name("partySize")
    intAdapter.toJson(writer, value_.partySize)
    writer.name("locationCode")
    stringAdapter.toJson(writer, value_.locationCode)
    writer.name("externalLocationId")
    stringAdapter.toJson(writer, value_.externalLocationId)
    writer.name("externalSystemId")
    stringAdapter.toJson(writer, value_.externalSystemId)
    writer.name("reservationId")
    stringAdapter.toJson(writer, value_.reservationId)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("specialRequest")
    stringAdapter.toJson(writer, value_.specialRequest)
    writer.name("manageReservationUrl")
    stringAdapter.toJson(writer, value_.manageReservationUrl)
    writer.name("metadata")
    metadataAdapter.toJson(writer, value_.metadata)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("errors")
    // errors and requestId are written even when null; whether a null pair is kept depends on the
    // writer's serializeNulls setting.
    nullableListOfStringAdapter.toJson(writer, value_.errors)
    writer.name("requestId")
    nullableStringAdapter.toJson(writer, value_.requestId)
    writer.endObject()
  }
}
