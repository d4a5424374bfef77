/*
 * Converts MetadataBody to and from JSON, using the property names as keys. fromJson records which
 * keys appeared in a bit mask. If all six keys were present, it calls the primary constructor.
 * Otherwise it passes the mask to Kotlin's defaults constructor, found by reflection, so absent
 * fields get MetadataBody's own defaults. That constructor is cached for later calls.
 */
package com.normerio.network.bodyhelpers.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import com.squareup.moshi.internal.Util.unexpectedNull

class MetadataBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MetadataBody>() {
  /**
   * The index of each name is the when branch that handles it, so reordering these names means
   * reordering the branches and the mask bits too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventId", "eventVersion",
      "eventSessionId", "externalSystemId", "skipPreTimeSlotLock", "reservationToken")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "eventId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "externalSystemId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "skipPreTimeSlotLock")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reservationToken")

  /**
   * Concurrent first calls may each look the constructor up, but they store the same constructor,
   * so the race only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<MetadataBody>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MetadataBody").append(')') }

  override fun fromJson(reader: JsonReader): MetadataBody {
    // These starting values never act as defaults: for an absent key, the mask bit makes the
    // constructor use the property's own default, which is why externalSystemId may start as null.
    var eventId: Int? = 0
    var eventVersion: Int? = 0
    var eventSessionId: Int? = 0
    var externalSystemId: String? = null
    var skipPreTimeSlotLock: Boolean? = false
    var reservationToken: String? = null
    // All 32 bits start set, and each key read clears its own bit, from 0x01 for eventId up to
    // 0x20 for reservationToken.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eventId = intAdapter.fromJson(reader) ?: throw unexpectedNull("eventId", "eventId",
              reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          eventVersion = intAdapter.fromJson(reader) ?: throw unexpectedNull("eventVersion",
              "eventVersion", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          eventSessionId = intAdapter.fromJson(reader) ?: throw unexpectedNull("eventSessionId",
              "eventSessionId", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          externalSystemId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("externalSystemId",
              "externalSystemId", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          skipPreTimeSlotLock = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("skipPreTimeSlotLock",
              "skipPreTimeSlotLock", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          // JSON null is accepted here and still clears the bit, so an explicit null reaches the
          // constructor as null.
          reservationToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the six low bits cleared, meaning every key was read. For example,
    // JSON with only eventId and reservationToken leaves 0xffffffde, which takes the reflective
    // branch.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MetadataBody(
          eventId = eventId as Int,
          eventVersion = eventVersion as Int,
          eventSessionId = eventSessionId as Int,
          externalSystemId = externalSystemId as String,
          skipPreTimeSlotLock = skipPreTimeSlotLock as Boolean,
          reservationToken = reservationToken
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef ?:
          MetadataBody::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter; boxed values are unboxed for the primitive
      // parameters.
      return localConstructorRef.newInstance(
          eventId,
          eventVersion,
          eventSessionId,
          externalSystemId,
          skipPreTimeSlotLock,
          reservationToken,
          mask0,
          null
      )
    }
  }

  /**
   * All six names are written on every call, in the same order as options, so default values
   * appear in the output rather than being omitted.
   */
  override fun toJson(writer: JsonWriter, value_: MetadataBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventId")
    intAdapter.toJson(writer, value_.eventId)
    writer.name("eventVersion")
    intAdapter.toJson(writer, value_.eventVersion)
    writer.name("eventSessionId")
    intAdapter.toJson(writer, value_.eventSessionId)
    writer.name("externalSystemId")
    stringAdapter.toJson(writer, value_.externalSystemId)
    writer.name("skipPreTimeSlotLock")
    booleanAdapter.toJson(writer, value_.skipPreTimeSlotLock)
    writer.name("reservationToken")
    nullableStringAdapter.toJson(writer, value_.reservationToken)
    writer.endObject()
  }
}
