/*
 * Reads and writes CreateSavedProductsDto as a JSON object with five keys. fromJson reads the keys
 * in any order into local variables. It routes the four string keys through one shared string
 * adapter and the product object through its own adapter, then rejects the object if any key was
 * absent. Every key is required and non-null, and toJson writes all five back under the same
 * names.
 */
package com.normerio.network.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CreateSavedProductsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateSavedProductsDto>() {
    /**
     * selectName returns the position of a matched key in this list and fromJson branches on that
     * number, so "imagepath" at position 3 must stay paired with branch 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "datecreated", "id", "imagepath", "product")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val savedProductDetailsDtoAdapter: JsonAdapter<SavedProductDetailsDto> =
        moshi.adapter(SavedProductDetailsDto::class.java, emptySet(), "product")

    public override fun toString(): String {
        // 44 is the exact length: 21 for "GeneratedJsonAdapter(", 22 for the type name and 1 for
        // ")".
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("CreateSavedProductsDto").append(')')
        }
    }

    public override fun  fromJson(reader: JsonReader): CreateSavedProductsDto {
        // Locals start null so that a null after the loop means the key was absent; a repeated key
        // keeps its last value.
        var name: String? = null
        var dateCreated: String? = null
        var id: String? = null
        var imagePath: String? = null
        var product: SavedProductDetailsDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull("name", "name", reader)
                    }
                }

                1 -> {
                    dateCreated = stringAdapter.fromJson(reader)
                    // The two names differ here, the Kotlin property dateCreated and the JSON key
                    // datecreated, so the error shows both.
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
                    imagePath = stringAdapter.fromJson(reader)
                    if (imagePath == null) {
                        throw unexpectedNull("imagePath", "imagepath", reader)
                    }
                }

                4 -> {
                    product = savedProductDetailsDtoAdapter.fromJson(reader)
                    if (product == null) {
                        throw unexpectedNull("product", "product", reader)
                    }
                }

                -1 -> {
                    // For a key not in options the pending name is skipped first, then its whole
                    // value, so unrecognized keys are dropped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are reported only after endObject, and only the first in this order: an
        // object missing both name and product fails on name.
        if (name == null) {
            throw missingProperty("name", "name", reader)
        }
        if (dateCreated == null) {
            throw missingProperty("dateCreated", "datecreated", reader)
        }
        if (id == null) {
            throw missingProperty("id", "id", reader)
        }
        if (imagePath == null) {
            throw missingProperty("imagePath", "imagepath", reader)
        }
        if (product == null) {
            throw missingProperty("product", "product", reader)
        }
        return CreateSavedProductsDto(
            name = name,
            dateCreated = dateCreated,
            id = id,
            imagePath = imagePath,
            product = product,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CreateSavedProductsDto?) {
        // Null is rejected so the property reads below can go ahead; wrap the adapter with
        // nullSafe to allow writing null.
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
        writer.name("imagepath")
        stringAdapter.toJson(writer, value_.imagePath)
        writer.name("product")
        savedProductDetailsDtoAdapter.toJson(writer, value_.product)
        writer.endObject()
    }
}
