/*
 * Converts DeleteScheduleBody to and from a JSON object with two required string keys. fromJson
 * matches names against the options table. It rejects an explicit null immediately and a missing
 * key only after the object ends. toJson writes both keys in the same order.
 */
package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class DeleteScheduleBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeleteScheduleBody>() {
  /**
   * Index 0 is campaign_id and index 1 is schedule_id, as the when branches below expect.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("campaign_id", "schedule_id")

  /**
   * Used for both campaign_id and schedule_id. The campaignId label only appears in Moshi lookup
   * error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "campaignId")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DeleteScheduleBody").append(')') }

  public override fun fromJson(reader: JsonReader): DeleteScheduleBody {
    var campaignId: String? = null
    var scheduleId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          campaignId = stringAdapter.fromJson(reader) ?: throw
              JsonFieldExceptions.unexpectedNull("campaignId", "campaign_id", reader)
        }
        // A null schedule_id throws before endObject, so the rest of the object is left unread.
        1 -> {
          scheduleId = stringAdapter.fromJson(reader) ?: throw
              JsonFieldExceptions.unexpectedNull("scheduleId", "schedule_id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"campaign_id":"a"} passes the loop but fails here with missingProperty for
    // scheduleId.
    return DeleteScheduleBody(
        campaignId = campaignId ?: throw JsonFieldExceptions.missingProperty("campaignId", "campaign_id", reader),
        scheduleId = scheduleId ?: throw JsonFieldExceptions.missingProperty("scheduleId", "schedule_id", reader),
    )
  }

  /**
   * A null body throws here. Wrapping the adapter with nullSafe() writes a JSON null instead.
   */
  public override fun toJson(writer: JsonWriter, value_: DeleteScheduleBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("campaign_id")
    stringAdapter.toJson(writer, value_.campaignId)
    writer.name("schedule_id")
    stringAdapter.toJson(writer, value_.scheduleId)
    writer.endObject()
  }
}
