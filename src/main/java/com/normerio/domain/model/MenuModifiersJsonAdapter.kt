/*
 * Maps MenuModifiers to a one-key JSON object that holds a list of OptionGroup. On the wire the
 * Kotlin property optionGroups is named "optiongroups", so reading goes through the options table
 * and writing through the same literal. The list itself is passed to a Moshi list adapter built
 * once for each instance of this adapter.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes MenuModifiers using the JSON key "optiongroups" only.
 */
internal class MenuModifiersJsonAdapter(moshi: Moshi) : JsonAdapter<MenuModifiers>() {
    private val options: JsonReader.Options = JsonReader.Options.of("optiongroups")

    private val nullableListOfOptionGroupAdapter: JsonAdapter<List<OptionGroup>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OptionGroup::class.java),
                    emptySet(), "optionGroups")

    /**
     * 35 = 21 for "GeneratedJsonAdapter(" + 13 for "MenuModifiers" + 1.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("MenuModifiers").append(')')
    }

    override fun fromJson(reader: JsonReader): MenuModifiers {
        var optionGroups: List<OptionGroup>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A camel-case "optionGroups" key does not match, so it is skipped and the result
                // holds null.
                0 -> optionGroups = nullableListOfOptionGroupAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MenuModifiers(
                optionGroups = optionGroups
        )
    }

    override fun toJson(writer: JsonWriter, value_: MenuModifiers?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // This name must match the one in options; any other spelling would produce JSON that
        // fromJson skips.
        writer.name("optiongroups")
        nullableListOfOptionGroupAdapter.toJson(writer, value_.optionGroups)
        writer.endObject()
    }
}
