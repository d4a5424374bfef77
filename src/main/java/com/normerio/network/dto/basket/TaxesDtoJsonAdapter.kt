/*
 * Reads and writes TaxesDto as a JSON object with label and tax keys, each decoded by a nullable
 * Moshi adapter. fromJson clears one mask bit for each of these keys it sees and skips unknown
 * ones. If both keys appeared, it calls the constructor directly. Otherwise it builds the object
 * through the cached default-arguments constructor, so missing fields keep their defaults. toJson
 * writes label and then tax, and it throws on a null value.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class TaxesDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaxesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label","tax")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "label")

  /**
   * javaObjectType requests the boxed Float, so JSON null can be read as null rather than a
   * primitive.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "tax")

  @Volatile
  private var constructorRef: Constructor<TaxesDto>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TaxesDto").append(')')
  }

  override fun fromJson(reader: JsonReader): TaxesDto {
    var label: String? = null
    var tax: Float? = null
    // Bit 0 tracks label and bit 1 tracks tax, and a cleared bit means that key was seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            label = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            tax = nullableFloatAdapter.fromJson(reader)
            // 0xfffffffd clears bit 1, and if label was also read, the mask becomes 0xfffffffc.
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only tax leaves 0xfffffffd, which fails this test and goes to the
    // reflective constructor, so label takes its default of null.
    return if (mask0 == 0xfffffffc.toInt()) {
        TaxesDto(
            label = label,
            tax = tax
        )
    } else {
        // The parameter types must match the constructor's in order: String, boxed Float, the int
        // mask, then the marker.
        val localConstructor: Constructor<TaxesDto> = constructorRef ?:
            TaxesDto::class.java.getDeclaredConstructor(
            String::class.java,
            Float::class.javaObjectType,
            Int::class.javaPrimitiveType,
            JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
    localConstructor.newInstance(
        label,
        tax,
        mask0,
        null
    )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TaxesDto?) {
    // A null DTO throws, so use nullSafe when nullable output is needed.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("label")
      nullableStringAdapter.toJson(writer, value_.label)
      writer.name("tax")
      nullableFloatAdapter.toJson(writer, value_.tax)
      writer.endObject()
  }
}
