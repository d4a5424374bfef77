/*
 * Converts EventDetailsDto to and from JSON with Moshi. The constructor resolves one adapter per
 * value type from the Moshi instance. fromJson reads keys in any order, matches each against the
 * options table to pick a local slot, and builds the DTO only after the object closes, failing if
 * a required key is absent. toJson writes every property in a fixed order. All parse state lives
 * in locals, so one instance can be reused.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [EventDetailsDto] that uses the provided [Moshi] instance.
 */
class EventDetailsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventDetailsDto>() {
    /**
     * Key table for selectName. Each position is the branch number in fromJson, so conceptId is 0
     * and sessions is 6. Reordering these names without renumbering the when branches would route
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "conceptId",
        "unitId",
        "eventId",
        "errorMessage",
        "source",
        "isActive",
        "sessions",
    )

    /**
     * Shared by conceptId, unitId and eventId. The last argument only labels the property in
     * Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "conceptId",
    )

    /**
     * Also used for source. It accepts JSON null, so those two fields need no null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isActive",
    )

    /**
     * The parameterized List<SessionDto> type lets Moshi decode each element with SessionDto's
     * adapter.
     */
    private val listOfSessionDtoAdapter: JsonAdapter<List<SessionDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SessionDto::class.java),
        emptySet(),
        "sessions",
    )

    /**
     * Capacity 37 is exactly the result length: 21 for the prefix, 15 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("EventDetailsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): EventDetailsDto? {
        reader.beginObject()

        // Every slot starts null, so after the loop null means the key never appeared. A repeated
        // key overwrites the earlier value.
        var conceptId: Int? = null
        var unitId: Int? = null
        var eventId: Int? = null
        var errorMessage: String? = null
        var source: String? = null
        var isActive: Boolean? = null
        var sessions: List<SessionDto>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required int fails here at once, before the rest of the
                    // object is read.
                    conceptId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "conceptId",
                        "conceptId",
                        reader,
                    )
                }
                1 -> {
                    unitId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "unitId",
                        "unitId",
                        reader,
                    )
                }
                2 -> {
                    eventId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventId",
                        "eventId",
                        reader,
                    )
                }
                3 -> errorMessage = nullableStringAdapter.fromJson(reader)
                4 -> source = nullableStringAdapter.fromJson(reader)
                5 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isActive",
                    "isActive",
                    reader,
                )
                // An empty array is accepted and gives an empty list. Only null or absence fails.
                6 -> sessions = listOfSessionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sessions",
                    "sessions",
                    reader,
                )
                -1 -> {
                    // selectName returned -1 without consuming the unknown name, so both the name
                    // and its whole value are skipped to stay aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required keys are checked only here, in argument order. For example, {"conceptId":1}
        // fails naming unitId, the first missing one.
        return EventDetailsDto(
            conceptId = conceptId ?: throw Util.missingProperty("conceptId", "conceptId", reader),
            unitId = unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
            eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
            errorMessage = errorMessage,
            source = source,
            isActive = isActive ?: throw Util.missingProperty("isActive", "isActive", reader),
            sessions = sessions ?: throw Util.missingProperty("sessions", "sessions", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventDetailsDto?) {
        // Nullable writes need a nullSafe wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("conceptId")
        intAdapter.toJson(writer, value_.conceptId)

        writer.name("unitId")
        intAdapter.toJson(writer, value_.unitId)

        writer.name("eventId")
        intAdapter.toJson(writer, value_.eventId)

        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)

        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)

        writer.name("isActive")
        booleanAdapter.toJson(writer, value_.isActive)

        writer.name("sessions")
        listOfSessionDtoAdapter.toJson(writer, value_.sessions)

        writer.endObject()
    }
}
