/*
 * Converts Metadata to and from a JSON object for Moshi. The constructor looks up four delegate
 * adapters once, and both directions send each field through one of them. fromJson matches keys
 * against the options table, collects values into locals and builds the object only once every
 * required field has been seen. toJson writes all twelve keys in a fixed order. The adapter keeps
 * no per-call state, so one instance serves every read and write.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class MetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Metadata>() {
  /**
   * Key table for selectName; each name's position is the index matched by a branch in fromJson,
   * so reordering or inserting a name here means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("arriveTime", "callAhead",
      "eventId", "eventSessionId", "eventVersion", "firstName", "lastName", "mobileNumber",
      "occasion", "shareEmails", "shareMessage", "source")

  /**
   * Shared by all eight required String fields; Moshi's built-in String adapter returns null for a
   * JSON null, which fromJson then rejects for those fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "arriveTime")

  /**
   * The primitive boolean type is requested; the !! holds because Boolean always has a primitive
   * counterpart.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "callAhead")

  /**
   * The boxed Integer type gives an adapter that reads a JSON null as null, shared by
   * eventSessionId and eventVersion.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "eventSessionId")

  /**
   * Same String lookup as stringAdapter, declared nullable so shareMessage can keep a JSON null
   * instead of being rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "shareMessage")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Metadata").append(')')
  }

  /**
   * Every field starts as null so that absence can be detected after the loop; a repeated key
   * overwrites the earlier value. Example: {"callAhead":true} gets through the loop, then fails
   * the first check after it with missingProperty for arriveTime.
   */
  public override fun fromJson(reader: JsonReader): Metadata {
    var arriveTime: String? = null
    var callAhead: Boolean? = null
    var eventId: String? = null
    var eventSessionId: Int? = null
    var eventVersion: Int? = null
    var firstName: String? = null
    var lastName: String? = null
    var mobileNumber: String? = null
    var occasion: String? = null
    var shareEmails: String? = null
    var shareMessage: String? = null
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave the reader on the value, out of step for the next
          // selectName.
          reader.skipValue()
        }
        0 -> {
          arriveTime = stringAdapter.fromJson(reader)
          // An explicit JSON null on a required key fails here with unexpectedNull, before the
          // rest of the object is read; the same check guards each required field below.
          if (arriveTime == null) {
            throw unexpectedNull("arriveTime", "arriveTime", reader)
          }
        }
        1 -> {
          callAhead = booleanAdapter.fromJson(reader)
          if (callAhead == null) {
            throw unexpectedNull("callAhead", "callAhead", reader)
          }
        }
        2 -> {
          eventId = stringAdapter.fromJson(reader)
          if (eventId == null) {
            throw unexpectedNull("eventId", "eventId", reader)
          }
        }
        // Optional fields take whatever the nullable adapter returns, null included, with no
        // check.
        3 -> eventSessionId = nullableIntAdapter.fromJson(reader)
        4 -> eventVersion = nullableIntAdapter.fromJson(reader)
        5 -> {
          firstName = stringAdapter.fromJson(reader)
          if (firstName == null) {
            throw unexpectedNull("firstName", "firstName", reader)
          }
        }
        6 -> {
          lastName = stringAdapter.fromJson(reader)
          if (lastName == null) {
            throw unexpectedNull("lastName", "lastName", reader)
          }
        }
        7 -> {
          mobileNumber = stringAdapter.fromJson(reader)
          if (mobileNumber == null) {
            throw unexpectedNull("mobileNumber", "mobileNumber", reader)
          }
        }
        8 -> {
          occasion = stringAdapter.fromJson(reader)
          if (occasion == null) {
            throw unexpectedNull("occasion", "occasion", reader)
          }
        }
        9 -> {
          shareEmails = stringAdapter.fromJson(reader)
          if (shareEmails == null) {
            throw unexpectedNull("shareEmails", "shareEmails", reader)
          }
        }
        10 -> shareMessage = nullableStringAdapter.fromJson(reader)
        11 -> {
          source = stringAdapter.fromJson(reader)
          if (source == null) {
            throw unexpectedNull("source", "source", reader)
          }
        }
      }
    }
    reader.endObject()
    // Runs only after the whole object is consumed; keys never seen still hold null, and they are
    // checked in declaration order, so only the first missing one is reported.
    if (arriveTime == null) {
      throw missingProperty("arriveTime", "arriveTime", reader)
    }
    if (callAhead == null) {
      throw missingProperty("callAhead", "callAhead", reader)
    }
    if (eventId == null) {
      throw missingProperty("eventId", "eventId", reader)
    }
    if (firstName == null) {
      throw missingProperty("firstName", "firstName", reader)
    }
    if (lastName == null) {
      throw missingProperty("lastName", "lastName", reader)
    }
    if (mobileNumber == null) {
      throw missingProperty("mobileNumber", "mobileNumber", reader)
    }
    if (occasion == null) {
      throw missingProperty("occasion", "occasion", reader)
    }
    if (shareEmails == null) {
      throw missingProperty("shareEmails", "shareEmails", reader)
    }
    if (source == null) {
      throw missingProperty("source", "source", reader)
    }
    // Each required local was checked above, so smart casts let it pass as a non-null argument.
    return Metadata(
        arriveTime = arriveTime,
        callAhead = callAhead,
        eventId = eventId,
        eventSessionId = eventSessionId,
        eventVersion = eventVersion,
        firstName = firstName,
        lastName = lastName,
        mobileNumber = mobileNumber,
        occasion = occasion,
        shareEmails = shareEmails,
        shareMessage = shareMessage,
        source = source,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Metadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys follow the order of the options table; for the three optional fields, a null value
    // is written or dropped according to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("arriveTime")
    stringAdapter.toJson(writer, value_.arriveTime)
    writer.name("callAhead")
    booleanAdapter.toJson(writer, value_.callAhead)
    writer.name("eventId")
    stringAdapter.toJson(writer, value_.eventId)
    writer.name("eventSessionId")
    nullableIntAdapter.toJson(writer, value_.eventSessionId)
    writer.name("eventVersion")
    nullableIntAdapter.toJson(writer, value_.eventVersion)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("mobileNumber")
    stringAdapter.toJson(writer, value_.mobileNumber)
    writer.name("occasion")
    stringAdapter.toJson(writer, value_.occasion)
    writer.name("shareEmails")
    stringAdapter.toJson(writer, value_.shareEmails)
    writer.name("shareMessage")
    nullableStringAdapter.toJson(writer, value_.shareMessage)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
