/*
 * Converts LabelDto to and from JSON objects named key and value. fromJson reads fields in any
 * order, skips unknown names and tracks in a bit mask which fields appeared; toJson always writes
 * both names.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class LabelDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LabelDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key",
      "value")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<LabelDto>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("LabelDto").append(')') }

  override fun fromJson(reader: JsonReader): LabelDto {
    var key: String? = null
    var value_: String? = null
    // Cleared bits mark defaulted parameters that were present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          // Clears bit 0 to mark key as present, even for a JSON null; a repeated key keeps its
          // last value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          value_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared means both fields appeared, so no defaults are needed and the plain
    // constructor is used.
    if (mask0 == 0xfffffffc.toInt()) {
      return LabelDto(
        key = key,
        value = value_
      )
    }
    // Otherwise Kotlin's defaults constructor (two strings, int mask, marker) is looked up once by
    // reflection and cached; each set bit makes it use that parameter's default.
    val localConstructor: Constructor<LabelDto> = this.constructorRef ?:
        LabelDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Example: JSON with only key gives mask0 0xfffffffe, so value takes its default null.
    return localConstructor.newInstance(
      key,
      value_,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: LabelDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
