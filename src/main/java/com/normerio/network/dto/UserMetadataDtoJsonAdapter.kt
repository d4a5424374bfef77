/*
 * Converts UserMetadataDto to and from JSON using the keys "given_name" and "family_name". Both
 * fields are required and non-null. fromJson throws when a key's value is JSON null, and again
 * after the object closes if a key never appeared. Unknown keys are skipped. toJson writes both
 * keys in fixed order through one shared string adapter.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class UserMetadataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserMetadataDto>() {
    /**
     * Key order sets the selection indexes: 0 is given_name, 1 is family_name.
     */
    private val options = JsonReader.Options.of("given_name", "family_name")
    /**
     * This one non-null String adapter serves both fields, even though it was requested under the
     * "givenName" name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "givenName"
    )

    override fun toString(): String = "GeneratedJsonAdapter(UserMetadataDto)"

    override fun fromJson(reader: JsonReader): UserMetadataDto {
        reader.beginObject()

        var givenName: String? = null
        var familyName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once with unexpectedNull instead of being stored, so a
                // local stays null only when its key was never seen.
                0 -> givenName = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                    "givenName",
                    "given_name", reader
                )
                1 -> familyName = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                    "familyName",
                    "family_name", reader
                )
                -1 -> {
                    // Unknown name; skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Null here can only mean the key was absent, hence missingProperty; for example,
        // {"given_name":"A"} fails on family_name.
        return UserMetadataDto(
            givenName = givenName ?: throw JsonFieldExceptions.missingProperty("givenName", "given_name", reader),
            familyName = familyName ?: throw JsonFieldExceptions.missingProperty("familyName", "family_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserMetadataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("given_name")
        stringAdapter.toJson(writer, value_.givenName)
        writer.name("family_name")
        stringAdapter.toJson(writer, value_.familyName)
        writer.endObject()
    }
}
