/*
 * Converts AvailableTimeSlotsDto to and from JSON for Moshi. The constructor gets five nested
 * adapters from the Moshi instance once, and every fromJson and toJson call shares them: strings,
 * a primitive int, List<TimeDto>, List<String> and MetadataDto. fromJson fills nullable locals
 * from keys in any order and skips keys it does not know. It builds the DTO only after the object
 * closes and throws on the first of the eleven fields that is absent. toJson emits all eleven keys
 * in a fixed order.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

/**
 * Holds only the adapters obtained at construction and no mutable state of its own, so one
 * instance can serve repeated reads and writes.
 */
class AvailableTimeSlotsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AvailableTimeSlotsDto>() {
    /**
     * Positions 0 to 10 here must match the numbered branches in fromJson. For example, a key of
     * status makes selectName return 7, which stores into status. Inserting a name in the middle
     * shifts every later index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bookingDateTime",
            "partySize",
            "storeCode",
            "externalLocationId",
            "externalSystemId",
            "times",
            "noAvailabilityReasons",
            "status",
            "errors",
            "requestId",
            "metadata",
        )

    /**
     * Shared by the six String fields: bookingDateTime, storeCode, externalLocationId,
     * externalSystemId, status and requestId. The bookingDateTime label is only the name passed
     * with the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "bookingDateTime",
        )

    /**
     * Looked up with the primitive int class rather than the boxed Integer; the !! holds because
     * Kotlin's Int always has a primitive Java type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "partySize",
        )

    /**
     * Each element of the times array goes through the adapter Moshi holds for TimeDto.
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

    /**
     * Reused for both noAvailabilityReasons and errors, which share the List<String> type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "noAvailabilityReasons",
        )

    /**
     * The nested metadata object is handed whole to the adapter Moshi holds for MetadataDto.
     */
    private val metadataDtoAdapter: JsonAdapter<MetadataDto> =
        moshi.adapter(
            MetadataDto::class.java,
            emptySet(),
            "metadata",
        )

    public override fun toString(): String {
        // 43 is the exact result length: 21 characters of GeneratedJsonAdapter(, 21 of
        // AvailableTimeSlotsDto and 1 closing parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(")
            append("AvailableTimeSlotsDto")
            append(')')
        }
    }

    /**
     * All eleven locals start null so an absent key can be told from a present one; a repeated key
     * keeps its last value.
     */
    public override fun fromJson(reader: JsonReader): AvailableTimeSlotsDto {
        var bookingDateTime: String? = null
        // Declared as Int? so that null can mean not yet seen, even though the DTO property is a
        // non-null Int.
        var partySize: Int? = null
        var storeCode: String? = null
        var externalLocationId: String? = null
        var externalSystemId: String? = null
        var times: List<TimeDto>? = null
        var noAvailabilityReasons: List<String>? = null
        var status: String? = null
        var errors: List<String>? = null
        var requestId: String? = null
        var metadata: MetadataDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known key in options, or -1 for an unknown key
            // without consuming it.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value, including any nested structure, keeps
                    // the reader aligned on the next key, so extra fields in the JSON do not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> bookingDateTime =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "bookingDateTime",
                            "bookingDateTime",
                            reader,
                        )
                1 -> partySize =
                    intAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "partySize",
                            "partySize",
                            reader,
                        )
                2 -> storeCode =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "storeCode",
                            "storeCode",
                            reader,
                        )
                3 -> externalLocationId =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "externalLocationId",
                            "externalLocationId",
                            reader,
                        )
                4 -> externalSystemId =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "externalSystemId",
                            "externalSystemId",
                            reader,
                        )
                5 -> times =
                    listOfTimeDtoAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "times",
                            "times",
                            reader,
                        )
                6 -> noAvailabilityReasons =
                    listOfStringAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "noAvailabilityReasons",
                            "noAvailabilityReasons",
                            reader,
                        )
                7 -> status =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "status",
                            "status",
                            reader,
                        )
                // errors goes through the same List<String> adapter as noAvailabilityReasons; an
                // empty array gives an empty list, while a JSON null throws.
                8 -> errors =
                    listOfStringAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "errors",
                            "errors",
                            reader,
                        )
                9 -> requestId =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "requestId",
                            "requestId",
                            reader,
                        )
                // A null metadata object is rejected here just like the other fields, so
                // MetadataDto is never optional.
                10 -> metadata =
                    metadataDtoAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "metadata",
                            "metadata",
                            reader,
                        )
            }
        }
        // Missing-field checks wait until the closing brace so every key in the object has been
        // seen. With {} the first error raised is for bookingDateTime, the first argument checked.
        reader.endObject()
        return AvailableTimeSlotsDto(
            bookingDateTime = bookingDateTime ?: throw JsonFieldExceptions.missingProperty(
                "bookingDateTime",
                "bookingDateTime",
                reader,
            ),
            partySize = partySize ?: throw JsonFieldExceptions.missingProperty(
                "partySize",
                "partySize",
                reader,
            ),
            storeCode = storeCode ?: throw JsonFieldExceptions.missingProperty(
                "storeCode",
                "storeCode",
                reader,
            ),
            externalLocationId = externalLocationId ?: throw JsonFieldExceptions.missingProperty(
                "externalLocationId",
                "externalLocationId",
                reader,
            ),
            externalSystemId = externalSystemId ?: throw JsonFieldExceptions.missingProperty(
                "externalSystemId",
                "externalSystemId",
                reader,
            ),
            times = times ?: throw JsonFieldExceptions.missingProperty(
                "times",
                "times",
                reader,
            ),
            noAvailabilityReasons = noAvailabilityReasons ?: throw JsonFieldExceptions.missingProperty(
                "noAvailabilityReasons",
                "noAvailabilityReasons",
                reader,
            ),
            status = status ?: throw JsonFieldExceptions.missingProperty(
                "status",
                "status",
                reader,
            ),
            errors = errors ?: throw JsonFieldExceptions.missingProperty(
                "errors",
                "errors",
                reader,
            ),
            requestId = requestId ?: throw JsonFieldExceptions.missingProperty(
                "requestId",
                "requestId",
                reader,
            ),
            metadata = metadata ?: throw JsonFieldExceptions.missingProperty(
                "metadata",
                "metadata",
                reader,
            ),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AvailableTimeSlotsDto?) {
        // A null value is refused before beginObject, so nothing partial reaches the writer.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are written in options order every time, regardless of the order they
        // were read in.
        writer.beginObject()
        writer.name("bookingDateTime")
        stringAdapter.toJson(writer, value_.bookingDateTime)
        writer.name("partySize")
        // partySize is written through the primitive int adapter.
        intAdapter.toJson(writer, value_.partySize)
        writer.name("storeCode")
        stringAdapter.toJson(writer, value_.storeCode)
        writer.name("externalLocationId")
        stringAdapter.toJson(writer, value_.externalLocationId)
        writer.name("externalSystemId")
        stringAdapter.toJson(writer, value_.externalSystemId)
        writer.name("times")
        listOfTimeDtoAdapter.toJson(writer, value_.times)
        writer.name("noAvailabilityReasons")
        listOfStringAdapter.toJson(writer, value_.noAvailabilityReasons)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("errors")
        listOfStringAdapter.toJson(writer, value_.errors)
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("metadata")
        metadataDtoAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
