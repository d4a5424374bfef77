/*
 * Converts EventDetailsDto to and from JSON objects through Moshi. fromJson reads keys in any
 * order into local variables, hands each value to a per-type adapter built once in the
 * constructor, and records in a bit mask which defaulted properties the JSON supplied. When all of
 * them were present it calls the primary constructor. Otherwise it looks up Kotlin's defaults
 * constructor by reflection, caches it in constructorRef, and passes the mask so omitted
 * properties take their declared defaults. toJson writes all twelve keys in a fixed order.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as JsonFieldExceptions

class EventDetailsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventDetailsDto>() {
  /**
   * Holds the defaults constructor, found on the first fromJson call that needs it and reused
   * afterwards; volatile so a reference stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<EventDetailsDto>? = null

  /**
   * The position of each key here is the index selectName returns, so the when branches in
   * fromJson must match this list one for one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventId", "eventName",
      "eventType", "eventDescription", "availableDates", "version", "isActive", "locationCode",
      "externalLocationId", "externalSystemId", "errorMessage", "sessions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "eventId")

  /**
   * One shared adapter serves all eight nullable String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "eventName")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "availableDates")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isActive")

  private val listOfSessionDtoAdapter: JsonAdapter<List<SessionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SessionDto::class.java),
      emptySet(), "sessions")

  /**
   * Capacity 37 is the exact length of "GeneratedJsonAdapter(EventDetailsDto)": 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("EventDetailsDto").append(')') }

  override fun fromJson(reader: JsonReader): EventDetailsDto {
    var eventId: Int? = null
    var eventName: String? = null
    var eventType: String? = null
    var eventDescription: String? = null
    var availableDates: List<String>? = null
    var version: String? = null
    var isActive: Boolean? = null
    var locationCode: String? = null
    var externalLocationId: String? = null
    var externalSystemId: String? = null
    var errorMessage: String? = null
    var sessions: List<SessionDto>? = null
    // Bits still set mark parameters that fall back to their default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for this non-null property throws unexpectedNull here, while an absent key
          // is caught later by missingProperty; no mask bit is cleared because eventId has no
          // default.
          eventId = intAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("eventId", "eventId",
              reader)
        }
        1 -> {
          eventName = nullableStringAdapter.fromJson(reader)
          // Clearing bit 1 records that eventName was present, even as JSON null, so its default
          // is not applied; each defaulted property below clears the bit for its constructor
          // position.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          eventType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          eventDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          availableDates = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          version = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null for version still clears bit 5, so the result holds null rather
          // than the default "0".
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          isActive = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("isActive",
              "isActive", reader)
        }
        7 -> {
          locationCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          externalLocationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          externalSystemId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // errorMessage has no default, so no bit is cleared and an absent key leaves it null.
          errorMessage = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
          sessions = listOfSessionDtoAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("sessions",
              "sessions", reader)
        }
        -1 -> {
          // selectName does not consume a name it fails to match, so skipName must run before
          // skipValue discards the unknown property's value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc41 is -1 with bits 1 to 5 and 7 to 9 cleared, meaning every defaulted property was
    // read. Example: if only version is missing, bit 5 stays set, mask0 is 0xfffffc61, and the
    // else branch runs so version becomes "0".
    if (mask0 == 0xfffffc41.toInt()) {
      return EventDetailsDto(
        eventId = eventId ?: throw JsonFieldExceptions.missingProperty("eventId", "eventId", reader),
        eventName = eventName,
        eventType = eventType,
        eventDescription = eventDescription,
        availableDates = availableDates,
        version = version,
        isActive = isActive ?: throw JsonFieldExceptions.missingProperty("isActive", "isActive", reader),
        locationCode = locationCode,
        externalLocationId = externalLocationId,
        externalSystemId = externalSystemId,
        errorMessage = errorMessage,
        sessions = sessions ?: throw JsonFieldExceptions.missingProperty("sessions", "sessions", reader)
      )
    }
    else {
      // The parameter types must match the defaults constructor exactly: primitive int and boolean
      // for eventId and isActive, then a trailing int mask and the marker type.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EventDetailsDto> = this.constructorRef ?:
          EventDetailsDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          List::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter. Required properties are checked before the
      // call, so a missing eventId, isActive or sessions throws without building anything.
      return localConstructor.newInstance(
        eventId ?: throw JsonFieldExceptions.missingProperty("eventId", "eventId", reader),
        eventName,
        eventType,
        eventDescription,
        availableDates,
        version,
        isActive ?: throw JsonFieldExceptions.missingProperty("isActive", "isActive", reader),
        locationCode,
        externalLocationId,
        externalSystemId,
        errorMessage,
        sessions ?: throw JsonFieldExceptions.missingProperty("sessions", "sessions", reader),
        mask0,
        null
      )
    }
  }

  /**
   * Writes every property in declaration order, null ones included, leaving to the writer how a
   * null value appears.
   */
  override fun toJson(writer: JsonWriter, value_: EventDetailsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventId")
    intAdapter.toJson(writer, value_.eventId)
    writer.name("eventName")
    nullableStringAdapter.toJson(writer, value_.eventName)
    writer.name("eventType")
    nullableStringAdapter.toJson(writer, value_.eventType)
    writer.name("eventDescription")
    nullableStringAdapter.toJson(writer, value_.eventDescription)
    writer.name("availableDates")
    nullableListOfStringAdapter.toJson(writer, value_.availableDates)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("locationCode")
    nullableStringAdapter.toJson(writer, value_.locationCode)
    writer.name("externalLocationId")
    nullableStringAdapter.toJson(writer, value_.externalLocationId)
    writer.name("externalSystemId")
    nullableStringAdapter.toJson(writer, value_.externalSystemId)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("sessions")
    listOfSessionDtoAdapter.toJson(writer, value_.sessions)
    writer.endObject()
  }
}
