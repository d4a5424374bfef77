/*
 * Converts VisitClaimRequestBody to and from a JSON object with eleven keys, all of them optional.
 * fromJson walks the object one key at a time and matches each name against the options table. It
 * then hands the value to one of four nullable adapters, which are built once from the Moshi
 * instance and shared across fields. toJson writes the same keys in the same fixed order. No field
 * is required, so a key that is absent or null leaves that constructor argument null.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class VisitClaimRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VisitClaimRequestBody>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson must follow this order. Inserting a name in the middle shifts every later branch onto
   * the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("visitDate", "conceptCode",
      "restaurantNumber", "checkNumber", "checkTotalAmount", "lastFour", "paymentAmount",
      "brareZaAccountNumber", "source", "clientOffset", "clientDateTime")

  /**
   * One String adapter serves all seven string fields. The third argument only names a property
   * for Moshi's lookup error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "visitDate")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "conceptCode")

  /**
   * Shared by checkTotalAmount and paymentAmount.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "checkTotalAmount")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "clientOffset")

  /**
   * Capacity 43 is the exact length of the result: 21 characters for the prefix, 21 for the type
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("VisitClaimRequestBody").append(')') }

  public override fun fromJson(reader: JsonReader): VisitClaimRequestBody {
    var visitDate: String? = null
    var conceptCode: Int? = null
    var restaurantNumber: String? = null
    var checkNumber: String? = null
    var checkTotalAmount: Float? = null
    var lastFour: String? = null
    var paymentAmount: Float? = null
    var brareZaAccountNumber: String? = null
    var source: String? = null
    var clientOffset: Double? = null
    var clientDateTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read twice and the later value wins, even when it is a JSON
      // null replacing an earlier number or string.
      when (reader.selectName(options)) {
        0 -> visitDate = nullableStringAdapter.fromJson(reader)
        1 -> conceptCode = nullableIntAdapter.fromJson(reader)
        2 -> restaurantNumber = nullableStringAdapter.fromJson(reader)
        3 -> checkNumber = nullableStringAdapter.fromJson(reader)
        4 -> checkTotalAmount = nullableFloatAdapter.fromJson(reader)
        5 -> lastFour = nullableStringAdapter.fromJson(reader)
        6 -> paymentAmount = nullableFloatAdapter.fromJson(reader)
        7 -> brareZaAccountNumber = nullableStringAdapter.fromJson(reader)
        8 -> source = nullableStringAdapter.fromJson(reader)
        9 -> clientOffset = nullableDoubleAdapter.fromJson(reader)
        10 -> clientDateTime = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys never seen stay null, so an empty object {} yields a body with every property null.
    return VisitClaimRequestBody(
        visitDate = visitDate,
        conceptCode = conceptCode,
        restaurantNumber = restaurantNumber,
        checkNumber = checkNumber,
        checkTotalAmount = checkTotalAmount,
        lastFour = lastFour,
        paymentAmount = paymentAmount,
        brareZaAccountNumber = brareZaAccountNumber,
        source = source,
        clientOffset = clientOffset,
        clientDateTime = clientDateTime,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VisitClaimRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in options order. Whether a key whose value is null appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("visitDate")
    nullableStringAdapter.toJson(writer, value_.visitDate)
    writer.name("conceptCode")
    nullableIntAdapter.toJson(writer, value_.conceptCode)
    writer.name("restaurantNumber")
    nullableStringAdapter.toJson(writer, value_.restaurantNumber)
    writer.name("checkNumber")
    nullableStringAdapter.toJson(writer, value_.checkNumber)
    writer.name("checkTotalAmount")
    nullableFloatAdapter.toJson(writer, value_.checkTotalAmount)
    writer.name("lastFour")
    nullableStringAdapter.toJson(writer, value_.lastFour)
    writer.name("paymentAmount")
    nullableFloatAdapter.toJson(writer, value_.paymentAmount)
    writer.name("brareZaAccountNumber")
    nullableStringAdapter.toJson(writer, value_.brareZaAccountNumber)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("clientOffset")
    nullableDoubleAdapter.toJson(writer, value_.clientOffset)
    writer.name("clientDateTime")
    nullableStringAdapter.toJson(writer, value_.clientDateTime)
    writer.endObject()
  }
}
