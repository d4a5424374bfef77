/*
 * Converts between JSON objects and RetrieveSavedProductsDto by streaming over the reader and
 * handing each value to a child adapter obtained from the shared Moshi instance. fromJson gathers
 * fields into nullable locals and builds the DTO only after the whole object is consumed. toJson
 * always writes both keys in the same order.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

/**
 * Reads and writes RetrieveSavedProductsDto using the exact keys "imagepath" and "savedproducts";
 * key matching is case-sensitive.
 */
class RetrieveSavedProductsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RetrieveSavedProductsDto>() {
  /**
   * selectName returns a key's position in this list, so this order must match branches 0 and 1 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imagepath", "savedproducts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "imagePath")

  private val listOfRetrieveSavedProductDtoAdapter: JsonAdapter<List<RetrieveSavedProductDto>> =
      moshi.adapter<List<RetrieveSavedProductDto>>(Types.newParameterizedType(List::class.java,
      RetrieveSavedProductDto::class.java), emptySet(), "savedProducts")

  override fun fromJson(reader: JsonReader): RetrieveSavedProductsDto {
    var imagePath: String? = null
    var savedProducts: List<RetrieveSavedProductDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null fails here through unexpectedNull; a repeated key simply
        // overwrites the earlier value.
        0 -> imagePath = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("imagePath", "imagepath", reader)
        1 -> savedProducts = listOfRetrieveSavedProductDtoAdapter.fromJson(reader)
            ?: throw JsonFieldExceptions.unexpectedNull("savedProducts", "savedproducts", reader)
        -1 -> {
          // Keys outside options give -1; both name and value are skipped, so extra fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key is only detectable once the loop ends: its local is still null and
    // missingProperty is thrown.
    return RetrieveSavedProductsDto(
        imagePath = imagePath ?: throw JsonFieldExceptions.missingProperty("imagePath", "imagepath", reader),
        savedProducts = savedProducts ?: throw JsonFieldExceptions.missingProperty("savedProducts",
            "savedproducts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RetrieveSavedProductsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imagepath")
    stringAdapter.toJson(writer, value_.imagePath)
    writer.name("savedproducts")
    listOfRetrieveSavedProductDtoAdapter.toJson(writer, value_.savedProducts)
    writer.endObject()
  }

  /**
   * Capacity 46 is the exact output length: 21 for the prefix, 24 for the class name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RetrieveSavedProductsDto").append(')') }
}
