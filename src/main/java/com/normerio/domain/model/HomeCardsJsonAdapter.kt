/*
 * Reads and writes HomeCards with Moshi, handing the list to an adapter for List<HomeCard>
 * obtained from the Moshi instance. Unlike the card fields, cards is required: fromJson throws if
 * the key is missing or its value is null.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors

class HomeCardsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeCards>() {
    private val options = JsonReader.Options.of("cards")
    /**
     * The parameterized type keeps the element type, so each element is decoded as a HomeCard.
     */
    private val listOfHomeCardAdapter: JsonAdapter<List<HomeCard>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, HomeCard::class.java),
        emptySet(),
        "cards",
    )

    override fun toString(): String {
        return StringBuilder(31).append("GeneratedJsonAdapter(").append("HomeCards").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): HomeCards {
        reader.beginObject()
        var cards: List<HomeCard>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null, as in {"cards":null}, fails here with unexpectedNull before
                // the missing-key check after the loop.
                0 -> cards = listOfHomeCardAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                    "cards",
                    "cards",
                    reader,
                )
            }
        }
        reader.endObject()
        return HomeCards(
            cards = cards ?: throw JsonErrors.missingProperty("cards", "cards", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: HomeCards?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cards")
        listOfHomeCardAdapter.toJson(writer, value_.cards)
        writer.endObject()
    }
}
