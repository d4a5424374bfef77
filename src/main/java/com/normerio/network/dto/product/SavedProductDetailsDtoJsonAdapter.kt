/*
 * Converts SavedProductDetailsDto to and from a JSON object. It passes nested choices,
 * availability and images to adapters that it gets from Moshi when the adapter is constructed.
 * fromJson collects each known key into a nullable local and skips unknown keys. It builds the DTO
 * only after endObject, checking that each required value is present. toJson writes all eight keys
 * in declaration order. The options list and the when indices must stay aligned.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class SavedProductDetailsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavedProductDetailsDto>() {
  /**
   * Positions 0 to 7 in this list are the indices that selectName returns. Reordering it without
   * renumbering the when branches would put values into the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "chainproductid",
      "recipient", "specialinstructions", "quantity", "choices", "availability", "images")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "quantity")

  /**
   * Each nested adapter is resolved once here, and every later fromJson and toJson call reuses it.
   * Only this one is typed nullable, matching the optional choices property.
   */
  private val nullableListOfSavedProductChoiceDtoAdapter: JsonAdapter<List<SavedProductChoiceDto>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, SavedProductChoiceDto::class.java),
      emptySet(), "choices")

  private val savedProductAvailabilityDtoAdapter: JsonAdapter<SavedProductAvailabilityDto> =
      moshi.adapter(SavedProductAvailabilityDto::class.java, emptySet(), "availability")

  private val listOfSavedProductImageDtoAdapter: JsonAdapter<List<SavedProductImageDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SavedProductImageDto::class.java),
      emptySet(), "images")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SavedProductDetailsDto").append(')')
    }

  override fun fromJson(reader: JsonReader): SavedProductDetailsDto {
    var name: String? = null
    var chainProductId: String? = null
    var recipient: String? = null
    var specialInstructions: String? = null
    var quantity: Int? = null
    var choices: List<SavedProductChoiceDto>? = null
    var availability: SavedProductAvailabilityDto? = null
    var images: List<SavedProductImageDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("name", "name", reader)
        1 -> chainProductId = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("chainProductId",
            "chainproductid", reader)
        2 -> recipient = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("recipient",
            "recipient", reader)
        3 -> specialInstructions = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("specialInstructions",
            "specialinstructions", reader)
        4 -> quantity = intAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("quantity", "quantity",
            reader)
        // No null check is made here. An explicit null and a missing choices key both leave
        // choices null, and the constructor accepts that.
        5 -> choices = nullableListOfSavedProductChoiceDtoAdapter.fromJson(reader)
        6 -> availability = savedProductAvailabilityDtoAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("availability",
            "availability", reader)
        // An empty images array passes and gives an empty list, but a JSON null reaches the elvis
        // and throws unexpectedNull.
        7 -> images = listOfSavedProductImageDtoAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("images",
            "images", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and then skipValue discard both halves of an unknown entry. For example,
          // "extra":[1,2] is consumed whole, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required-field checks, so a missing key is reported only
    // after the whole object has been read.
    reader.endObject()
    // Each required local that is still null means its key was absent, and missingProperty names
    // it. For example, an object without quantity fails here even if every other key is valid.
    return SavedProductDetailsDto(
        name = name ?: throw JsonFieldExceptions.missingProperty("name", "name", reader),
        chainProductId = chainProductId ?: throw JsonFieldExceptions.missingProperty("chainProductId", "chainproductid",
            reader),
        recipient = recipient ?: throw JsonFieldExceptions.missingProperty("recipient", "recipient", reader),
        specialInstructions = specialInstructions ?: throw JsonFieldExceptions.missingProperty("specialInstructions",
            "specialinstructions", reader),
        quantity = quantity ?: throw JsonFieldExceptions.missingProperty("quantity", "quantity", reader),
        choices = choices,
        availability = availability ?: throw JsonFieldExceptions.missingProperty("availability", "availability", reader),
        images = images ?: throw JsonFieldExceptions.missingProperty("images", "images", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SavedProductDetailsDto?) {
    // Null can reach this adapter only when it is used without a nullSafe wrapper, and it is
    // refused here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("chainproductid")
    stringAdapter.toJson(writer, value_.chainProductId)
    writer.name("recipient")
    stringAdapter.toJson(writer, value_.recipient)
    writer.name("specialinstructions")
    stringAdapter.toJson(writer, value_.specialInstructions)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.name("choices")
    // choices is passed on even when it is null, and the nullable list adapter decides how null is
    // written.
    nullableListOfSavedProductChoiceDtoAdapter.toJson(writer, value_.choices)
    writer.name("availability")
    savedProductAvailabilityDtoAdapter.toJson(writer, value_.availability)
    writer.name("images")
    listOfSavedProductImageDtoAdapter.toJson(writer, value_.images)
    writer.endObject()
  }
}
