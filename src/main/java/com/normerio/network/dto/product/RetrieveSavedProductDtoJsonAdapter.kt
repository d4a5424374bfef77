/*
 * Reads and writes RetrieveSavedProductDto as a JSON object with four required keys. fromJson
 * collects name, datecreated and id in any order through one shared string adapter and product
 * through its own adapter. It then checks that none of them is absent before building the DTO.
 * toJson writes the four keys back in options order.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RetrieveSavedProductDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RetrieveSavedProductDto>() {
    /**
     * Branch numbers in fromJson are positions in this list, so product at position 3 is read by
     * branch 3; an imagepath key is not listed and falls to the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "datecreated", "id", "product")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val savedProductDetailsDtoAdapter: JsonAdapter<SavedProductDetailsDto> =
        moshi.adapter(SavedProductDetailsDto::class.java, emptySet(), "product")

    public override fun toString(): String {
        // 45 is exactly 21 for "GeneratedJsonAdapter(", 23 for the type name and 1 for ")".
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("RetrieveSavedProductDto").append(')')
        }
    }

    public override fun fromJson(reader: JsonReader): RetrieveSavedProductDto {
        // Locals start null so that a null after the loop means the key was absent; a repeated key
        // keeps its last value.
        var name: String? = null
        var dateCreated: String? = null
        var id: String? = null
        var product: SavedProductDetailsDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        // A key present with a JSON null fails here, while an absent key fails
                        // only after endObject.
                        throw unexpectedNull("name", "name", reader)
                    }
                }

                1 -> {
                    dateCreated = stringAdapter.fromJson(reader)
                    if (dateCreated == null) {
                        throw unexpectedNull("dateCreated", "datecreated", reader)
                    }
                }

                2 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }

                3 -> {
                    product = savedProductDetailsDtoAdapter.fromJson(reader)
                    if (product == null) {
                        throw unexpectedNull("product", "product", reader)
                    }
                }

                -1 -> {
                    // The unmatched name is still pending, so it is skipped before its value,
                    // which is discarded whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are reported in this order, so an object holding only name fails on
        // dateCreated.
        if (name == null) {
            throw missingProperty("name", "name", reader)
        }
        if (dateCreated == null) {
            throw missingProperty("dateCreated", "datecreated", reader)
        }
        if (id == null) {
            throw missingProperty("id", "id", reader)
        }
        if (product == null) {
            throw missingProperty("product", "product", reader)
        }
        return RetrieveSavedProductDto(
            name = name,
            dateCreated = dateCreated,
            id = id,
            product = product,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: RetrieveSavedProductDto?) {
        // A null DTO is rejected; wrap the adapter with nullSafe to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("datecreated")
        stringAdapter.toJson(writer, value_.dateCreated)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("product")
        savedProductDetailsDtoAdapter.toJson(writer, value_.product)
        writer.endObject()
    }
}
