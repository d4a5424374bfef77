/*
 * Reads and writes a ContextualpricingDto as a JSON object with two nullable Boolean keys,
 * isposvalidated and issyndicated, both handled by one shared Boolean adapter. fromJson records in
 * a bit mask which keys appeared. When both appeared it calls the constructor directly; otherwise
 * it calls a reflective defaults constructor, cached in constructorRef, so absent properties take
 * their Kotlin defaults. toJson emits both keys in a fixed order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class ContextualpricingDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContextualpricingDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isposvalidated", "issyndicated")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isposvalidated")

  @Volatile
  private var constructorRef: Constructor<ContextualpricingDto>? = null

  override fun fromJson(reader: JsonReader): ContextualpricingDto {
    // Starts with all bits set; each key read clears its own bit, and any bit still set tells the
    // defaults constructor to use that parameter's default.
    var _mask0 = -1

    reader.beginObject()
    var isposvalidated: Boolean? = null
    var issyndicated: Boolean? = null
    while (reader.hasNext()) {
      // Unknown keys are skipped along with their values, and a repeated key overwrites the
      // earlier value. An explicit JSON null still clears the bit, so it yields null rather than
      // the default.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          isposvalidated = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          issyndicated = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    if (_mask0 == 0xfffffffc.toInt()) {
      return ContextualpricingDto(
          isposvalidated = isposvalidated,
          issyndicated = issyndicated
      )
    } else {
      val localConstructor: Constructor<ContextualpricingDto> = this.constructorRef ?:
          ContextualpricingDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          isposvalidated,
          issyndicated,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContextualpricingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isposvalidated")
    nullableBooleanAdapter.toJson(writer, value_.isposvalidated)
    writer.name("issyndicated")
    nullableBooleanAdapter.toJson(writer, value_.issyndicated)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ContextualpricingDto").append(')') }
}
