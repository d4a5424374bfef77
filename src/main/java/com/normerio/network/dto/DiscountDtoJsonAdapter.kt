/*
 * Converts DiscountDto to and from a JSON object through Moshi, using per-type adapters obtained
 * once from the Moshi instance when this adapter is built. Reading matches each name against three
 * known keys, skips any other name, and builds the DTO only after the object closes. It fails if
 * amount or description is null or absent. Writing emits amount, description and type in that
 * order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class DiscountDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountDto>() {
  /**
   * Positions here are the numbers selectName returns and the when branches below use: 0 amount, 1
   * description, 2 type, and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "description", "type")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DiscountDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DiscountDto {
    var amount: Float? = null
    var description: String? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here, while a key that never appears is caught by
        // missingProperty after the loop; a repeated key just overwrites the earlier value.
        0 -> amount = floatAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("amount",
            "amount", reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("description",
            "description", reader)
        2 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DiscountDto(
        amount = amount ?: throw JsonFieldExceptions.missingProperty("amount", "amount", reader),
        description = description ?: throw JsonFieldExceptions.missingProperty("description", "description",
            reader),
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: DiscountDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    floatAdapter.toJson(writer, value_.amount)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
