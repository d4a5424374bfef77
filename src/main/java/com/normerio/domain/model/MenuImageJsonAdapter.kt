/*
 * Converts MenuImage to and from a JSON object with five lowercase keys. fromJson walks the object
 * once, sends each key by its index in options to the shared string adapter or the boolean
 * adapter, and keeps the values in locals until endObject, then builds the MenuImage. toJson
 * writes the same five keys in the same order, so its output reads back through fromJson.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class MenuImageJsonAdapter(moshi: Moshi) : JsonAdapter<MenuImage>() {
    /**
     * Matching is exact and case-sensitive, so a key such as "groupName" or "isDefault" selects -1
     * and is skipped, and that field stays null.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description",
            "filename",
            "groupname",
            "isdefault",
            "url")

    /**
     * This one string adapter serves all four string fields, whichever key is being read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isDefault")

    /**
     * The capacity 31 is the exact length of "GeneratedJsonAdapter(MenuImage)": 21 + 9 + 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("MenuImage").append(')')
    }

    override fun fromJson(reader: JsonReader): MenuImage {
        var description: String? = null
        var filename: String? = null
        var groupName: String? = null
        var isDefault: Boolean? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, and a key that never appears leaves
            // its local null.
            when (reader.selectName(options)) {
                0 -> description = nullableStringAdapter.fromJson(reader)
                1 -> filename = nullableStringAdapter.fromJson(reader)
                2 -> groupName = nullableStringAdapter.fromJson(reader)
                3 -> isDefault = nullableBooleanAdapter.fromJson(reader)
                4 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and its value are skipped, so the reader is left on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MenuImage(
                description = description,
                filename = filename,
                groupName = groupName,
                isDefault = isDefault,
                url = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: MenuImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether a null field is written as a key with JSON null depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("filename")
        nullableStringAdapter.toJson(writer, value_.filename)
        writer.name("groupname")
        nullableStringAdapter.toJson(writer, value_.groupName)
        writer.name("isdefault")
        nullableBooleanAdapter.toJson(writer, value_.isDefault)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
