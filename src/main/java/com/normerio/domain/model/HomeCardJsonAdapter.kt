/*
 * Converts HomeCard to and from JSON with Moshi's streaming reader and writer. fromJson walks the
 * object's keys, matches each against a fixed list of names, and decodes the value through one
 * shared nullable String adapter. toJson writes all six keys in the same order. The names appear
 * both in options and in toJson, so a renamed key must be changed in both places.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeCard>() {
    /**
     * selectName returns the index of a key's position in this list, so 0 is cardId and 5 is
     * cardAction; reordering it shifts the when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "cardId",
        "cardBody",
        "cardButtonTitle",
        "cardImageUrl",
        "cardTitle",
        "cardAction",
    )
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "cardId")

    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("HomeCard").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): HomeCard {
        reader.beginObject()
        // Each field starts null and stays null if its key never appears, so no key is required
        // and {} decodes to a card with all fields null.
        var cardId: String? = null
        var cardBody: String? = null
        var cardButtonTitle: String? = null
        var cardImageUrl: String? = null
        var cardTitle: String? = null
        var cardAction: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gave -1 for an unknown key, so both its name and its value are
                    // consumed to keep the reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cardId = nullableStringAdapter.fromJson(reader)
                1 -> cardBody = nullableStringAdapter.fromJson(reader)
                2 -> cardButtonTitle = nullableStringAdapter.fromJson(reader)
                3 -> cardImageUrl = nullableStringAdapter.fromJson(reader)
                4 -> cardTitle = nullableStringAdapter.fromJson(reader)
                5 -> cardAction = nullableStringAdapter.fromJson(reader)
                else -> {}
            }
        }
        // endObject is reached only after hasNext returns false, once every key of this object has
        // been read.
        reader.endObject()
        return HomeCard(
            cardId = cardId,
            cardBody = cardBody,
            cardButtonTitle = cardButtonTitle,
            cardImageUrl = cardImageUrl,
            cardTitle = cardTitle,
            cardAction = cardAction,
        )
    }

    override fun toJson(writer: JsonWriter, value_: HomeCard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardId")
        nullableStringAdapter.toJson(writer, value_.cardId)
        writer.name("cardBody")
        nullableStringAdapter.toJson(writer, value_.cardBody)
        writer.name("cardButtonTitle")
        nullableStringAdapter.toJson(writer, value_.cardButtonTitle)
        writer.name("cardImageUrl")
        nullableStringAdapter.toJson(writer, value_.cardImageUrl)
        writer.name("cardTitle")
        nullableStringAdapter.toJson(writer, value_.cardTitle)
        writer.name("cardAction")
        nullableStringAdapter.toJson(writer, value_.cardAction)
        writer.endObject()
    }
}
