/*
 * Converts CustomFieldDto to and from a JSON object with six keys, sharing one String adapter
 * among label, scope, validationregex and value. fromJson reads keys in any order into locals,
 * ignores unknown keys, and tracks the keys present in a bit mask. If all six appear it calls the
 * constructor directly; otherwise it uses a cached reflective constructor that fills the missing
 * properties with their defaults. toJson emits the six keys in a fixed order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class CustomFieldDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomFieldDto>() {
  /**
   * The index of each name here is both its case number in fromJson and the bit it clears, so the
   * order must match those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "isrequired", "label",
      "scope", "validationregex", "value")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isrequired")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "label")

  @Volatile
  private var constructorRef: Constructor<CustomFieldDto>? = null

  override fun fromJson(reader: JsonReader): CustomFieldDto {
    var _mask0 = -1
    reader.beginObject()
    var id: Long? = null
    var isrequired: Boolean? = null
    var label: String? = null
    var scope: String? = null
    var validationregex: String? = null
    var value: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isrequired = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          label = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          scope = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          validationregex = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffffef.toInt()
        }
        5 -> {
          value = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Equals 0xffffffc0 only when bits 0 to 5 were all cleared. Example: input with only id and
    // label clears bits 0 and 2, leaving 0xfffffffa, so the reflective path runs and the other
    // four properties take their null defaults.
    if (_mask0 == 0xffffffc0.toInt()) {
      return CustomFieldDto(
          id = id,
          isrequired = isrequired,
          label = label,
          scope = scope,
          validationregex = validationregex,
          value = value
      )
    } else {
      val localConstructor: Constructor<CustomFieldDto> = this.constructorRef ?:
          CustomFieldDto::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that the defaults constructor signature
      // requires.
      return localConstructor.newInstance(
          id,
          isrequired,
          label,
          scope,
          validationregex,
          value,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CustomFieldDto?) {
    // Null objects are rejected here, so callers that want null output must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("isrequired")
    nullableBooleanAdapter.toJson(writer, value_.isrequired)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("scope")
    nullableStringAdapter.toJson(writer, value_.scope)
    writer.name("validationregex")
    nullableStringAdapter.toJson(writer, value_.validationregex)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CustomFieldDto").append(')') }
}
