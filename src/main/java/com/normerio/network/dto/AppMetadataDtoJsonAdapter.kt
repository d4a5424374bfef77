/*
 * Converts between JSON objects and AppMetadataDto using Moshi. fromJson walks the object's keys
 * and hands the value of "loyalty_data" to the LoyaltyDataDto adapter that the Moshi instance
 * supplies; toJson writes that single key back. Because the property is non-null, reading fails if
 * the key is absent or its value is JSON null.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class AppMetadataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppMetadataDto>() {
    /**
     * Only "loyalty_data" is matched; any other key is skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loyalty_data")

    /**
     * Typed as nullable so that fromJson can turn a null result into an unexpectedNull error
     * naming both the property and its JSON key.
     */
    private val loyaltyDataDtoAdapter: JsonAdapter<LoyaltyDataDto?> =
        moshi.adapter(LoyaltyDataDto::class.java, emptySet(), "loyaltyData")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AppMetadataDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AppMetadataDto {
        var loyaltyData: LoyaltyDataDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the key appears twice, the later value overwrites the earlier one.
                    loyaltyData = loyaltyDataDtoAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                        "loyaltyData", "loyalty_data", reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so the name is skipped
                    // before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // loyaltyData can still be null here only when the key never appeared, because a JSON null
        // already threw above; that case raises missingProperty.
        return AppMetadataDto(
            loyaltyData = loyaltyData ?: throw JsonFieldExceptions.missingProperty(
                "loyaltyData", "loyalty_data", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppMetadataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loyalty_data")
        loyaltyDataDtoAdapter.toJson(writer, value_.loyaltyData)
        writer.endObject()
    }
}
