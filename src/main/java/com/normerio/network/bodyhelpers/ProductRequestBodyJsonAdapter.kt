/*
 * Converts ProductRequestBody to and from a JSON object with lowercase keys, using one Moshi
 * adapter per field type. fromJson reads keys in any order into local variables and skips unknown
 * ones. It builds the body only after the object closes, so the required fields are checked once
 * at the end. productid and quantity must be present and non-null, while options,
 * specialinstructions and recipient may be missing or null. toJson writes all five keys in a fixed
 * order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class ProductRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductRequestBody>() {
  /**
   * Key order must match the indexes in fromJson: selectName returns 0 for productid through 4 for
   * recipient, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productid",
      "quantity", "options", "specialinstructions", "recipient")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "productId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "quantity")

  /**
   * One adapter is shared by options, specialinstructions and recipient.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "options")

  override fun toString(): String = StringBuilder(40)
      .append("GeneratedJsonAdapter(").append("ProductRequestBody").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): ProductRequestBody {
    var productId: Long? = null
    var quantity: Int? = null
    var options: String? = null
    var specialInstructions: String? = null
    var recipient: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null fails at once with unexpectedNull, and a repeated key simply overwrites
        // the earlier value.
        0 -> productId = longAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("productId",
            "productid", reader)
        1 -> quantity = intAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("quantity",
            "quantity", reader)
        2 -> options = nullableStringAdapter.fromJson(reader)
        3 -> specialInstructions = nullableStringAdapter.fromJson(reader)
        4 -> recipient = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so missingProperty reports it; for example
    // {"quantity":2} throws for productid.
    return ProductRequestBody(
        productId = productId ?: throw JsonFieldExceptions.missingProperty("productId", "productid", reader),
        quantity = quantity ?: throw JsonFieldExceptions.missingProperty("quantity", "quantity", reader),
        options = options,
        specialInstructions = specialInstructions,
        recipient = recipient
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProductRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productid")
    longAdapter.toJson(writer, value_.productId)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.name("options")
    nullableStringAdapter.toJson(writer, value_.options)
    writer.name("specialinstructions")
    nullableStringAdapter.toJson(writer, value_.specialInstructions)
    writer.name("recipient")
    nullableStringAdapter.toJson(writer, value_.recipient)
    writer.endObject()
  }
}
