/*
 * Reads and writes DeleteScheduleDto as a JSON object holding one string key, message. fromJson
 * skips every other key and rejects a null or missing message. It builds the object after
 * endObject. toJson writes only that key and refuses a null value.
 */
package com.normerio.network.dto.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import kotlin.collections.emptySet

class DeleteScheduleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteScheduleDto>() {
    /**
     * Index 0 is the only possible match; any other key returns -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    override fun toString(): String = "GeneratedJsonAdapter(${"DeleteScheduleDto"})"

    override fun fromJson(reader: JsonReader): DeleteScheduleDto {
        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If message repeats, the last value wins. {"message":null} throws rather than
                // yielding null.
                0 -> message = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // message is still null here only when the key was absent, as in an empty object {}.
        return DeleteScheduleDto(
                message = message ?: throw JsonFieldExceptions.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeleteScheduleDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
