/*
 * Converts Schedule values to and from JSON objects. fromJson reads keys in any order, skips
 * unknown ones, and tracks in a bit mask which of the two defaulted flags were present. If both
 * flags appeared it calls the constructor directly; otherwise it calls Kotlin's synthetic defaults
 * constructor, looked up reflectively and cached, so absent flags take their declared defaults.
 * toJson always writes all three keys.
 */
package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

public class ScheduleJsonAdapter(moshi: Moshi) : JsonAdapter<Schedule>() {
  public override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Schedule").append(')')
  }

  /**
   * The order here fixes what selectName returns: 0 for time, 1 for in_local_time, 2 for
   * at_optimal_time.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "in_local_time",
      "at_optimal_time")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "time")


  /**
   * One Boolean adapter serves both flags, and a JSON null for either throws instead of falling
   * back to a default.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "inLocalTime")

  /**
   * Holds the constructor after the first reflective lookup, and is volatile so other threads see
   * the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<Schedule>? =
      null

  public override fun fromJson(reader: JsonReader): Schedule {
    var time_: String? = null
    // These false values are placeholders: an absent flag keeps its mask bit set, and the defaults
    // constructor then ignores the passed value.
    var inLocalTime_: Boolean? = false
    var atOptimalTime_: Boolean? = false
    // All bits start set, and bits 1 and 2 are cleared as in_local_time and at_optimal_time
    // arrive.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> time_ = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("time", "time", reader)

        1 -> {
          inLocalTime_ = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("inLocalTime", "in_local_time", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          atOptimalTime_ = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("atOptimalTime", "at_optimal_time", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value means bits 1 and 2 were both cleared. With only in_local_time present the mask is
    // 0xfffffffd, so the else branch runs and atOptimalTime gets its default false.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Schedule(
          time = time_ ?: throw JsonFieldExceptions.missingProperty("time", "time", reader),
          inLocalTime = inLocalTime_!!,
          atOptimalTime = atOptimalTime_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Schedule> = this.constructorRef ?:
          Schedule::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          time_ ?: throw JsonFieldExceptions.missingProperty("time", "time", reader),
          inLocalTime_,
          atOptimalTime_,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Schedule?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    stringAdapter.toJson(writer, value.time)
    writer.name("in_local_time")
    booleanAdapter.toJson(writer, value.inLocalTime)
    writer.name("at_optimal_time")
    booleanAdapter.toJson(writer, value.atOptimalTime)
    writer.endObject()
  }
}
