/*
 * Converts MenuItemLabel to and from a JSON object keyed "code", "images" and "name". fromJson
 * keeps each recognized value in a local and builds the label after endObject, and toJson writes
 * the three keys in that same order. The images array is passed whole to a list adapter, so each
 * element goes through whatever adapter Moshi holds for MenuImage.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class MenuItemLabelJsonAdapter(moshi: Moshi) : JsonAdapter<MenuItemLabel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "images", "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "code")

    /**
     * Built from the parameterized type List<MenuImage>, so Moshi picks the collection adapter and
     * the element adapter together.
     */
    private val nullableListOfMenuImageAdapter: JsonAdapter<List<MenuImage>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MenuImage::class.java),
                    emptySet(), "images")

    /**
     * 35 is the length of "GeneratedJsonAdapter(MenuItemLabel)": 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MenuItemLabel").append(')')
    }

    override fun fromJson(reader: JsonReader): MenuItemLabel {
        var code: String? = null
        var images: List<MenuImage>? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key goes to -1, and a known key overwrites its local, so a repeated
            // "images" keeps only the last array.
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> images = nullableListOfMenuImageAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MenuItemLabel(
                code = code,
                images = images,
                name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: MenuItemLabel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("images")
        nullableListOfMenuImageAdapter.toJson(writer, value_.images)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
