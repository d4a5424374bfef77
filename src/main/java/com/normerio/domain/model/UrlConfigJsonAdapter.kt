/*
 * Converts UrlConfig to and from a JSON object with a single "urls" array, passing each element to
 * the Config list adapter that Moshi supplies. Reading walks the object's names, keeps only
 * "urls", skips any other name together with its value, and throws if urls is null or absent. If
 * the key appears twice, the later value overwrites the earlier one. Writing rejects a null
 * UrlConfig, so callers that need null support must wrap the adapter with nullSafe().
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class UrlConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UrlConfig>() {
    /**
     * selectName returns 0 when the name matches "urls" and -1 when no option matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("urls")

    private val listOfConfigAdapter: JsonAdapter<List<Config>> = moshi.adapter(Types.newParameterizedType(List::class.java, Config::class.java),
        emptySet(), "urls")

    public override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("UrlConfig").append(')')
        }

    public override fun fromJson(reader: JsonReader): UrlConfig {
        var urls: List<Config>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    urls = listOfConfigAdapter.fromJson(reader)
                    if (urls == null) {
                        throw JsonFieldExceptions.unexpectedNull("urls", "urls", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached only after endObject, so a missing "urls" is reported once the whole
        // object has been consumed.
        return UrlConfig(urls = urls ?:
                throw JsonFieldExceptions.missingProperty("urls", "urls", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: UrlConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("urls")
        listOfConfigAdapter.toJson(writer, value_.urls)
        writer.endObject()
    }
}
