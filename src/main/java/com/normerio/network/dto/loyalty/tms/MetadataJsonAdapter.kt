/*
 * Converts Metadata to and from a JSON object through Moshi, with all twelve properties optional.
 * fromJson matches keys by their index in the options table and skips unknown keys. It never
 * raises a missing-property or unexpected-null error, so an empty object {} yields a Metadata with
 * every field null. One shared String adapter handles eleven of the fields, and a boxed Boolean
 * adapter handles callAhead. toJson writes the names in the same fixed order as the options list.
 */
package com.normerio.network.dto.loyalty.tms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class MetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Metadata>() {
  /**
   * The capacity of 30 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 8
   * for "Metadata" and 1 for ")".
   */
  public override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(")
    append("Metadata")
    append(')')
  }

  /**
   * Each name's index here is the branch number in fromJson, so adding or reordering a name means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("source", "occasion", "firstName", "lastName",
      "shareMessage", "shareEmails", "callAhead", "mobileNumber", "arriveTime", "eventId",
      "eventSessionId", "eventVersion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "source")

  /**
   * javaObjectType gives the boxed java.lang.Boolean, so the adapter is typed Boolean? and a
   * missing or null callAhead stays null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "callAhead")

  public override fun fromJson(reader: JsonReader): Metadata {
    // No check follows the loop, so an absent key and an explicit null both end as null and cannot
    // be told apart.
    var source: String? = null
    var occasion: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var shareMessage: String? = null
    var shareEmails: String? = null
    var callAhead: Boolean? = null
    var mobileNumber: String? = null
    var arriveTime: String? = null
    var eventId: String? = null
    var eventSessionId: String? = null
    var eventVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader positioned on the next key.
          reader.skipValue()
        }
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        0 -> source = nullableStringAdapter.fromJson(reader)
        1 -> occasion = nullableStringAdapter.fromJson(reader)
        2 -> firstName = nullableStringAdapter.fromJson(reader)
        3 -> lastName = nullableStringAdapter.fromJson(reader)
        4 -> shareMessage = nullableStringAdapter.fromJson(reader)
        5 -> shareEmails = nullableStringAdapter.fromJson(reader)
        6 -> callAhead = nullableBooleanAdapter.fromJson(reader)
        7 -> mobileNumber = nullableStringAdapter.fromJson(reader)
        8 -> arriveTime = nullableStringAdapter.fromJson(reader)
        9 -> eventId = nullableStringAdapter.fromJson(reader)
        10 -> eventSessionId = nullableStringAdapter.fromJson(reader)
        11 -> eventVersion = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return Metadata(
        source = source,
        occasion = occasion,
        firstName = firstName,
        lastName = lastName,
        shareMessage = shareMessage,
        shareEmails = shareEmails,
        callAhead = callAhead,
        mobileNumber = mobileNumber,
        arriveTime = arriveTime,
        eventId = eventId,
        eventSessionId = eventSessionId,
        eventVersion = eventVersion)
  }

  /**
   * A null object throws NullPointerException; nullSafe is needed to write a JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: Metadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order is fixed by these calls, not by the order in which keys were read.
    writer.beginObject()
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("occasion")
    nullableStringAdapter.toJson(writer, value_.occasion)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("shareMessage")
    nullableStringAdapter.toJson(writer, value_.shareMessage)
    writer.name("shareEmails")
    nullableStringAdapter.toJson(writer, value_.shareEmails)
    writer.name("callAhead")
    nullableBooleanAdapter.toJson(writer, value_.callAhead)
    writer.name("mobileNumber")
    nullableStringAdapter.toJson(writer, value_.mobileNumber)
    writer.name("arriveTime")
    nullableStringAdapter.toJson(writer, value_.arriveTime)
    writer.name("eventId")
    nullableStringAdapter.toJson(writer, value_.eventId)
    writer.name("eventSessionId")
    nullableStringAdapter.toJson(writer, value_.eventSessionId)
    writer.name("eventVersion")
    nullableStringAdapter.toJson(writer, value_.eventVersion)
    writer.endObject()
  }
}
