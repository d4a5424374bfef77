/*
 * Converts TimeSlotsDto to and from a four-key JSON object. fromJson clears one mask bit for each
 * key it reads and rejects JSON null for the three non-null properties. With all four keys present
 * it calls the constructor directly; otherwise it reflectively calls the default-arguments
 * constructor so missing keys take TimeSlotsDto's defaults. toJson writes all four keys in order.
 */
package com.normerio.network.dto.loyalty.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class TimeSlotsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimeSlotsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bookingDate", "partySize",
      "locationCd", "times")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookingDate")

  /**
   * Int::class.java is the primitive int type, so partySize is never carried as null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "partySize")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "times")

  @Volatile
  private var constructorRef: Constructor<TimeSlotsDto>? = null

  /**
   * Capacity 34 matches the result length: 21 characters of prefix, 12 for TimeSlotsDto and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TimeSlotsDto").append(')') }

  override fun fromJson(reader: JsonReader): TimeSlotsDto {
    // Each cleared bit marks a property read from the JSON; bits left set get their defaults.
    var mask0 = -1
    var bookingDate: String? = null
    // Starts at 0 because the constructor takes a primitive int here. A missing key keeps bit 1
    // set, and the default 0 replaces the value anyway.
    var partySize: Int? = 0
    var locationCd: String? = null
    var times: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bookingDate = stringAdapter.fromJson(reader)
          if (bookingDate == null) {
            throw JsonFieldExceptions.unexpectedNull("bookingDate", "bookingDate", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          partySize = intAdapter.fromJson(reader)
          if (partySize == null) {
            throw JsonFieldExceptions.unexpectedNull("partySize", "partySize", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          locationCd = stringAdapter.fromJson(reader)
          if (locationCd == null) {
            throw JsonFieldExceptions.unexpectedNull("locationCd", "locationCd", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          times = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 were all cleared. For {"partySize":4} the mask ends at
    // 0xfffffffd, so the reflective path runs: bookingDate and locationCd become "" and times
    // becomes null.
    if (mask0 == 0xfffffff0.toInt()) {
      return TimeSlotsDto(
        bookingDate = bookingDate!!,
        partySize = partySize!!,
        locationCd = locationCd!!,
        times = times
      )
    } else {
      // Types follow TimeSlotsDto's parameters, then Integer.TYPE for the mask and the marker
      // class; after the first lookup the constructor is cached in constructorRef.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: TimeSlotsDto::class.java.getDeclaredConstructor(
        String::class.java, Integer.TYPE, String::class.java, List::class.java, Integer.TYPE,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          bookingDate,
          partySize,
          locationCd,
          times,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TimeSlotsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookingDate")
    stringAdapter.toJson(writer, value.bookingDate)
    writer.name("partySize")
    intAdapter.toJson(writer, value.partySize)
    writer.name("locationCd")
    stringAdapter.toJson(writer, value.locationCd)
    writer.name("times")
    nullableListOfStringAdapter.toJson(writer, value.times)
    writer.endObject()
  }
}
