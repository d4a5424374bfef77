/*
 * Moshi adapter that reads and writes ConfigAndroid as a JSON object with three nullable fields.
 * fromJson walks the object once, matches each key against a fixed options table and hands each
 * value to a String or Long adapter before building the model, while toJson writes the same three
 * names in a fixed order.
 */
package com.normerio.domain.model.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigAndroidJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfigAndroid>() {

    /**
     * The option indexes 0, 1 and 2 must match the when branches in fromJson, so reordering these
     * names would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("devCampaingId",
        "prodCampaingId",
        "minutesOffset")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "devCampaingId")

    /**
     * The boxed Long type lets a JSON null decode to a null minutesOffset.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "minutesOffset")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("ConfigAndroid").append(')')
        }

    override fun fromJson(reader: JsonReader): ConfigAndroid {
        var devCampaingId: String? = null
        var prodCampaingId: String? = null
        var minutesOffset: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> devCampaingId = nullableStringAdapter.fromJson(reader)
                1 -> prodCampaingId = nullableStringAdapter.fromJson(reader)
                2 -> minutesOffset = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that are absent leave their field null, so an empty object yields a ConfigAndroid
        // whose fields are all null.
        return ConfigAndroid(
            devCampaingId = devCampaingId,
            prodCampaingId = prodCampaingId,
            minutesOffset = minutesOffset
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConfigAndroid?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("devCampaingId")
        nullableStringAdapter.toJson(writer, value_.devCampaingId)
        writer.name("prodCampaingId")
        nullableStringAdapter.toJson(writer, value_.prodCampaingId)
        writer.name("minutesOffset")
        nullableLongAdapter.toJson(writer, value_.minutesOffset)
        writer.endObject()
    }
}
