/*
 * Converts RecentOrdersDto to and from a JSON object whose only recognized key is orders, a list
 * read and written by Moshi's RecentOrderDto list adapter. Because orders is required and
 * non-null, fromJson throws when the value is JSON null and also when the key never appears. Other
 * keys are skipped.
 */
package com.normerio.network.dto.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

internal class RecentOrdersDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecentOrdersDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orders")

    private val listOfRecentOrderDtoAdapter: JsonAdapter<List<RecentOrderDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RecentOrderDto::class.java
            ), emptySet(), "orders"
        )

    override fun fromJson(reader: JsonReader): RecentOrdersDto {
        reader.beginObject()
        var ordersValue: List<RecentOrderDto>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for orders throws at once instead of being stored.
                0 -> ordersValue = listOfRecentOrderDtoAdapter.fromJson(reader)
                    ?: throw JsonFieldExceptions.unexpectedNull("orders", "orders", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If the key never appeared, ordersValue is still null, so missingProperty is thrown; if
        // the key repeats, the last list read wins.
        return RecentOrdersDto(
            orders = ordersValue ?: throw JsonFieldExceptions.missingProperty("orders", "orders", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RecentOrdersDto?
    ) {
        // This adapter does not accept null; callers must wrap it with nullSafe to write a
        // nullable value.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orders")
        listOfRecentOrderDtoAdapter.toJson(writer, value.orders)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RecentOrdersDto)"
    }
}
