/*
 * Reads and writes a Label as a JSON object with the string fields key and value, using Moshi's
 * String adapter for both. fromJson accepts the fields in any order, skips unknown names, and
 * throws if either field is null or missing; toJson writes key then value.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LabelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Label>() {
    /**
     * selectName returns 0 for key, 1 for value and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key",
        "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "key")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Label").append(')')
    }

    override fun fromJson(reader: JsonReader): Label {
        var key: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for key throws at once rather than being stored.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                    reader)
                1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                    "value", reader)
                -1 -> {
                    // Unknown properties are skipped name first, then value, so extra fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared is still null here and throws missingProperty; if a name
        // repeats, its last value wins.
        return Label(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Label?) {
        // A null Label throws; wrapping the adapter with nullSafe writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
