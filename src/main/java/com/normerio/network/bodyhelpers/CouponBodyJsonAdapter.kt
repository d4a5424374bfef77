/*
 * Converts CouponBody to and from a JSON object with the keys "couponcode", "coupontype" and
 * "compamount". fromJson records in a bit mask which keys were present. If all three appeared, it
 * calls the constructor directly; otherwise it reflectively calls the Kotlin default-arguments
 * constructor, so absent fields take their declared defaults. That constructor is looked up once
 * and cached in a volatile field. toJson always writes all three keys.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

public class CouponBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CouponBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("couponcode", "coupontype",
      "compamount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "couponCode")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CouponBody").append(')') }

  override fun fromJson(reader: JsonReader): CouponBody {
    reader.beginObject()
    var couponCode: String? = null
    var couponType1: String? = null
    var couponAmount: String? = null
    // The mask starts with every bit set, and each key that is seen clears its own bit: bit 0 for
    // couponCode, bit 1 for couponType and bit 2 for couponAmount.
    var `mask0`: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          couponCode = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x01.inv()
        }

        1 -> {
          couponType1 = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x02.inv()
        }

        2 -> {
          couponAmount = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x04.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when all three keys are seen, -1 with its low three bits cleared equals 0xfffffff8.
    // If only "couponcode" appears, the mask is 0xfffffffe, so bits 1 and 2 tell the defaults
    // constructor to apply the defaults for type and amount.
    if (`mask0` == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CouponBody(
          couponCode = couponCode,
          couponType = couponType1,
          couponAmount = couponAmount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val constructor: Constructor<CouponBody> = this.localConstructor
          ?: CouponBody::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.localConstructor = it }
      // The mask fills the Int parameter and the trailing null fills the marker parameter. Values
      // for absent fields are null placeholders that the defaults replace.
      return constructor.newInstance(
          couponCode,
          couponType1,
          couponAmount,
          `mask0`,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CouponBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("couponcode")
    nullableStringAdapter.toJson(writer, value_.couponCode)
    writer.name("coupontype")
    nullableStringAdapter.toJson(writer, value_.couponType)
    writer.name("compamount")
    nullableStringAdapter.toJson(writer, value_.couponAmount)
    writer.endObject()
  }

  /**
   * Volatile makes a constructor cached by one thread visible to the others.
   */
  @Volatile
  private var localConstructor: Constructor<CouponBody>? = null
}
