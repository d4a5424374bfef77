/*
 * Reads and writes BasketRequestBody as a JSON object keyed vendorid and authtoken. Neither
 * parameter has a default, so there is no mask or reflective constructor, and fromJson calls the
 * constructor directly. vendorid is required: an explicit null raises unexpectedNull, and a
 * missing key raises missingProperty. A missing authtoken leaves it null.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class BasketRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BasketRequestBody>() {
    /**
     * Matched names are vendorid and authtoken, the declared keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "vendorid",
        "authtoken")

    /**
     * Primitive long adapter, matching the non-null vendorId property.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "vendorId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "authtoken")

    override fun fromJson(reader: JsonReader): BasketRequestBody {
        // Boxed so that after the loop null means the key never appeared.
        var vendorId: Long? = null
        var authtoken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vendorId = longAdapter.fromJson(reader)
                    // Reports both the Kotlin name and the JSON name, so the error points at the
                    // offending key.
                    if (vendorId == null) {
                        throw JsonFieldExceptions.unexpectedNull(
                            "vendorId",
                            "vendorid",
                            reader
                        )
                    }
                }
                1 -> {
                    authtoken = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the value of an unmatched key so the loop continues at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If vendorId is still null here, the key was absent and missingProperty is thrown, so no
        // body is built without a vendor id.
        return BasketRequestBody(
            vendorId = vendorId ?: throw JsonFieldExceptions.missingProperty("vendorId",
                "vendorid", reader)
        ,
            authtoken = authtoken
        )
    }

    override fun toJson(writer: JsonWriter, value_: BasketRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Both keys are always written, with the auth token passed through the nullable adapter.
        writer.name("vendorid")
        longAdapter.toJson(writer, value_.vendorId)
        writer.name("authtoken")
        nullableStringAdapter.toJson(writer, value_.authtoken)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("BasketRequestBody")
        append(')')
    }
}
