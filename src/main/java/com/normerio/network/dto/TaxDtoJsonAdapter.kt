/*
 * Reads and writes TaxDto as a JSON object with optional "label" and "tax" keys. fromJson records
 * in a bit mask which keys appeared. When both keys appear, it calls the plain constructor.
 * Otherwise it looks up the default-applying constructor once, caches it in constructorRef, and
 * passes the mask to it. toJson always writes both keys, null values included.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class TaxDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TaxDto>() {
    /**
     * Volatile so that a constructor cached by one thread is visible to others; it is filled on
     * the first read that lacks a key.
     */
    @Volatile
    private var constructorRef: Constructor<TaxDto>? = null

    /**
     * Index 0 is label and 1 is tax, matching the branches in fromJson.
     */
    private val options = JsonReader.Options.of("label", "tax")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "label"
    )
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(),
        "tax"
    )

    override fun toString(): String = "GeneratedJsonAdapter(TaxDto)"

    override fun fromJson(reader: JsonReader): TaxDto {
        reader.beginObject()

        var label: String? = null
        var tax: Double? = null
        // Each bit still set marks a field that was absent and takes its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null counts as present and
                    // does not fall back to the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    tax = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name; skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, meaning both keys were seen; for example, seeing
        // only "label" leaves -2 and skips this branch.
        if (mask == -4) {
            return TaxDto(
                label = label,
                tax = tax
            )
        }
        // Some fields were absent: use the synthetic constructor that applies defaults.
        val localConstructor: Constructor<TaxDto> = this.constructorRef
            ?: TaxDto::class.java.getDeclaredConstructor(
                String::class.java,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and the mask bits tell the constructor
        // which arguments to replace with defaults.
        return localConstructor.newInstance(label, tax, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TaxDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("tax")
        nullableDoubleAdapter.toJson(writer, value_.tax)
        writer.endObject()
    }
}
