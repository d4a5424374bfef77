/*
 * Reads and writes an object with a single deliveryaddresses key, handing the list itself to an
 * adapter resolved from the Moshi instance at construction. Reading requires that key to be
 * present with a non-null value and skips any other keys. Writing rejects a null value instead of
 * emitting JSON null.
 */
package com.normerio.domain.model

import com.normerio.network.dto.DeliveryAddressDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

/**
 * Moshi adapter that converts a DeliveryAddressesDto object to JSON and vice versa.
 */

class DeliveryAddressesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryAddressesDto>() {
    /**
     * With one option, selectName returns 0 for the deliveryaddresses key and -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deliveryaddresses")
    /**
     * Element conversion goes to whatever adapter Moshi resolves for List<DeliveryAddressDto>,
     * with no qualifier annotations.
     */
    private val listOfDeliveryAddressDtoAdapter: JsonAdapter<List<DeliveryAddressDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DeliveryAddressDto::class.java
            ), emptySet(), "deliveryaddresses"
        )

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DeliveryAddressesDto").append(')')
    }

    override fun toJson(writer: JsonWriter, value: DeliveryAddressesDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deliveryaddresses")
        listOfDeliveryAddressDtoAdapter.toJson(writer, value.deliveryaddresses)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DeliveryAddressesDto {
        // Stays null until the key is read, so an absent key can be detected after the loop; a
        // repeated key keeps the last value.
        var deliveryaddresses: List<DeliveryAddressDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for the list fails here, separately from the key being
                    // absent.
                    deliveryaddresses = listOfDeliveryAddressDtoAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull(
                            "deliveryaddresses",
                            "deliveryaddresses",
                            reader
                        )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object has been consumed; throws if the key never appeared.
        return DeliveryAddressesDto(
            deliveryaddresses = deliveryaddresses ?: throw JsonFieldExceptions.missingProperty(
                "deliveryaddresses",
                "deliveryaddresses",
                reader
            )
        )
    }
}
