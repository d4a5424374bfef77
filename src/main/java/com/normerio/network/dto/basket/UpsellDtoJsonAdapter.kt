/*
 * Maps JSON to UpsellDto and back, requiring title, items and type to be present and non-null.
 * fromJson reads the known keys into nullable locals and throws as soon as one of them holds JSON
 * null. After the object ends, it throws for any key still missing, while unknown keys are
 * skipped. No field has a default, so the constructor is called directly and no mask or reflection
 * is needed. One string adapter serves both title and type.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class UpsellDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpsellDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title","items","type")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val listOfItemDtoAdapter: JsonAdapter<List<ItemDto>> =
      moshi.adapter<List<ItemDto>>(Types.newParameterizedType(List::class.java, ItemDto::class.java),
      emptySet(), "items")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("UpsellDto").append(')')
  }

  override fun fromJson(reader: JsonReader): UpsellDto {
    // The locals are nullable so that a missing key can be detected after the loop.
    var title: String? = null
    var items: List<ItemDto>? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
      0 -> {
          title = stringAdapter.fromJson(reader)
          // A key present with JSON null fails here before the object is finished, and title is
          // reported as both the property name and the JSON name.
          if (title == null) {
              throw JsonFieldExceptions.unexpectedNull("title", "title", reader)
          }
      }
      1 -> {
          items = listOfItemDtoAdapter.fromJson(reader)
          if (items == null) {
              throw JsonFieldExceptions.unexpectedNull("items", "items", reader)
          }
      }
      2 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
              throw JsonFieldExceptions.unexpectedNull("type", "type", reader)
          }
      }
      -1 -> {
          // Unknown keys and their values are discarded.
          reader.skipName()
          reader.skipValue()
      }
        }
    }
    reader.endObject()
    // A key that was never seen leaves its local null; for example, JSON with only title and items
    // passes these first two checks and then throws missingProperty for type.
    if (title == null) {
        throw JsonFieldExceptions.missingProperty("title", "title", reader)
    }
    if (items == null) {
        throw JsonFieldExceptions.missingProperty("items", "items", reader)
    }
    if (type == null) {
        throw JsonFieldExceptions.missingProperty("type", "type", reader)
    }
    // The checks above smart-cast all three locals to non-null.
    return UpsellDto(
        title = title,
        items = items,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpsellDto?) {
    // A null DTO throws, so callers must wrap the adapter with nullSafe to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("items")
    listOfItemDtoAdapter.toJson(writer, value_.items)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
