/*
 * Converts RecentOrderChoice to and from JSON objects with the keys name and quantity. Each value
 * is handed to a nullable String or Int adapter taken from the given Moshi instance.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecentOrderChoiceJsonAdapter(moshi: Moshi) : JsonAdapter<RecentOrderChoice>() {
    /**
     * The order of keys matters, because selectName returns 0 for name and 1 for quantity, and the
     * when branches in fromJson depend on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "quantity")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "quantity")

    override fun toString(): String {
        return buildString(39) {
          append("GeneratedJsonAdapter(")
                .append("RecentOrderChoice")
                .append(')')
        }
    }

    /**
     * Keys may come in any order or be left out. A missing key or a JSON null leaves that property
     * null, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): RecentOrderChoice? {
        var name: String? = null
        var quantity: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> quantity = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested arrays and objects included, so
                    // an unknown key such as "extra":[1,2] doesn't stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecentOrderChoice(
            name = name,
            quantity = quantity
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecentOrderChoice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("quantity")
        nullableIntAdapter.toJson(writer, value_.quantity)
        writer.endObject()
    }
}
