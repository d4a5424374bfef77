/*
 * Converts UpsellGroupDto to and from a JSON object whose only known key is "groups". Reading
 * skips unknown keys and keeps the last list seen. The list is null if the key is absent or holds
 * null. Writing always emits "groups", even when its value is null.
 */
package com.normerio.network.dto

import com.normerio.network.dto.basket.UpsellDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UpsellGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UpsellGroupDto>() {
    private val options = JsonReader.Options.of("groups")
    /**
     * The list type is built with Types so that each element is read and written by the UpsellDto
     * adapter rather than as an untyped value.
     */
    private val nullableListOfUpsellDtoAdapter: JsonAdapter<List<UpsellDto>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            UpsellDto::class.java
        ), emptySet(), "groups"
    )

    override fun toString(): String = "GeneratedJsonAdapter(UpsellGroupDto)"

    override fun fromJson(reader: JsonReader): UpsellGroupDto {
        reader.beginObject()

        var groups: List<UpsellDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "groups" key overwrites the earlier value.
                0 -> groups = nullableListOfUpsellDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name; skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpsellGroupDto(
            groups = groups
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpsellGroupDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groups")
        nullableListOfUpsellDtoAdapter.toJson(writer, value_.groups)
        writer.endObject()
    }
}
