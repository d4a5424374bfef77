/*
 * Reads and writes AvailabilityDto with Moshi, passing each value to a shared nullable Boolean or
 * String adapter. fromJson records which of the five keys appeared by clearing bits in mask0. If
 * all five appeared, it calls the primary constructor. Otherwise it reflectively calls the
 * constructor that also takes the mask and a marker, so that the data class defaults fill in the
 * absent fields. toJson writes all five keys in a fixed order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class AvailabilityDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailabilityDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("always", "description",
            "enddate", "now", "startdate")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "always")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<AvailabilityDto>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AvailabilityDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailabilityDto {
        var always: Boolean? = null
        var description: String? = null
        var endDate: String? = null
        var now: Boolean? = null
        var startDate: String? = null
        // Starts with every bit set; bit i is cleared when the key at options index i is read, so
        // a bit still set marks a parameter that should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    always = nullableBooleanAdapter.fromJson(reader)
                    // A JSON null also clears the bit, so an explicit null counts as present and
                    // is passed on as null instead of the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    now = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the low five bits gives 0xffffffe0. For example, if only "always" and "now"
        // were present, bits 0 and 3 are cleared, which leaves 0xfffffff6; that value differs from
        // 0xffffffe0, so the reflective path runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AvailabilityDto(always, description, endDate, now, startDate)
        } else {
            // Reflectively invoke the synthetic defaults constructor marked with DefaultConstructorMarker
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AvailabilityDto> = this.constructorRef ?:
                AvailabilityDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                        String::class.java, String::class.java, Boolean::class.javaObjectType,
                        String::class.java, Int::class.javaPrimitiveType,
                        JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter; mask0 tells the constructor which
            // arguments to replace with their defaults.
            return localConstructor.newInstance(always, description, endDate, now, startDate,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AvailabilityDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("always")
        nullableBooleanAdapter.toJson(writer, value_.always)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("enddate")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("now")
        nullableBooleanAdapter.toJson(writer, value_.now)
        writer.name("startdate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.endObject()
    }
}
