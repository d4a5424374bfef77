/*
 * Converts DeliveryFeeTierDto to and from JSON for Moshi. fromJson fills three locals from
 * matching keys, clears one mask bit per key read, and picks the plain constructor or the cached
 * synthetic defaults constructor from the final mask. toJson writes the camelCase keys from the
 * options list, so its output is read back by fromJson.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UnusedReceiverParameter", "ClassName")
public class DeliveryFeeTierDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryFeeTierDto>() {
    /**
     * selectName matches keys exactly, so only the declared spellings "feeType" and
     * "subtotalMinimum" are read into these fields. Any other casing goes to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "feeType",
            "subtotalMinimum")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "feetype")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "subtotalminimum")

    @Volatile
    private var constructorRef: Constructor<DeliveryFeeTierDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DeliveryFeeTierDto").append(')')
            }

    override fun fromJson(reader: JsonReader): DeliveryFeeTierDto {
        var amount: Double? = null
        var feetype: String? = null
        var subtotalminimum: Int? = null

        // Bits 0, 1 and 2 track amount, feetype and subtotalminimum; all start set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the three, including lowercase "feetype", land here and are
                    // dropped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    feetype = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    subtotalminimum = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, reached only when all three keys were
        // read.
        if (mask == 0xfffffff8.toInt()) {
            return DeliveryFeeTierDto(
                amount = amount,
                feetype = feetype,
                subtotalminimum = subtotalminimum
            )
        } else {
            // Example: {"amount": 2.5} leaves mask 0xfffffffe, so bits 1 and 2 make feetype and
            // subtotalminimum take their null defaults. The constructor is looked up once and kept
            // in constructorRef.
            val localConstructor: Constructor<DeliveryFeeTierDto> =
                this.constructorRef ?:
                    DeliveryFeeTierDto::class.java.getDeclaredConstructor(
                        Double::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The last two arguments are the mask for the primitive int parameter and null for the
            // marker parameter.
            return localConstructor.newInstance(
                amount,
                feetype,
                subtotalminimum,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeliveryFeeTierDto?) {
        if (value_ == null) {
            // Null input fails before anything is written; nullSafe() supplies JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)

        // Written with the camelCase spelling so the same key is matched by options on the way
        // back in.
        writer.name("feeType")
        nullableStringAdapter.toJson(writer, value_.feetype)

        writer.name("subtotalMinimum")
        nullableIntAdapter.toJson(writer, value_.subtotalminimum)

        writer.endObject()
    }
}
