/*
 * Converts OptionFieldDto to and from a JSON object with the keys "id", "isrequired", "label" and
 * "maxlength". fromJson records in a four-bit mask which keys appeared. When all four did, it
 * calls the data class constructor directly; otherwise it passes that mask to a reflectively found
 * defaults constructor, cached in constructorRef. toJson writes the same four keys back in the
 * same order.
 */
package com.normerio.network.dto.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

/**
 * Moshi adapter for OptionFieldDto. It reads and writes the lowercase keys "isrequired" and
 * "maxlength".
 */
class OptionFieldDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OptionFieldDto>() {
    /**
     * Each name's position is its when branch, its mask bit and its constructor argument index.
     * Keys not listed yield -1 and are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isrequired", "label", "maxlength")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "id",
        )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isRequired",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "label",
        )
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "maxLength",
        )

    /**
     * Filled the first time an object lacks a key, then reused. Threads racing on an empty cache
     * only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OptionFieldDto>? = null

    /**
     * 36 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 14 for
     * "OptionFieldDto" and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(").append("OptionFieldDto").append(')')
        }

    override fun fromJson(reader: JsonReader): OptionFieldDto {
        var id: Long? = null
        var isRequired: Boolean? = null
        var label: String? = null
        var maxLength: Int? = null
        // Starts with every bit set. Each key read clears its bit, so set bits 0 to 3 mark missing
        // keys, while a key given as JSON null counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    isRequired = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    maxLength = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when all four keys appeared. For {"id":3,"label":"Gift"}, mask0 ends as
        // 0xFFFFFFFA, so the reflective path runs with bits 1 and 3 set, and isRequired and
        // maxLength take their declared null defaults.
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            OptionFieldDto(
                id = id,
                isRequired = isRequired,
                label = label,
                maxLength = maxLength,
            )
        } else {
            val localConstructor: Constructor<OptionFieldDto> =
                this.constructorRef ?: run {
                    // The four property types in constructor order, then an int for the mask and
                    // the defaults marker class. A mismatch in count or order makes the lookup
                    // throw.
                    val constructorArgs: Array<Class<*>?> =
                        arrayOf(
                            Long::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            String::class.java,
                            Int::class.javaObjectType,
                            Integer.TYPE,
                            JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                    OptionFieldDto::class.java.getDeclaredConstructor(*constructorArgs).also {
                        this.constructorRef = it
                    }
                }
            // mask0 selects which parameters take defaults, and the trailing null fills the marker
            // slot.
            localConstructor.newInstance(
                id, // 0
                isRequired, // 1
                label, // 2
                maxLength, // 3
                mask0, // 4
                null, // 5
            )
        }
    }

    /**
     * A null OptionFieldDto is rejected. Null properties appear as JSON null only if the writer
     * serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value_: OptionFieldDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("isrequired")
        nullableBooleanAdapter.toJson(writer, value_.isRequired)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("maxlength")
        nullableIntAdapter.toJson(writer, value_.maxLength)
        writer.endObject()
    }
}
