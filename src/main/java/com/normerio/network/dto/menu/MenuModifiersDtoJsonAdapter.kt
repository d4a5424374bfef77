/*
 * Converts MenuModifiersDto to and from a JSON object keyed optiongroups and imagepath. fromJson
 * decodes the list through an adapter that Moshi supplies for List of OptionGroupDto. It tracks
 * which keys appeared in a mask, like the other DTO adapters. It uses the primary constructor only
 * when both keys appeared, and otherwise the cached reflective constructor.
 */
package com.normerio.network.dto.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as AdapterUtil

class MenuModifiersDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MenuModifiersDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("optiongroups", "imagepath")

  /**
   * The parameterized type makes Moshi decode each list element as OptionGroupDto.
   */
  private val nullableListOfOptionGroupDtoAdapter: JsonAdapter<List<OptionGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OptionGroupDto::class.java), emptySet(),
      "optionGroups")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "imagePath")

  @Volatile
  private var constructorRef: Constructor<MenuModifiersDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MenuModifiersDto)"

  override fun fromJson(reader: JsonReader): MenuModifiersDto {
    var optionGroups: List<OptionGroupDto>? = null
    var imagePath: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys other than the two in options are skipped with their values.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          optionGroups = nullableListOfOptionGroupDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          imagePath = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared. For example, an object with only imagepath
    // leaves 0xfffffffe, so optionGroups falls back to its null default below.
    if (mask == 0xfffffffc.toInt()) {
      return MenuModifiersDto(
          optionGroups = optionGroups,
          imagePath = imagePath
      )
    }
    // Missing properties fall back to their defaults through the synthetic constructor.
    @Suppress("UNCHECKED_CAST") 
    val localConstructor = this.constructorRef ?:
        MenuModifiersDto::class.java.getDeclaredConstructor(List::class.java, String::class.java,
        Int::class.javaPrimitiveType, AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask marks which parameters take defaults, and the final null fills the marker
    // parameter.
    return localConstructor.newInstance(
        optionGroups,
        imagePath,
        mask,
        null
    )
  }

  /**
   * Output keys use the lowercase JsonName values, not the property names.
   */
  override fun toJson(writer: JsonWriter, value_: MenuModifiersDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are written on every call, in a fixed order.
    writer.beginObject()
    writer.name("optiongroups")
    nullableListOfOptionGroupDtoAdapter.toJson(writer, value_.optionGroups)
    writer.name("imagepath")
    nullableStringAdapter.toJson(writer, value_.imagePath)
    writer.endObject()
  }
}
