/*
 * Reads and writes CreateScheduleBody as a JSON object whose four keys are all required and
 * non-null. The adapters for the nested types come from the Moshi instance passed in. Whatever is
 * registered there for Recipients, TriggerProperties or Schedule therefore decides how those
 * values look in JSON. fromJson collects values in nullable locals while it scans the keys and
 * rejects an explicit null at once. It checks for absent keys only after the whole object has been
 * consumed.
 */
package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class CreateScheduleBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateScheduleBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("campaign_id", "recipients",
      "trigger_properties", "schedule")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "campaignId")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi resolves an adapter for
   * List<Recipients> rather than a raw List. An empty array is accepted.
   */
  private val listOfRecipientsAdapter: JsonAdapter<List<Recipients>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Recipients::class.java), emptySet(),
      "recipients")

  private val triggerPropertiesAdapter: JsonAdapter<TriggerProperties> =
      moshi.adapter(TriggerProperties::class.java, emptySet(), "triggerProperties")

  private val scheduleAdapter: JsonAdapter<Schedule> = moshi.adapter(Schedule::class.java,
      emptySet(), "schedule")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CreateScheduleBody").append(')') }

  public override fun fromJson(reader: JsonReader): CreateScheduleBody {
    var campaignId: String? = null
    var recipients: List<Recipients>? = null
    var triggerProperties: TriggerProperties? = null
    var schedule: Schedule? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null fails here with a message naming both campaignId and campaign_id,
          // even if an earlier duplicate key held a value.
          campaignId = stringAdapter.fromJson(reader) ?: throw
              JsonFieldExceptions.unexpectedNull("campaignId", "campaign_id", reader)
        }
        1 -> {
          recipients = listOfRecipientsAdapter.fromJson(reader) ?: throw
              JsonFieldExceptions.unexpectedNull("recipients", "recipients", reader)
        }
        2 -> {
          triggerProperties = triggerPropertiesAdapter.fromJson(reader) ?: throw
              JsonFieldExceptions.unexpectedNull("triggerProperties", "trigger_properties", reader)
        }
        3 -> {
          schedule = scheduleAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("schedule",
              "schedule", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so an object lacking both campaign_id and
    // schedule reports only campaignId.
    return CreateScheduleBody(
        campaignId = campaignId ?: throw JsonFieldExceptions.missingProperty("campaignId", "campaign_id", reader),
        recipients = recipients ?: throw JsonFieldExceptions.missingProperty("recipients", "recipients", reader),
        triggerProperties = triggerProperties ?: throw JsonFieldExceptions.missingProperty("triggerProperties",
            "trigger_properties", reader),
        schedule = schedule ?: throw JsonFieldExceptions.missingProperty("schedule", "schedule", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateScheduleBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all four keys in options order. The values are non-null by type, so no key is dropped
    // for being null.
    writer.beginObject()
    writer.name("campaign_id")
    stringAdapter.toJson(writer, value_.campaignId)
    writer.name("recipients")
    listOfRecipientsAdapter.toJson(writer, value_.recipients)
    writer.name("trigger_properties")
    triggerPropertiesAdapter.toJson(writer, value_.triggerProperties)
    writer.name("schedule")
    scheduleAdapter.toJson(writer, value_.schedule)
    writer.endObject()
  }
}
