/*
 * Reads and writes MetaData as a JSON object with "key" and "value" strings. Both fields share one
 * nullable string adapter. fromJson fills its locals in whatever order the keys arrive and ignores
 * any other keys, and toJson always writes "key" then "value".
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class MetaDataJsonAdapter(moshi: Moshi) : JsonAdapter<MetaData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")
    /**
     * Shared by both fields; the "key" argument does not limit it to the key field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "key")

    /**
     * 30 is the length of "GeneratedJsonAdapter(MetaData)": 21 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("MetaData").append(')')
    }

    override fun fromJson(reader: JsonReader): MetaData {
        var key: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"value":"x","extra":1} gives key = null and value = "x", because key order
            // does not matter and "extra" goes to -1.
            when (reader.selectName(options)) {
                0 -> key = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MetaData(
                key = key,
                value = value
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetaData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
