/*
 * Converts AvailableEventDto to and from JSON for Moshi. The constructor gets a String adapter and
 * a List<TimeDto> adapter from the Moshi instance once, and every fromJson and toJson call reuses
 * them. fromJson reads the object's keys in any order into nullable locals and skips keys it does
 * not know. It builds the DTO only after the object closes, so a key missing from the JSON is
 * reported at that point. toJson writes the four keys in a fixed order.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class AvailableEventDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AvailableEventDto>() {
    /**
     * The index order here must match the numbered branches in fromJson: selectName returns 0 for
     * eventId up to 3 for times. Reordering these names without renumbering the branches would
     * store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "eventId",
            "eventName",
            "eventDescription",
            "times",
        )

    /**
     * One String adapter serves eventId, eventName and eventDescription alike; the eventId label
     * is only the name passed with the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "eventId",
        )

    /**
     * Built for the parameterized type List<TimeDto>, so each element is read and written through
     * the adapter Moshi holds for TimeDto.
     */
    private val listOfTimeDtoAdapter: JsonAdapter<List<TimeDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TimeDto::class.java,
            ),
            emptySet(),
            "times",
        )

    public override fun toString(): String {
        // 39 is the exact length of the result: 21 characters of GeneratedJsonAdapter(, 17 of
        // AvailableEventDto and 1 closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(")
            append("AvailableEventDto")
            append(')')
        }
    }

    /**
     * Each field starts as null so an absent key can be told from a present one; if a key repeats,
     * the later value overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader): AvailableEventDto {
        var eventId: String? = null
        var eventName: String? = null
        var eventDescription: String? = null
        var times: List<TimeDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known key in options, or -1 for an unknown key
            // without consuming it.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed: skipName drops the unmatched key and skipValue drops
                    // its whole value, including nested objects or arrays, so the loop resumes at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required field is rejected at once, with the field
                // name and the reader passed in for the error.
                0 -> eventId =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "eventId",
                            "eventId",
                            reader,
                        )
                1 -> eventName =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "eventName",
                            "eventName",
                            reader,
                        )
                2 -> eventDescription =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "eventDescription",
                            "eventDescription",
                            reader,
                        )
                3 -> times =
                    listOfTimeDtoAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "times",
                            "times",
                            reader,
                        )
            }
        }
        // Required-field checks run only after the closing brace; for an empty object {} the first
        // failure raised is for eventId.
        reader.endObject()
        return AvailableEventDto(
            eventId = eventId ?: throw JsonFieldExceptions.missingProperty(
                "eventId",
                "eventId",
                reader,
            ),
            eventName = eventName ?: throw JsonFieldExceptions.missingProperty(
                "eventName",
                "eventName",
                reader,
            ),
            eventDescription = eventDescription ?: throw JsonFieldExceptions.missingProperty(
                "eventDescription",
                "eventDescription",
                reader,
            ),
            times = times ?: throw JsonFieldExceptions.missingProperty(
                "times",
                "times",
                reader,
            ),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AvailableEventDto?) {
        // A null value is refused before anything is written, so the writer is left untouched.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, whatever order they arrived in when read.
        writer.beginObject()
        writer.name("eventId")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("eventName")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("eventDescription")
        stringAdapter.toJson(writer, value_.eventDescription)
        writer.name("times")
        listOfTimeDtoAdapter.toJson(writer, value_.times)
        writer.endObject()
    }
}
