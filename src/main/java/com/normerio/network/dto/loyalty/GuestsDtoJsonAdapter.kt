/*
 * Converts GuestsDto to and from JSON with Moshi. Keys are matched through options into local
 * slots, and unknown keys are skipped. Both keys are required, and a null for either fails.
 * Writing emits value, then option.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [GuestsDto] that uses the provided [Moshi] instance.
 */
class GuestsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GuestsDto>() {
    /**
     * Index 0 maps to value and index 1 to option in fromJson's when, so this order must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "option")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "value",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "option",
    )

    /**
     * 31 is 21 prefix characters, plus 9 for GuestsDto, plus 1 closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("GuestsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GuestsDto? {
        reader.beginObject()

        // The error helpers receive value__ as the property name and value as the JSON key, so
        // messages mention value__.
        var value__: Int? = null
        var option: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails immediately rather than falling back to any default.
                0 -> value__ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value",
                    reader,
                )
                1 -> option = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "option",
                    "option",
                    reader,
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"value":2} alone fails with option missing, while {"option":"x","value":2}
        // succeeds because key order does not matter.
        return GuestsDto(
            value = value__ ?: throw Util.missingProperty("value__", "value", reader),
            option = option ?: throw Util.missingProperty("option", "option", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: GuestsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("value")
        intAdapter.toJson(writer, value_.value)

        writer.name("option")
        stringAdapter.toJson(writer, value_.option)

        writer.endObject()
    }
}
