/*
 * Converts AddTimeWantedRequestBody to and from a JSON object with six keys. Reading collects each
 * known key into a local through a Boolean or Int adapter taken from the supplied Moshi, skips
 * unknown keys, and builds the body once the object ends. Writing emits all six keys in a fixed
 * order through the same adapters.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [AddTimeWantedRequestBody].
 */
public class AddTimeWantedRequestBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<AddTimeWantedRequestBody>() {
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AddTimeWantedRequestBody").append(')')
    }

    /**
     * selectName returns a key's position in this list, so the indices 0 to 5 in fromJson depend
     * on this exact order; for example, "day" yields 3 and fills day.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ismanualfire", "year", "month",
            "day", "hour", "minute")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "ismanualfire")

    /**
     * One Int adapter, looked up once, serves all five date and time fields, even though it is
     * requested under the name year.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "year")

    public override fun fromJson(reader: JsonReader): AddTimeWantedRequestBody {
        // Keys missing from the input leave their local null, so {"hour":9} gives a body with hour
        // = 9 and every other field null.
        var ismanualfire: Boolean? = null
        var year: Int? = null
        var month: Int? = null
        var day: Int? = null
        var hour: Int? = null
        var minute: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> ismanualfire = nullableBooleanAdapter.fromJson(reader)
                1 -> year = nullableIntAdapter.fromJson(reader)
                2 -> month = nullableIntAdapter.fromJson(reader)
                3 -> day = nullableIntAdapter.fromJson(reader)
                4 -> hour = nullableIntAdapter.fromJson(reader)
                5 -> minute = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddTimeWantedRequestBody(
                ismanualfire = ismanualfire,
                year = year,
                month = month,
                day = day,
                hour = hour,
                minute = minute
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AddTimeWantedRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ismanualfire")
        nullableBooleanAdapter.toJson(writer, value_.ismanualfire)
        writer.name("year")
        nullableIntAdapter.toJson(writer, value_.year)
        writer.name("month")
        nullableIntAdapter.toJson(writer, value_.month)
        writer.name("day")
        nullableIntAdapter.toJson(writer, value_.day)
        writer.name("hour")
        nullableIntAdapter.toJson(writer, value_.hour)
        writer.name("minute")
        nullableIntAdapter.toJson(writer, value_.minute)
        writer.endObject()
    }
}
