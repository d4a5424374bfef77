/*
 * Converts PostRetrieveGiftCardBalanceBody to and from a JSON object with the required strings
 * cardnumber and pin. Both keys share one string adapter. fromJson rejects a null value as soon as
 * it is read and a missing key once the object ends, and it skips unknown keys.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PostRetrieveGiftCardBalanceBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostRetrieveGiftCardBalanceBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cardnumber", "pin")

  /**
   * Requested under the cardnumber name but also used for pin, since both are plain non-null
   * strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "cardnumber")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("PostRetrieveGiftCardBalanceBody").append(')') }

  override fun fromJson(reader: JsonReader): PostRetrieveGiftCardBalanceBody {
    var cardnumber: String? = null
    var pin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order; index 0 is cardnumber, index 1 is pin, and a repeated key
      // keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          val value_ = stringAdapter.fromJson(reader)
          if (value_ == null) {
            throw unexpectedNull("cardnumber", "cardnumber", reader)
          } else {
            cardnumber = value_
          }
        }
        1 -> {
          val value_ = stringAdapter.fromJson(reader)
          if (value_ == null) {
            throw unexpectedNull("pin", "pin", reader)
          } else {
            pin = value_
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both presence checks run only here, so {"pin": "x"} fails on the missing cardnumber.
    val result = PostRetrieveGiftCardBalanceBody(
        cardnumber = cardnumber ?: throw missingProperty("cardnumber", "cardnumber", reader),
        pin = pin ?: throw missingProperty("pin", "pin", reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: PostRetrieveGiftCardBalanceBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output order is fixed: cardnumber first, then pin.
    writer.beginObject()
    writer.name("cardnumber")
    stringAdapter.toJson(writer, value.cardnumber)
    writer.name("pin")
    stringAdapter.toJson(writer, value.pin)
    writer.endObject()
  }
}
