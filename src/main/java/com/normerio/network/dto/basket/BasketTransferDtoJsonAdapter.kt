/*
 * Converts BasketTransferDto to and from JSON with Moshi. Both fields are required and have no
 * defaults, so reading collects them into locals and calls the constructor directly, and writing
 * emits both in a fixed order.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class BasketTransferDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BasketTransferDto>() {
  /**
   * Indexes 0 and 1 from selectName map to basket and itemsnottransferred in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("basket", "itemsnottransferred")

  private val basketDtoAdapter: JsonAdapter<BasketDto> = moshi.adapter(BasketDto::class.java,
      emptySet(), "basket")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "itemsnottransferred")

  /**
   * Capacity 39 equals 21 prefix characters, 17 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BasketTransferDto").append(')')
  }

  override fun fromJson(reader: JsonReader): BasketTransferDto {
    reader.beginObject()
    var basket_: BasketDto? = null
    var itemsnottransferred_: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unknown keys are skipped along with their values, and a repeated key keeps the last
          // value read.
          reader.skipValue()
        }
        0 -> {
          basket_ = basketDtoAdapter.fromJson(reader)
          // A JSON null for either field throws unexpectedNull right away, while an absent key is
          // reported as missingProperty once the object is closed.
          if (basket_ == null) {
              throw JsonFieldExceptions.unexpectedNull("basket", "basket", reader)
          }
        }
        1 -> {
          itemsnottransferred_ = listOfStringAdapter.fromJson(reader)
          if (itemsnottransferred_ == null) {
              throw JsonFieldExceptions.unexpectedNull("itemsnottransferred", "itemsnottransferred",
                  reader)
          }
        }
      }
    }
    reader.endObject()
    return BasketTransferDto(
        basket = basket_ ?: throw JsonFieldExceptions.missingProperty("basket", "basket", reader),
        itemsnottransferred = itemsnottransferred_ ?: throw
            JsonFieldExceptions.missingProperty("itemsnottransferred", "itemsnottransferred",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasketTransferDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basket")
    // The nested basket is written by the adapter Moshi supplied for BasketDto.
    basketDtoAdapter.toJson(writer, value_.basket)
    writer.name("itemsnottransferred")
    listOfStringAdapter.toJson(writer, value_.itemsnottransferred)
    writer.endObject()
  }
}
