/*
 * Reads and writes WineClubProperties as a JSON object with six required fields, using Moshi
 * adapters obtained once from the given Moshi instance. fromJson matches each key against options
 * by index, keeps each value in a local nullable, skips unknown keys, then builds the object and
 * throws if any field never appeared. toJson writes all six fields in a fixed order and rejects a
 * null value.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class WineClubPropertiesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WineClubProperties>() {
    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for wineName
     * through 5 for screenBody, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "wineName",
        "wineImageUrl",
        "wineCalorie",
        "wineVarietal",
        "prices",
        "screenBody"
    )
    /**
     * Shared by the three string fields wineName, wineImageUrl and wineVarietal.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "wineName"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "wineCalorie"
    )
    private val pricesAdapter: JsonAdapter<Prices> = moshi.adapter(
        Prices::class.java,
        emptySet(),
        "prices"
    )
    /**
     * List<ScreenBody> needs a parameterized Type because the List class literal alone loses the
     * element type.
     */
    private val listOfScreenBodyAdapter: JsonAdapter<List<ScreenBody>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ScreenBody::class.java
        ),
        emptySet(),
        "screenBody"
    )

    /**
     * Describes the adapter for debugging; the capacity 40 only presizes the builder.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("WineClubProperties").append(')')
    }

    override fun fromJson(reader: JsonReader): WineClubProperties {
        var wineName: String? = null
        var wineImageUrl: String? = null
        var wineCalorie: Long? = null
        var wineVarietal: String? = null
        var prices: Prices? = null
        var screenBody: List<ScreenBody>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is present with a JSON null throws at once through unexpectedNull, before
            // the missing-field check is reached.
            when (reader.selectName(options)) {
                0 -> wineName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "wineName",
                    "wineName",
                    reader
                )

                1 -> wineImageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "wineImageUrl",
                    "wineImageUrl",
                    reader
                )

                2 -> wineCalorie = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "wineCalorie",
                    "wineCalorie",
                    reader
                )

                3 -> wineVarietal = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "wineVarietal",
                    "wineVarietal",
                    reader
                )

                4 -> prices = pricesAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "prices",
                    "prices",
                    reader
                )

                5 -> screenBody = listOfScreenBodyAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "screenBody",
                    "screenBody",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Locals stay null until their key appears; a repeated key overwrites the earlier value,
        // so the last one wins.
        reader.endObject()
        // Each absent field throws missingProperty, and arguments are checked in order, so
        // {"wineName":"x"} fails on wineImageUrl first.
        return WineClubProperties(
            wineName = wineName ?: throw missingProperty("wineName", "wineName", reader),
            wineImageUrl = wineImageUrl ?: throw missingProperty(
                "wineImageUrl",
                "wineImageUrl",
                reader
            ),
            wineCalorie = wineCalorie ?: throw missingProperty("wineCalorie", "wineCalorie", reader),
            wineVarietal = wineVarietal ?: throw missingProperty(
                "wineVarietal",
                "wineVarietal",
                reader
            ),
            prices = prices ?: throw missingProperty("prices", "prices", reader),
            screenBody = screenBody ?: throw missingProperty("screenBody", "screenBody", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WineClubProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output key order follows the options order, whatever the key order of the JSON that was
        // read.
        writer.beginObject()
        writer.name("wineName")
        stringAdapter.toJson(writer, value_.wineName)
        writer.name("wineImageUrl")
        stringAdapter.toJson(writer, value_.wineImageUrl)
        writer.name("wineCalorie")
        // wineCalorie is written as a JSON number through the Long adapter.
        longAdapter.toJson(writer, value_.wineCalorie)
        writer.name("wineVarietal")
        stringAdapter.toJson(writer, value_.wineVarietal)
        writer.name("prices")
        pricesAdapter.toJson(writer, value_.prices)
        writer.name("screenBody")
        listOfScreenBodyAdapter.toJson(writer, value_.screenBody)
        writer.endObject()
    }
}
