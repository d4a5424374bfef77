/*
 * Converts ImageDto to and from a JSON object through Moshi, reading the lowercase keys declared
 * on the class. groupname is mandatory: a JSON null fails as soon as it is read, and an absent key
 * fails once the object closes. The other four fields are optional, so a bit mask tracks which
 * keys appeared. The mask decides between calling the constructor directly and calling the cached
 * synthetic defaults constructor reflectively with that mask.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonFieldExceptions

import java.lang.reflect.Constructor

public class ImageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ImageDto>() {
  /**
   * These are the names declared on the data class, so camelCase JSON keys like "groupName" fall
   * into the unknown branch and are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "filename",
      "groupname", "isdefault", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "groupName")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isDefault")

  @Volatile
  private var constructorRef: Constructor<ImageDto>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ImageDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ImageDto {
    var description: String? = null
    var fileName: String? = null
    var groupName: String? = null
    var isDefault: Boolean? = null
    var url: String? = null
    // Bits 0, 1, 3 and 4 track description, fileName, isDefault and url; bit 2 is groupName's
    // position, which has no default and is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          fileName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> groupName = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("groupName",
            "groupname", reader)
        3 -> {
          isDefault = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe4 is -1 with bits 0, 1, 3 and 4 cleared. Example: JSON carrying only groupname and
    // url clears just bit 4, giving 0xffffffef, so the reflective path runs and description,
    // fileName and isDefault take their defaults.
    if (mask0 == 0xffffffe4.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ImageDto(
          description = description,
          fileName = fileName,
          groupName = groupName ?: throw JsonFieldExceptions.missingProperty("groupName", "groupname", reader),
          isDefault = isDefault,
          url = url
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<ImageDto> = this.constructorRef ?:
        ImageDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Boolean::class.javaObjectType, String::class.java,
        Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Seven slots: the five properties in declaration order, then the mask, then a null marker
    // argument matching the constructor lookup above.
    val tmpArray = arrayOfNulls<Any?>(7)
    tmpArray[0] = description
    tmpArray[1] = fileName
    // The required-field check runs before the reflective call, so a missing groupname fails here
    // with missingProperty before any instance is built.
    tmpArray[2] = groupName ?: throw JsonFieldExceptions.missingProperty("groupName", "groupname", reader)
    tmpArray[3] = isDefault
    tmpArray[4] = url
    tmpArray[5] = mask0
    tmpArray[6] = null
    return localConstructor.newInstance(*tmpArray)
  }

  override fun toJson(writer: JsonWriter, value_: ImageDto?) {
    // Null DTOs are refused; callers must wrap this adapter with nullSafe to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("filename")
    nullableStringAdapter.toJson(writer, value_.fileName)
    writer.name("groupname")
    stringAdapter.toJson(writer, value_.groupName)
    writer.name("isdefault")
    nullableBooleanAdapter.toJson(writer, value_.isDefault)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
