/*
 * Converts ValidationMessageDto to and from a JSON object with optional category, key and message
 * strings, all handled by one nullable string adapter. fromJson clears bit 0, 1 or 2 of a mask for
 * each of those keys it reads and skips unknown keys. When all three were seen, it calls the
 * constructor directly. Otherwise it passes the mask to the default-arguments constructor, which
 * is looked up once and kept in constructorRef, so absent fields take their null defaults. toJson
 * writes category, key and message in that order.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class ValidationMessageDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValidationMessageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("category","key","message")

  /**
   * This one adapter serves all three string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "category")

  @Volatile
  private var constructorRef: Constructor<ValidationMessageDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ValidationMessageDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ValidationMessageDto {
    var category: String? = null
    var key: String? = null
    var message: String? = null
    // Bits 0 to 2 map to category, key and message, and a bit still set after the loop means that
    // field was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            category = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            key = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            message = nullableStringAdapter.fromJson(reader)
            // 0xfffffffb clears bit 2, and once all three keys have been read, the mask is
            // 0xfffffff8.
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only message leaves 0xfffffffc, so the reflective path runs and
    // category and key get their defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
        ValidationMessageDto(
            category = category,
            key = key,
            message = message
        )
    } else {
        // Three String parameters followed by the int mask and the marker select the synthetic
        // constructor, which is looked up once and then cached.
        val localConstructor: Constructor<ValidationMessageDto> = constructorRef ?:
            ValidationMessageDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java, Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The trailing null fills the marker parameter.
        localConstructor.newInstance(
            category,
            key,
            message,
            mask0,
            null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ValidationMessageDto?) {
    // A null DTO throws, so nullable output needs the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("category")
      nullableStringAdapter.toJson(writer, value_.category)
      writer.name("key")
      nullableStringAdapter.toJson(writer, value_.key)
      writer.name("message")
      nullableStringAdapter.toJson(writer, value_.message)
      writer.endObject()
  }
}
