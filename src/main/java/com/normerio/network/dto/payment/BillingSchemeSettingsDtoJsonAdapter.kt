/*
 * Reads and writes a billing-scheme setting, a JSON object holding a string name and a string
 * value, as BillingSchemeSettingsDto. A single String adapter from Moshi serves both keys.
 * fromJson gathers them into nullable locals and constructs the DTO only after the closing brace,
 * failing if either key is absent or null.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BillingSchemeSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillingSchemeSettingsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "name")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("BillingSchemeSettingsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BillingSchemeSettingsDto {
        var name_: String? = null
        // The error helpers below receive this local's name, value__, as their first argument and
        // the JSON key value as their second.
        var value__: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unrecognised keys, such as an extra "id", return -1 and are skipped, so additional
            // fields do not fail parsing.
            when (reader.selectName(options)) {
                0 -> {
                    name_ = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("name", "name", reader)
                }
                1 -> {
                    value__ = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("value__", "value", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BillingSchemeSettingsDto(
              name = name_ ?: throw missingProperty("name", "name", reader),
              value = value__ ?: throw missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillingSchemeSettingsDto?) {
        // Throws instead of emitting null, so nullable settings must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
