/*
 * Reads and writes CreateUserFavoriteRequestBody as a JSON object whose keys are the Kotlin
 * property names basketGUID, favoritesDescription and setAsDefault. fromJson collects each value
 * into a nullable local while scanning keys in any order. It builds the object only after the
 * whole JSON object is consumed: a missing key is reported by missingProperty and an explicit null
 * by unexpectedNull. toJson writes the three keys in declaration order, and one stringAdapter
 * serves both String properties.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

@Suppress("CanBeVal", "unused", "RedundantVisibilityModifier", "RedundantUnitReturnType", "LocalVariableName",
    "REDUNDANT_PROJECTION", "DEPRECATION")
public class CreateUserFavoriteRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateUserFavoriteRequestBody>() {
  /**
   * selectName returns 0, 1 and 2 for these names in this order. Reordering the list without
   * changing the when branches below would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("basketGUID",
      "favoritesDescription", "setAsDefault")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "basketGUID")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "setAsDefault")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CreateUserFavoriteRequestBody").append(')') }

  public override fun fromJson(reader: JsonReader): CreateUserFavoriteRequestBody {
    var basketGUID_: String? = null
    var favoritesDescription_: String? = null
    var setAsDefault_: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          basketGUID_ = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("basketGUID",
              "basketGUID", reader)
        }
        1 -> {
          favoritesDescription_ = stringAdapter.fromJson(reader) ?: throw
              JsonFieldExceptions.unexpectedNull("favoritesDescription", "favoritesDescription", reader)
        }
        // A JSON null throws here rather than falling back to some value, since setAsDefault has
        // no default.
        2 -> setAsDefault_ = booleanAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("setAsDefault",
            "setAsDefault", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three checks run only after endObject. For example, {"basketGUID": "b1"} is fully read
    // before missingProperty reports favoritesDescription, the first absent property in argument
    // order.
    return CreateUserFavoriteRequestBody(
        basketGUID = basketGUID_ ?: throw JsonFieldExceptions.missingProperty("basketGUID", "basketGUID", reader),
        favoritesDescription = favoritesDescription_ ?: throw JsonFieldExceptions.missingProperty("favoritesDescription",
            "favoritesDescription", reader),
        setAsDefault = setAsDefault_ ?: throw JsonFieldExceptions.missingProperty("setAsDefault", "setAsDefault", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateUserFavoriteRequestBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("basketGUID")
    stringAdapter.toJson(writer, value_.basketGUID)
    writer.name("favoritesDescription")
    stringAdapter.toJson(writer, value_.favoritesDescription)
    writer.name("setAsDefault")
    booleanAdapter.toJson(writer, value_.setAsDefault)
    writer.endObject()
  }
}
