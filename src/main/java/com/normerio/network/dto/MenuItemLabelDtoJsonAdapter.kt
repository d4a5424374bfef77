/*
 * Converts MenuItemLabelDto to and from JSON with Moshi. Each property goes through a nullable
 * String adapter or a List<MenuImageDto> adapter, both fetched once from the Moshi instance.
 * fromJson reads keys in any order and records which ones appeared in a bit mask. It then calls
 * the primary constructor, or, if any key was absent, a defaults constructor found by reflection
 * and cached. toJson writes all three keys in a fixed order.
 */
package com.normerio.network.dto

import com.normerio.network.dto.menu.MenuImageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class MenuItemLabelDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MenuItemLabelDto>() {
  /**
   * The order of these names sets the indexes that selectName returns below: 0 for code, 1 for
   * images and 2 for name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "images",
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "code")

  private val nullableListOfMenuImageDtoAdapter: JsonAdapter<List<MenuImageDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MenuImageDto::class.java),
      emptySet(), "images")

  /**
   * Filled by the first fromJson call that lacks a key. It is volatile so other threads see the
   * cached constructor, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MenuItemLabelDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MenuItemLabelDto").append(')') }

  override fun fromJson(reader: JsonReader): MenuItemLabelDto {
    var code: String? = null
    var images: List<MenuImageDto>? = null
    var name: String? = null
    // Every bit starts set. Reading a key clears its bit (bit 0 for code, bit 1 for images, bit 2
    // for name), even when the JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          images = nullableListOfMenuImageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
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
    // The mask has only its three low bits cleared when all three keys were read. For example,
    // JSON with only code and name leaves the mask at 0xfffffffa, so the reflective path runs and
    // images takes its default.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MenuItemLabelDto(
          code = code,
          images = images,
          name = name
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<MenuItemLabelDto> =
          this.constructorRef ?:
              MenuItemLabelDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
      return localConstructor.newInstance(
          code,
          images,
          name,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MenuItemLabelDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)

    writer.name("images")
    nullableListOfMenuImageDtoAdapter.toJson(writer, value_.images)

    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)

    writer.endObject()
  }
}
