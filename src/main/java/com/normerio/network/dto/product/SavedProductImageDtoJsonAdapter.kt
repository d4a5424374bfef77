/*
 * Converts SavedProductImageDto to and from a JSON object whose keys are lower-case (groupname,
 * isdefault, filename), while the Kotlin properties are camel-cased. fromJson reads the object
 * once, matches each key against options and decodes it through one of three adapters taken from
 * the Moshi instance at construction; toJson writes the five keys back in a fixed order. Every
 * field but url must be present and non-null.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class SavedProductImageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SavedProductImageDto>() {
    /**
     * Key order sets the indices that selectName returns and that the when branches in fromJson
     * use: "groupname" is 0 and "url" is 4. Matching is exact, so a key sent as "groupName" is
     * treated as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupname",
            "description", "isdefault", "filename", "url")

    /**
     * groupName, description and fileName all use this adapter; a JSON null that it returns is
     * rejected by the checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "groupName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isDefault")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * The capacity 42 is the exact result length: 21 for "GeneratedJsonAdapter(", 20 for the type
     * name and 1 for ")".
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SavedProductImageDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): SavedProductImageDto {
        var _reader = reader
        var groupName: String? = null
        var description: String? = null
        // A boxed Boolean, so that null can mean the key was never seen, which the missingProperty
        // check at the end relies on.
        var isDefault: Boolean? = null
        var fileName: String? = null
        var url: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // An unknown key gives -1, and its name and value are both skipped so the reader stays
            // in step.
            when (_reader.selectName(options)) {
                -1 -> {
                    _reader.skipName()
                    _reader.skipValue()
                }
                0 -> {
                    groupName = stringAdapter.fromJson(_reader)
                    // An explicit JSON null fails here at once; a duplicate key just overwrites
                    // the earlier value.
                    if (groupName == null) {
                        throw JsonFieldExceptions.unexpectedNull("groupName", "groupname", _reader)
                    }
                }
                1 -> {
                    description = stringAdapter.fromJson(_reader)
                    if (description == null) {
                        throw JsonFieldExceptions.unexpectedNull("description", "description", _reader)
                    }
                }
                2 -> {
                    isDefault = booleanAdapter.fromJson(_reader)
                    if (isDefault == null) {
                        throw JsonFieldExceptions.unexpectedNull("isDefault", "isdefault", _reader)
                    }
                }
                3 -> {
                    fileName = stringAdapter.fromJson(_reader)
                    if (fileName == null) {
                        throw JsonFieldExceptions.unexpectedNull("fileName", "filename", _reader)
                    }
                }
                // url is the only optional field, so an absent key and a JSON null both leave it
                // null.
                4 -> url = nullableStringAdapter.fromJson(_reader)
            }
        }
        // Missing required keys are detected only after the whole object has been read.
        _reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return SavedProductImageDto(
                groupName = groupName ?: throw JsonFieldExceptions.missingProperty("groupName", "groupname",
                        _reader),
                description = description ?: throw JsonFieldExceptions.missingProperty("description",
                        "description", _reader),
                isDefault = isDefault ?: throw JsonFieldExceptions.missingProperty("isDefault", "isdefault",
                        _reader),
                fileName = fileName ?: throw JsonFieldExceptions.missingProperty("fileName", "filename", _reader),
                url = url
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SavedProductImageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("groupname")
        stringAdapter.toJson(writer, value_.groupName)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("isdefault")
        booleanAdapter.toJson(writer, value_.isDefault)
        writer.name("filename")
        stringAdapter.toJson(writer, value_.fileName)
        writer.name("url")
        // A null url reaches the writer as a null value, which the writer's serializeNulls setting
        // decides whether to keep.
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
