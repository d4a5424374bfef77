/*
 * Reads and writes SetTipRequestBody as a JSON object with a single nullable amount key, using a
 * Moshi float adapter for the value. fromJson records in a bit mask whether amount appeared. It
 * then calls either the primary constructor or, when amount was absent, a reflected
 * default-argument constructor that is looked up once and cached. toJson writes the same key back.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class SetTipRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetTipRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "amount")

  /**
   * Filled on first use; two threads may both look it up, and each stores an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SetTipRequestBody>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SetTipRequestBody").append(')')
  }

  override fun fromJson(reader: JsonReader): SetTipRequestBody {
    var amount: Float? = null
    // Bit 0 starts set and is cleared when amount is read, even as null; a bit still set tells the
    // default-argument constructor to use the declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          amount = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SetTipRequestBody(
        amount = amount
      )
    }
    val localConstructor: Constructor<SetTipRequestBody> = this.constructorRef ?:
        SetTipRequestBody::class.java.getDeclaredConstructor(Float::class.javaObjectType,
        Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        amount,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SetTipRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    nullableFloatAdapter.toJson(writer, value.amount)
    writer.endObject()
  }
}
