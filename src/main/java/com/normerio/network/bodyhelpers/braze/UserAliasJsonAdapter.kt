/*
 * Converts UserAlias to and from a two-key JSON object, using one delegate String adapter for both
 * fields. fromJson ignores unknown keys and requires both known keys with non-null values. No
 * bitmask or reflective constructor is needed because neither property has a default. toJson
 * writes the two keys back in the same order, rejecting a null object.
 */
package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonFieldExceptions

class UserAliasJsonAdapter(moshi: Moshi) : JsonAdapter<UserAlias>() {
    /**
     * Indexes 0 and 1 are the when-branch labels in fromJson, so reordering these names swaps the
     * two properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "alias_name",
        "alias_label",
    )

    /**
     * Shared by both properties. It still returns null for a JSON null, which the call sites turn
     * into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        kotlin.collections.emptySet(),
        "userAliasName",
    )

    /**
     * The capacity of 31 is the exact result length: 21 prefix characters, 9 for the class name
     * and the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(31)
        .apply {
            append("GeneratedJsonAdapter(")
            append("UserAlias")
            append(')')
        }
        .toString()

    /**
     * Example: {"alias_name":"a"} leaves userAliasLabel null, so construction throws
     * missingProperty for alias_label. {"alias_label":null} instead throws unexpectedNull while
     * the key is being read. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): UserAlias {
        reader.beginObject()
        var userAliasName: String? = null
        var userAliasLabel: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both name and value are consumed so the loop resumes at the next entry.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> userAliasName = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                    "userAliasName",
                    "alias_name",
                    reader,
                )

                1 -> userAliasLabel = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                    "userAliasLabel",
                    "alias_label",
                    reader,
                )
            }
        }
        // The object must be closed before construction so the reader is positioned after it.
        // Missing-key checks run only once every entry has been seen.
        reader.endObject()
        return UserAlias(
            userAliasName = userAliasName ?: throw JsonFieldExceptions.missingProperty(
                "userAliasName",
                "alias_name",
                reader,
            ),
            userAliasLabel = userAliasLabel ?: throw JsonFieldExceptions.missingProperty(
                "userAliasLabel",
                "alias_label",
                reader,
            ),
        )
    }

    /**
     * Passing null throws, because this adapter writes only objects. Wrapping it with nullSafe()
     * makes null come out as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: UserAlias?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("alias_name")
        stringAdapter.toJson(writer, value.userAliasName)
        writer.name("alias_label")
        stringAdapter.toJson(writer, value.userAliasLabel)
        writer.endObject()
    }
}
