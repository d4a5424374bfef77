/*
 * Converts MetadataDto to and from JSON with Moshi, using one nullable String adapter for both
 * properties. fromJson records in a bit mask which keys it read and uses the primary constructor
 * only when both appeared. Otherwise it looks up, caches and invokes the defaults constructor, so
 * absent properties take their defaults. toJson always writes key, then value.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class MetadataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetadataDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<MetadataDto>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MetadataDto").append(')') }

  override fun fromJson(reader: JsonReader): MetadataDto {
    var key: String? = null
    var value_: String? = null
    // Bit 0 is cleared when key is read and bit 1 when value is read, including when the JSON
    // value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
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
    // For example, {"value":"x"} leaves the mask at 0xfffffffe rather than 0xfffffffc, so the
    // reflective path runs and key gets its default of null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MetadataDto(
          key = key,
          value = value_
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<MetadataDto> =
          this.constructorRef ?:
              MetadataDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER)
      // Stores the constructor so later calls skip getDeclaredConstructor. The final null argument
      // fills the marker parameter.
      this.constructorRef = localConstructor
      return localConstructor.newInstance(
          key,
          value_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MetadataDto?): Unit {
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
