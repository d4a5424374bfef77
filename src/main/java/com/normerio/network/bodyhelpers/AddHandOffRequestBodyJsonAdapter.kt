/*
 * Converts AddHandOffRequestBody to and from a JSON object with the single key deliverymode.
 * Reading walks the object and fills the one field through a nullable String adapter, skipping
 * every other key along with its value. Writing emits the key and hands the value to the same
 * adapter.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [AddHandOffRequestBody].
 */
public class AddHandOffRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddHandOffRequestBody>() {
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AddHandOffRequestBody").append(')')
    }

    /**
     * Position 0 in this table is what selectName returns for deliverymode, which matches the 0
     * branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deliverymode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "deliverymode")

    public override fun fromJson(reader: JsonReader): AddHandOffRequestBody {
        var deliverymode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deliverymode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddHandOffRequestBody(
            deliverymode = deliverymode,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AddHandOffRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deliverymode")
        nullableStringAdapter.toJson(writer, value_.deliverymode)
        writer.endObject()
    }
}
