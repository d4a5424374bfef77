/*
 * Converts FeeDto to and from a JSON object through Moshi, where every field is optional. While
 * reading, a bit mask records which of the three keys appeared. If all of them did, the
 * constructor is called directly; otherwise Kotlin's synthetic defaults constructor is found by
 * reflection, cached, and given the mask so that absent fields take their declared defaults.
 * Writing emits all three names in a fixed order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonFieldExceptions

import java.lang.reflect.Constructor

public class FeeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FeeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "description", "note")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  /**
   * Caches the synthetic constructor. Volatile makes a stored reference visible across threads,
   * and concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<FeeDto>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("FeeDto").append(')')
  }

  override fun fromJson(reader: JsonReader): FeeDto {
    var amount: Float? = null
    var description: String? = null
    var note: String? = null
    // Starts with every bit set: bit 0 is amount, bit 1 is description and bit 2 is note. Each bit
    // is cleared when its key is read, even if the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          amount = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          note = nullableStringAdapter.fromJson(reader)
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
    // Example: JSON with only amount clears bit 0, leaving 0xfffffffe, so the reflective path runs
    // and description and note take their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      return FeeDto(
          amount = amount,
          description = description,
          note = note
      )
    }
    val localConstructor: Constructor<FeeDto> = this.constructorRef ?:
        FeeDto::class.java.getDeclaredConstructor(Float::class.javaObjectType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        amount,
        description,
        note,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FeeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    nullableFloatAdapter.toJson(writer, value_.amount)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("note")
    nullableStringAdapter.toJson(writer, value_.note)
    writer.endObject()
  }
}
