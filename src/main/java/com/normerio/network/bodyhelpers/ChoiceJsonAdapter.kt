/*
 * Converts Choice objects to and from JSON objects with the keys "chainchoiceid" and "quantity".
 * fromJson loops over the keys, maps each known key by its index in the options table, and skips
 * the rest. After the object closes, it requires both values to have been seen and to be non-null.
 * toJson writes the two keys in a fixed order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class ChoiceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Choice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chainchoiceid", "quantity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chainchoiceid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "quantity")

  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Choice").append(')') }

  override fun fromJson(reader: JsonReader): Choice {
    reader.beginObject()
    var chainchoiceid: String? = null
    // The quantity is held as Int? so that a key that never appeared can be told apart from a real
    // 0.
    var quantity: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> chainchoiceid = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
              "chainchoiceid", "chainchoiceid", reader)

        // Index 1 matches "quantity" because of the order in the options table.
        1 -> quantity = intAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("quantity", "quantity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: the input {"quantity": 2} with no "chainchoiceid" leaves chainchoiceid null, so
    // missingProperty is thrown for it.
    return Choice(
        chainchoiceid = chainchoiceid ?: throw JsonFieldExceptions.missingProperty("chainchoiceid", "chainchoiceid", reader),
        quantity = quantity ?: throw JsonFieldExceptions.missingProperty("quantity", "quantity", reader)
    )
  }

  /**
   * Throws on a null Choice; wrap the adapter with nullSafe() to accept one.
   */
  override fun toJson(writer: JsonWriter, value_: Choice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chainchoiceid")
    stringAdapter.toJson(writer, value_.chainchoiceid)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.endObject()
  }
}
