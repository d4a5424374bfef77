/*
 * Converts AddFavoritesToBasketRequestBody to and from a JSON object with one key, faveid. Reading
 * matches keys against a prebuilt options table and hands the number to a nullable Long adapter
 * obtained from the supplied Moshi. Writing emits the same key through that adapter.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [AddFavoritesToBasketRequestBody].
 */
public class AddFavoritesToBasketRequestBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<AddFavoritesToBasketRequestBody>() {
    public override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AddFavoritesToBasketRequestBody").append(')')
    }

    /**
     * selectName returns a key's index in this list, so index 0 in fromJson means faveid. This
     * order must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("faveid")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "faveId")

    public override fun fromJson(reader: JsonReader): AddFavoritesToBasketRequestBody {
        // Stays null when faveid is absent or JSON null, so both {} and {"faveid":null} give
        // faveId = null.
        var faveId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> faveId = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddFavoritesToBasketRequestBody(
            faveId = faveId
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AddFavoritesToBasketRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("faveid")
        nullableLongAdapter.toJson(writer, value_.faveId)
        writer.endObject()
    }
}
