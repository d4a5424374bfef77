/*
 * Converts LockTMSDto to and from JSON with Moshi's streaming reader and writer. Decoding matches
 * each object key against a fixed name table by index and hands the value to a String or
 * List<String> adapter resolved once from the Moshi instance at construction. Every property is
 * required and non-null: an explicit JSON null fails at once via unexpectedNull, while an absent
 * key fails via missingProperty only after the whole object has been read. Encoding writes all
 * eight names in one fixed order, and unknown input keys are skipped rather than rejected.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class LockTMSDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LockTMSDto>() {
    /**
     * The order of these names fixes the indices that fromJson switches on, so reordering or
     * inserting a name means renumbering every when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expiresAt", "reservationToken",
        "storeCode", "externalSystemId", "externalLocationId", "errors", "requestId", "status")

    /**
     * Shared by all seven String properties; the field name passed here only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "expiresAt")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "errors")

    /**
     * Example: {"status":"OK","extra":1,...} gives status index 7 and "extra" index -1, which is
     * skipped. If a key repeats, its last value wins because each branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): LockTMSDto {
        // Locals start as null so that, once the object ends, a still-null value means the key
        // never appeared.
        var expiresAt: String? = null
        var reservationToken: String? = null
        var storeCode: String? = null
        var externalSystemId: String? = null
        var externalLocationId: String? = null
        var errors: List<String>? = null
        var requestId: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The elvis throw turns a JSON null into a JsonDataException naming the field and
                // the reader's path, before any later key is read.
                0 -> expiresAt = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("expiresAt", "expiresAt", reader)
                1 -> reservationToken = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("reservationToken", "reservationToken", reader)
                2 -> storeCode = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("storeCode", "storeCode", reader)
                3 -> externalSystemId = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("externalSystemId", "externalSystemId", reader)
                4 -> externalLocationId = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("externalLocationId", "externalLocationId", reader)
                // Only null for the list itself is rejected here; an empty array is accepted.
                5 -> errors = listOfStringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("errors", "errors", reader)
                6 -> requestId = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("requestId", "requestId", reader)
                7 -> status = stringAdapter.fromJson(reader) ?: throw
                        JsonFieldExceptions.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Both the unmatched name and its value, whether scalar or nested, must be
                    // consumed to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace before the checks means missing-property errors are raised
        // only for a fully read, well-formed object.
        reader.endObject()
        // Each remaining null here can only mean the key was absent, since explicit nulls were
        // already rejected in the loop.
        return LockTMSDto(
            expiresAt = expiresAt ?: throw JsonFieldExceptions.missingProperty("expiresAt", "expiresAt", reader),
            reservationToken = reservationToken ?: throw JsonFieldExceptions.missingProperty("reservationToken",
                "reservationToken", reader),
            storeCode = storeCode ?: throw JsonFieldExceptions.missingProperty("storeCode", "storeCode", reader),
            externalSystemId = externalSystemId ?: throw JsonFieldExceptions.missingProperty("externalSystemId",
                "externalSystemId", reader),
            externalLocationId = externalLocationId ?: throw JsonFieldExceptions.missingProperty(
                "externalLocationId", "externalLocationId", reader),
            errors = errors ?: throw JsonFieldExceptions.missingProperty("errors", "errors", reader),
            requestId = requestId ?: throw JsonFieldExceptions.missingProperty("requestId", "requestId", reader),
            status = status ?: throw JsonFieldExceptions.missingProperty("status", "status", reader)
        )
    }

    /**
     * A null value is refused rather than written as JSON null; nullSafe() is the way to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: LockTMSDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every property in the same order as the options table, regardless of which fields
        // the source JSON had.
        writer.beginObject()
        writer.name("expiresAt")
        stringAdapter.toJson(writer, value_.expiresAt)
        writer.name("reservationToken")
        stringAdapter.toJson(writer, value_.reservationToken)
        writer.name("storeCode")
        stringAdapter.toJson(writer, value_.storeCode)
        writer.name("externalSystemId")
        stringAdapter.toJson(writer, value_.externalSystemId)
        writer.name("externalLocationId")
        stringAdapter.toJson(writer, value_.externalLocationId)
        writer.name("errors")
        listOfStringAdapter.toJson(writer, value_.errors)
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * Gives a fixed label for this adapter in logs and debugging output.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LockTMSDto").append(')') }
}
