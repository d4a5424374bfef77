/*
 * Converts SavedProductChoiceDto to and from a JSON object by routing each key to a child adapter
 * chosen once at construction from the shared Moshi instance. fromJson accepts keys in any order,
 * stores them in nullable locals, then checks every property after the object closes. Nested
 * values, the two lists and the availability object, are fully parsed by their own adapters, so a
 * failure inside them aborts the whole choice.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

/**
 * Needs a Moshi able to resolve adapters for SavedProductChoiceX, SavedProductCustomFieldDto and
 * SavedProductAvailabilityDto at construction time.
 */
class SavedProductChoiceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SavedProductChoiceDto>() {
  /**
   * Branch numbers 0 to 5 in fromJson are positions in this list; reordering it without updating
   * the branches would assign values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "chainchoiceid",
      "quantity", "choices", "customfields", "availability")

  /**
   * Shared by name and chainChoiceId; the "name" argument only labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  /**
   * quantity is a non-null Int, so JSON null is rejected instead of becoming zero.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "quantity")

  /**
   * Built from the parameterized type List<SavedProductChoiceX>, so each element is read by
   * whatever adapter Moshi resolves for that element type.
   */
  private val listOfSavedProductChoiceXAdapter: JsonAdapter<List<SavedProductChoiceX>> =
      moshi.adapter<List<SavedProductChoiceX>>(Types.newParameterizedType(List::class.java,
      SavedProductChoiceX::class.java), emptySet(), "choices")

  private val listOfSavedProductCustomFieldDtoAdapter:
      JsonAdapter<List<SavedProductCustomFieldDto>> =
      moshi.adapter<List<SavedProductCustomFieldDto>>(Types.newParameterizedType(List::class.java,
      SavedProductCustomFieldDto::class.java), emptySet(), "customFields")

  /**
   * Missing or null flags inside the nested availability object fail the whole choice.
   */
  private val savedProductAvailabilityDtoAdapter: JsonAdapter<SavedProductAvailabilityDto> =
      moshi.adapter<SavedProductAvailabilityDto>(SavedProductAvailabilityDto::class.java, emptySet(),
      "availability")

  /**
   * The locals double as "seen" markers: null means the key has not appeared yet with a usable
   * value.
   */
  override fun fromJson(reader: JsonReader): SavedProductChoiceDto {
    var name: String? = null
    var chainChoiceId: String? = null
    var quantity: Int? = null
    var choices: List<SavedProductChoiceX>? = null
    var customFields: List<SavedProductCustomFieldDto>? = null
    var availability: SavedProductAvailabilityDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Present keys with a JSON null fail immediately via unexpectedNull; a key repeated in the
        // object overwrites its earlier value.
        0 -> name = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("name", "name",
            reader)
        1 -> chainChoiceId = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("chainChoiceId", "chainchoiceid", reader)
        2 -> quantity = intAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("quantity",
            "quantity", reader)
        3 -> choices = listOfSavedProductChoiceXAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("choices", "choices", reader)
        4 -> customFields = listOfSavedProductCustomFieldDtoAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("customFields", "customfields", reader)
        5 -> availability = savedProductAvailabilityDtoAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("availability", "availability", reader)
        -1 -> {
          // Unmatched keys give -1 and are skipped together with their value, including nested
          // objects or arrays.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so only the first is reported; if both name and
    // quantity are absent the error names name.
    return SavedProductChoiceDto(
        name = name ?: throw JsonFieldExceptions.missingProperty("name", "name", reader),
        chainChoiceId = chainChoiceId ?: throw JsonFieldExceptions.missingProperty("chainChoiceId",
            "chainchoiceid", reader),
        quantity = quantity ?: throw JsonFieldExceptions.missingProperty("quantity", "quantity", reader),
        choices = choices ?: throw JsonFieldExceptions.missingProperty("choices", "choices", reader),
        customFields = customFields ?: throw JsonFieldExceptions.missingProperty("customFields", "customfields",
            reader),
        availability = availability ?: throw JsonFieldExceptions.missingProperty("availability", "availability",
            reader)
    )
  }

  /**
   * Output key order is fixed as name, chainchoiceid, quantity, choices, customfields,
   * availability, regardless of input order.
   */
  override fun toJson(writer: JsonWriter, value_: SavedProductChoiceDto?) {
    // Callers needing a nullable value must wrap the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("chainchoiceid")
    stringAdapter.toJson(writer, value_.chainChoiceId)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.name("choices")
    listOfSavedProductChoiceXAdapter.toJson(writer, value_.choices)
    writer.name("customfields")
    listOfSavedProductCustomFieldDtoAdapter.toJson(writer, value_.customFields)
    writer.name("availability")
    savedProductAvailabilityDtoAdapter.toJson(writer, value_.availability)
    writer.endObject()
  }

  /**
   * Capacity 43 is 21 prefix characters plus 21 for the class name plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SavedProductChoiceDto").append(')') }
}
