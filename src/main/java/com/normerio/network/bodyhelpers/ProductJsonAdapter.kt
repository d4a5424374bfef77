/*
 * Reads and writes Product as a JSON object with five required keys. fromJson stores each known
 * key in a nullable local and skips unknown keys. It throws at once on an explicit null, and after
 * the object closes it throws for any key that never appeared. toJson writes the five keys in a
 * fixed order. Product declares no defaults, so no mask or reflective constructor is needed.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class ProductJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Product>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chainproductid", "choices",
      "quantity", "recipient", "specialinstructions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chainproductid")

  /**
   * Built from the parameterized List<Choice> type so each element is read and written through the
   * adapter Moshi supplies for Choice.
   */
  private val listOfChoiceAdapter: JsonAdapter<List<Choice>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Choice::class.java), emptySet(),
      "choices")

  /**
   * Primitive int adapter; fromJson stores its result in a nullable local so a missing quantity is
   * distinguished from 0.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "quantity")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Product").append(')')
  }

  override fun fromJson(reader: JsonReader): Product {
    var chainproductid: String? = null
    var choices: List<Choice>? = null
    var quantity: Int? = null
    var recipient: String? = null
    var specialinstructions: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Skips both the unmatched name and its value, including any nested object or array, so
          // the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for any key throws unexpectedNull here; a repeated key is read again
        // and its last value wins.
        0 -> chainproductid = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("chainproductid", "chainproductid", reader)
        1 -> choices = listOfChoiceAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("choices", "choices", reader)
        2 -> quantity = intAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("quantity", "quantity", reader)
        3 -> recipient = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("recipient", "recipient", reader)
        4 -> specialinstructions = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("specialinstructions", "specialinstructions", reader)
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared, which missingProperty reports using
    // both the property name and the JSON name.
    return Product(
        chainproductid = chainproductid ?: throw
            JsonFieldExceptions.missingProperty("chainproductid", "chainproductid", reader),
        choices = choices ?: throw JsonFieldExceptions.missingProperty("choices", "choices",
            reader),
        quantity = quantity ?: throw JsonFieldExceptions.missingProperty("quantity", "quantity",
            reader),
        recipient = recipient ?: throw JsonFieldExceptions.missingProperty("recipient", "recipient",
            reader),
        specialinstructions = specialinstructions ?: throw
            JsonFieldExceptions.missingProperty("specialinstructions", "specialinstructions",
            reader)
    )
  }

  /**
   * Key order in the output does not depend on input order; a null Product has to be handled by a
   * nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: Product?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chainproductid")
    stringAdapter.toJson(writer, value_.chainproductid)
    writer.name("choices")
    listOfChoiceAdapter.toJson(writer, value_.choices)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.name("recipient")
    stringAdapter.toJson(writer, value_.recipient)
    writer.name("specialinstructions")
    stringAdapter.toJson(writer, value_.specialinstructions)
    writer.endObject()
  }
}
