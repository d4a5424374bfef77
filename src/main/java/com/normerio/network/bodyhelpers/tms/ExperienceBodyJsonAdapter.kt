/*
 * Converts ExperienceBody to and from a JSON object with the keys id and version, using one Int
 * adapter for both. Reading walks the object key by key, so key order does not matter, and unknown
 * keys are skipped. Writing emits id, then version.
 */
package com.normerio.network.bodyhelpers.tms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class ExperienceBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExperienceBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "version")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(ExperienceBody)"

    override fun fromJson(reader: JsonReader): ExperienceBody {
        var id: Int? = null

        var version: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 ->
                    id =
                        intAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull("id", "id", reader)

                1 ->
                    version =
                        intAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull("version", "version", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required: a JSON null throws inside the loop, while an absent key throws
        // here, after the whole object has been consumed.
        return ExperienceBody(
            id = id ?: throw JsonFieldExceptions.missingProperty("id", "id", reader),
            version = version ?: throw JsonFieldExceptions.missingProperty("version", "version", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ExperienceBody?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
