/*
 * Converts RecentOrderChoiceDto to and from a JSON object with the keys name and quantity, reading
 * both as nullable values and skipping any other key.
 */
package com.normerio.network.dto.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecentOrderChoiceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecentOrderChoiceDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "quantity")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "quantity")

    /**
     * 42 is the exact length of "GeneratedJsonAdapter(RecentOrderChoiceDto)": 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RecentOrderChoiceDto").append(')') }

    /**
     * No mask is kept: an absent key and an explicit null both leave the property null, and a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): RecentOrderChoiceDto {
        var name: String? = null
        var quantity: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> quantity = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecentOrderChoiceDto(
            name = name,
            quantity = quantity
        )
    }

    /**
     * Throws on a null value before opening the object; both keys are then written in the same
     * order as the options list.
     */
    override fun toJson(writer: JsonWriter, value_: RecentOrderChoiceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("quantity")
        this.nullableIntAdapter.toJson(writer, value_.quantity)
        writer.endObject()
    }
}
