/*
 * Converts BalanceDto to and from a JSON object using Moshi adapters for Float, String and
 * Boolean. fromJson fills nullable locals in any key order and requires balance and success only
 * once the object has closed. toJson writes all three keys in a fixed order.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class BalanceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceDto>() {
  /**
   * selectName returns 0 for balance, 1 for message and 2 for success, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("balance", "message", "success")

  /**
   * The field type is Float, so balance keeps only Float precision whatever the JSON number holds.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "balance")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BalanceDto").append(')') }

  override fun fromJson(reader: JsonReader): BalanceDto {
    var balance: Float? = null
    var message: String? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for balance or success throws at once; only message may be null.
        0 -> balance = floatAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("balance",
            "balance", reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> success = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("success",
            "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"balance":2.5,"success":true} gives BalanceDto(2.5, null, true), while
    // dropping success throws missingProperty.
    return BalanceDto(
        balance = balance ?: throw JsonFieldExceptions.missingProperty("balance", "balance", reader),
        message = message,
        success = success ?: throw JsonFieldExceptions.missingProperty("success", "success", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BalanceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    floatAdapter.toJson(writer, value_.balance)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }
}
