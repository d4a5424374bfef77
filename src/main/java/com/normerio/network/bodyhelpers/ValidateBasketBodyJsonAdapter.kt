/*
 * Reads and writes ValidateBasketBody as a JSON object with one required boolean under
 * fetchUpsellItems. fromJson keeps the value in a nullable local while it scans the keys, skipping
 * unknown ones, and builds the body only after endObject. A null result raises unexpectedNull at
 * once, and an absent key raises missingProperty at the end. toJson writes the key with the
 * boolean value.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

/**
 * Adapter mirrors Moshi's code-generated output for ValidateBasketBody.
 */
class ValidateBasketBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ValidateBasketBody>() {
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ValidateBasketBody").append(')')
  }
  private val options: JsonReader.Options = JsonReader.Options.of("fetchUpsellItems")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "fetchUpsellItems")

  override fun fromJson(reader: JsonReader): ValidateBasketBody {
    var fetchUpsellItems: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // The elvis turns a null result from the adapter into an error that names the field
            // and the reader's position.
            fetchUpsellItems = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("fetchUpsellItems", "fetchUpsellItems",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The local is still null here only when the key never appeared, because a null value has
    // already thrown above.
    return ValidateBasketBody(
        fetchUpsellItems = fetchUpsellItems ?: throw JsonFieldExceptions.missingProperty("fetchUpsellItems",
            "fetchUpsellItems", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ValidateBasketBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fetchUpsellItems")
    booleanAdapter.toJson(writer, value_.fetchUpsellItems)
    writer.endObject()
  }
}
