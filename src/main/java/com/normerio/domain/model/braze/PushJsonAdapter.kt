/*
 * Converts Push values to and from JSON objects with Moshi, using the two keys pushType and
 * android. fromJson walks the object once, matches each key by its index in options and hands the
 * value to a nested adapter. toJson always writes both keys in a fixed order, even when their
 * values are null. Both nested adapters are built once, in the constructor, from the given Moshi
 * instance.
 */
package com.normerio.domain.model.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PushJsonAdapter(moshi: Moshi) : JsonAdapter<Push>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pushType","android")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "pushType")

    private val nullableConfigAndroidAdapter: JsonAdapter<ConfigAndroid?> =
            moshi.adapter(ConfigAndroid::class.java, emptySet(), "android")

    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Push").append(')')
        }

    override fun fromJson(reader: JsonReader): Push {
        var pushType: String? = null
        var android: ConfigAndroid? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for pushType, 1 for android and -1 for any other key. A missing
            // key leaves its field null, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> pushType = nullableStringAdapter.fromJson(reader)
                1 -> android = nullableConfigAndroidAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Push(
            pushType = pushType,
            android = android)
    }

    override fun toJson(writer: JsonWriter, value_: Push?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pushType")
        nullableStringAdapter.toJson(writer, value_.pushType)
        writer.name("android")
        nullableConfigAndroidAdapter.toJson(writer, value_.android)
        writer.endObject()
    }
}
