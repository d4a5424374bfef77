/*
 * Converts CreateScheduleDto to and from a JSON object with the string keys dispatchId, scheduleId
 * and message. fromJson matches each key against the options table and collects values in nullable
 * locals. It builds the object only after the closing brace. toJson writes the same three keys in
 * a fixed order through the one shared string adapter.
 */
package com.normerio.network.dto.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import kotlin.collections.emptySet

class CreateScheduleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CreateScheduleDto>() {
    /**
     * The order here fixes the indexes selectName returns: 0 for dispatchId, 1 for scheduleId and
     * 2 for message. Keys must match exactly, including case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dispatchId",
            "scheduleId", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dispatchId")

    override fun toString(): String = "GeneratedJsonAdapter(${"CreateScheduleDto"})"

    override fun fromJson(reader: JsonReader): CreateScheduleDto {
        reader.beginObject()
        var dispatchId: String? = null
        var scheduleId: String? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once. A repeated key overwrites the earlier value, so the
                // last one wins.
                0 -> dispatchId = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("dispatchId", "dispatchId", reader)
                1 -> scheduleId = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("scheduleId", "scheduleId", reader)
                2 -> message = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the key and skipValue consumes the
                    // whole value, even a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared. For example,
        // {"message":"x"} fails on dispatchId first, because the arguments are checked in the
        // order written.
        return CreateScheduleDto(
                dispatchId = dispatchId ?: throw JsonFieldExceptions.missingProperty("dispatchId", "dispatchId",
                        reader),
                scheduleId = scheduleId ?: throw JsonFieldExceptions.missingProperty("scheduleId", "scheduleId",
                        reader),
                message = message ?: throw JsonFieldExceptions.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateScheduleDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dispatchId")
        stringAdapter.toJson(writer, value_.dispatchId)
        writer.name("scheduleId")
        stringAdapter.toJson(writer, value_.scheduleId)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
