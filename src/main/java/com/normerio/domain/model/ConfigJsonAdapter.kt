/*
 * Converts Config to and from a JSON object with five fields, using Moshi adapters that are built
 * once in the constructor. fromJson matches each name to an index in options and keeps the values
 * in nullable locals. It builds Config only after the object closes, so every field must be
 * present and non-null, and unknown names are skipped. toJson writes all five fields in a fixed
 * order and rejects a null value.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

/**
 * [JsonAdapter] for [Config].
 *
 */
class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
  /**
   * selectName returns a position in this list, so the cases 0 to 4 in fromJson must keep this
   * same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("campaignName", "locationPrefix",
      "isDefault", "defaultDate", "locationsList")

  /**
   * One String adapter serves campaignName, locationPrefix and defaultDate, and the last argument
   * only names the property in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "campaignName")

  /**
   * The boolean is primitive, so a JSON null cannot be stored here and fromJson throws instead.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDefault")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "locationsList")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Config").append(')') }

  override fun fromJson(reader: JsonReader): Config {
    reader.beginObject()
    var campaignName: String? = null
    var locationPrefix: String? = null
    var isDefault: Boolean? = null
    var defaultDate: String? = null
    var locationsList: List<String>? = null
    // If a name appears twice, the later value wins, because each match overwrites the local.
    while (reader.hasNext()) {
      // -1 means the name is not in options, so a field such as "extra": 1 is skipped along with
      // its value.
      when (reader.selectName(options)) {
        // An explicit JSON null for a known field throws at once, instead of being treated as a
        // missing field.
        0 -> campaignName = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
            "campaignName", "campaignName", reader)
        1 -> locationPrefix = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
            "locationPrefix", "locationPrefix", reader)
        2 -> isDefault = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
            "isDefault", "isDefault", reader)
        3 -> defaultDate = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
            "defaultDate", "defaultDate", reader)
        4 -> locationsList = listOfStringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
            "locationsList", "locationsList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields absent from the object throw missingProperty here, and they are checked in parameter
    // order, so only the first absent field is reported.
    return Config(
        campaignName = campaignName ?: throw JsonFieldExceptions.missingProperty("campaignName",
            "campaignName", reader),
        locationPrefix = locationPrefix ?: throw JsonFieldExceptions.missingProperty("locationPrefix",
            "locationPrefix", reader),
        isDefault = isDefault ?: throw JsonFieldExceptions.missingProperty("isDefault", "isDefault", reader),
        defaultDate = defaultDate ?: throw JsonFieldExceptions.missingProperty("defaultDate", "defaultDate",
            reader),
        locationsList = locationsList ?: throw JsonFieldExceptions.missingProperty("locationsList",
            "locationsList", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Config?) {
    if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
    writer.beginObject()
    writer.name("campaignName")
    stringAdapter.toJson(writer, value.campaignName)
    writer.name("locationPrefix")
    stringAdapter.toJson(writer, value.locationPrefix)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value.isDefault)
    writer.name("defaultDate")
    stringAdapter.toJson(writer, value.defaultDate)
    writer.name("locationsList")
    listOfStringAdapter.toJson(writer, value.locationsList)
    writer.endObject()
  }
}
