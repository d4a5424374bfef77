/*
 * Converts ItemDto to and from JSON by hand with Moshi's streaming reader and writer. fromJson
 * matches each key by its position in a fixed options table and stores values in nullable locals.
 * It builds the item only after the object closes, so a JSON null fails at once while an absent
 * key fails at the end. toJson writes the same seven keys the reader matches. Three delegate
 * adapters come from the Moshi instance at construction and serve both directions.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class ItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ItemDto>() {
    /**
     * Key order must match the when branches in fromJson: selectName gives 0 for "id", 6 for
     * "chainProductId" and -1 for any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name", "cost", "shortDescription", "minQuantity", "maxQuantity", "chainProductId")

    /**
     * One adapter serves both id and chainProductId; the last argument only names the property for
     * Moshi's lookup.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    /**
     * Shared by name, cost and shortDescription.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Shared by minQuantity and maxQuantity.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "minQuantity")

    /**
     * The capacity fits the result exactly: 21 characters of "GeneratedJsonAdapter(", 7 of
     * "ItemDto" and 1 of ")" make 29.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("ItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ItemDto {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        var cost: String? = null
        var shortDescription: String? = null
        var minQuantity: Int? = null
        var maxQuantity: Int? = null
        var chainProductId: Long? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the value read before it.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of leaving the local null.
                0 -> id = longAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("name", "name", reader)
                2 -> cost = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("cost", "cost", reader)
                3 -> shortDescription = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("shortDescription", "shortDescription", reader)
                4 -> minQuantity = intAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("minQuantity", "minQuantity", reader)
                5 -> maxQuantity = intAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("maxQuantity", "maxQuantity", reader)
                6 -> chainProductId = longAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("chainProductId", "chainProductId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value drops an unknown entry, nested objects
                    // included.
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before the required-field checks below run.
        reader.endObject()
        // Checks run in argument order, so an object holding only "id" fails with a missing
        // "name".
        return ItemDto(
                id = id ?: throw JsonFieldExceptions.missingProperty("id", "id", reader),
                name = name ?: throw JsonFieldExceptions.missingProperty("name", "name", reader),
                cost = cost ?: throw JsonFieldExceptions.missingProperty("cost", "cost", reader),
                shortDescription = shortDescription ?: throw JsonFieldExceptions.missingProperty("shortDescription",
                        "shortDescription", reader),
                minQuantity = minQuantity ?: throw JsonFieldExceptions.missingProperty("minQuantity", "minQuantity",
                        reader),
                maxQuantity = maxQuantity ?: throw JsonFieldExceptions.missingProperty("maxQuantity", "maxQuantity",
                        reader),
                chainProductId = chainProductId ?: throw JsonFieldExceptions.missingProperty("chainProductId", "chainProductId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ItemDto?) {
        if (value == null) {
            // Null items can only be written through a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cost")
        stringAdapter.toJson(writer, value.cost)
        writer.name("shortDescription")
        stringAdapter.toJson(writer, value.shortDescription)
        writer.name("minQuantity")
        intAdapter.toJson(writer, value.minQuantity)
        writer.name("maxQuantity")
        intAdapter.toJson(writer, value.maxQuantity)
        writer.name("chainProductId")
        longAdapter.toJson(writer, value.chainProductId)
        writer.endObject()
    }
}
