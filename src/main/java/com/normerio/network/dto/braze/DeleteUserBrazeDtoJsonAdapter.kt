/*
 * Reads and writes the DTO as a JSON object with an integer key, deleted, and a string key,
 * message. Both values go through Moshi adapters that are looked up once, at construction.
 * fromJson dispatches on the option index, skips unknown keys, and throws if either key is absent
 * or null. toJson writes deleted first, then message.
 */
package com.normerio.network.dto.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import kotlin.collections.emptySet

class DeleteUserBrazeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteUserBrazeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deleted", "message")

    /**
     * Int::class.java is the primitive int class, so reads use Moshi's int handling, which rejects
     * fractional values such as 2.5.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "deleted")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    override fun toString(): String = "GeneratedJsonAdapter(${"DeleteUserBrazeDto"})"

    override fun fromJson(reader: JsonReader): DeleteUserBrazeDto {
        reader.beginObject()
        var deleted: Int? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Duplicate keys overwrite, so {"deleted":1,"deleted":3} yields deleted = 3.
                0 -> deleted = intAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("deleted", "deleted", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each check throws for a key that was never seen; deleted is checked before message.
        return DeleteUserBrazeDto(
                deleted = deleted ?: throw JsonFieldExceptions.missingProperty("deleted", "deleted", reader),
                message = message ?: throw JsonFieldExceptions.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeleteUserBrazeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deleted")
        intAdapter.toJson(writer, value_.deleted)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
