/*
 * Converts DefaultAddressBody to and from a JSON object with a single key id. It uses a nullable
 * Long adapter, so the value may be absent or null. In fromJson, a missing or null id causes no
 * error and yields an object whose id is null.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("CanBeVal", "unused", "RedundantVisibilityModifier", "RedundantUnitReturnType", "LocalVariableName",
    "REDUNDANT_PROJECTION", "DEPRECATION")
public class DefaultAddressBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DefaultAddressBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DefaultAddressBody").append(')') }

  public override fun fromJson(reader: JsonReader): DefaultAddressBody {
    var id_: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so an explicit null and an omitted key both leave id_ null.
        0 -> id_ = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DefaultAddressBody(
        id = id_
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DefaultAddressBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // For a null id, whether "id": null is written or the pair is dropped depends on the writer's
    // serializeNulls setting.
    nullableLongAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
