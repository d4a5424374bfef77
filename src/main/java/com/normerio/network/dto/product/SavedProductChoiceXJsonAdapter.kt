/*
 * Reads any JSON object as a SavedProductChoiceX with no properties, discarding every key, and
 * writes each instance back as an empty object.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SavedProductChoiceXJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavedProductChoiceX>() {
  /**
   * With no names, selectName returns -1 for every key, so the loop only skips.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): SavedProductChoiceX {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nothing from the input is kept, so every decoded instance carries no data.
    return SavedProductChoiceX(
    )
  }

  override fun toJson(writer: JsonWriter, value_: SavedProductChoiceX?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  /**
   * Capacity 41 is 21 prefix characters, 19 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SavedProductChoiceX").append(')') }
}
