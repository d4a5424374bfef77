/*
 * Converts RegistrationDto to and from JSON with Moshi. fromJson reads the correlationId key and
 * records in bit 0 of a mask whether that key appeared. It then calls the constructor directly, or
 * through a cached reflective defaults constructor so that the declared default applies when the
 * key is missing. toJson writes the key back.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class RegistrationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegistrationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("correlationId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "correlationId")

  /**
   * Caches the reflective constructor; Volatile makes one thread's lookup visible to other
   * threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RegistrationDto>? = null

  override fun toString(): String =
      StringBuilder(37).append("GeneratedJsonAdapter(").append("RegistrationDto").append(')').toString()

  override fun fromJson(reader: JsonReader): RegistrationDto {
    var correlationId: String? = null
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          correlationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If correlationId appeared, even as JSON null, bit 0 was cleared and mask0 is 0xfffffffe, so
    // the value that was read is passed as is.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      RegistrationDto(
        correlationId = correlationId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<RegistrationDto> = this.constructorRef ?:
          RegistrationDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // This path runs only when the key is absent: mask0 stays -1, so bit 0 is still set and the
      // constructor substitutes the declared default for correlationId.
      val instance = localConstructor.newInstance(
          correlationId, mask0, /* DefaultConstructorMarker */ null
      )
      return instance
    }
  }

  override fun toJson(writer: JsonWriter, value_: RegistrationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("correlationId")
    nullableStringAdapter.toJson(writer, value_.correlationId)
    writer.endObject()
  }
}
