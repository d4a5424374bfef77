/*
 * Converts MenuImageDto to and from a JSON object with five keys. fromJson reads the object once.
 * It matches each key against the options table and decodes the value with a shared String or
 * Boolean adapter. It records in a bit mask which keys appeared, and skips unknown keys. When all
 * five keys appear it calls the primary constructor. Otherwise it passes the mask to a
 * default-argument constructor, which it looks up by reflection once and then caches. toJson
 * writes the same five keys in a fixed order.
 */
package com.normerio.network.dto.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as AdapterUtil

class MenuImageDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MenuImageDto>() {
  /**
   * Index order here must match the branch numbers in fromJson; the adapter matches the lowercase
   * JsonName values, not the camel-case names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "description", "filename", "groupname", "isdefault", "url")

  /**
   * One String adapter serves all four String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "description")

  /**
   * The boxed Boolean type lets isDefault hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isDefault")

  /**
   * Volatile so that other threads see the cached constructor; two threads racing only repeat the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MenuImageDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MenuImageDto)"

  override fun fromJson(reader: JsonReader): MenuImageDto {
    var description: String? = null
    var filename: String? = null
    var groupName: String? = null
    var isDefault: Boolean? = null
    var url: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value, and its bit is already cleared.
          description = nullableStringAdapter.fromJson(reader)
          // Bit 0 stands for description; filename, groupName, isDefault and url use bits 1 to 4
          // in that order.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          filename = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          groupName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          isDefault = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with bits 0 to 4 cleared, so this holds only when every key appeared, even
    // if its value was JSON null. For example, an object with only description and url leaves the
    // mask at 0xffffffee and falls through.
    if (mask == 0xffffffe0.toInt()) {
      return MenuImageDto(
          description = description,
          filename = filename,
          groupName = groupName,
          isDefault = isDefault,
          url = url
      )
    }
    // Missing properties fall back to their defaults through the synthetic constructor.
    @Suppress("UNCHECKED_CAST") 
    val localConstructor = this.constructorRef ?:
        MenuImageDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
        AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each bit still set tells the constructor to use that parameter's declared default, which is
    // null here; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        description,
        filename,
        groupName,
        isDefault,
        url,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MenuImageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written whichever keys the object was read with.
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("filename")
    nullableStringAdapter.toJson(writer, value_.filename)
    writer.name("groupname")
    nullableStringAdapter.toJson(writer, value_.groupName)
    writer.name("isdefault")
    nullableBooleanAdapter.toJson(writer, value_.isDefault)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
