/*
 * Converts ReservationTMSBody to and from JSON objects with Moshi, using delegate adapters for
 * each value type that it gets from the Moshi instance at construction. fromJson reads keys in any
 * order into nullable locals. It throws as soon as a field that has no default holds JSON null,
 * and it throws after the object closes if such a field is absent. A bit mask records which
 * defaulted parameters were seen; when both are present the primary constructor is called
 * directly, otherwise a cached reflective constructor lets the data class supply its own defaults.
 * toJson writes all fifteen keys in declaration order and rejects a null value.
 */
package com.normerio.network.bodyhelpers.tms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

/**
 * The only state kept between calls is the lazily cached constructor, so one instance serves
 * repeated reads and writes.
 */
public class ReservationTMSBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReservationTMSBody>() {
  /**
   * The index of each name is what selectName returns and what the branches in fromJson match. The
   * order also follows the constructor parameters, so branch 0 and mask bit 0 both mean
   * reservationId, and branch 9 and bit 9 both mean specialRequest.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reservationId", "emailAddress",
      "firstName", "lastName", "mobileNumber", "occasion", "partySize", "marketingOptIn",
      "reservationDate", "specialRequest", "reservationArea", "timeSlot", "source", "callAhead",
      "metadata")

  /**
   * Only reservationId uses this adapter, since it is the one property whose type admits null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reservationId")

  /**
   * Shared by the ten non-null String properties; fromJson checks its result for null after every
   * call.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "emailAddress")

  /**
   * Int::class.java is the primitive int class, matching the non-null partySize.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "partySize")

  /**
   * Used for both marketingOptIn and callAhead.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "marketingOptIn")

  /**
   * The nested metadata object is read and written entirely by whatever adapter Moshi supplies for
   * MetadataBody.
   */
  private val metadataBodyAdapter: JsonAdapter<MetadataBody> =
      moshi.adapter(MetadataBody::class.java, emptySet(), "metadata")

  /**
   * Filled by the first read that needs defaults and reused afterwards. Volatile makes a reference
   * written by one thread visible to others. Concurrent first reads may each do the lookup and
   * overwrite it with an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ReservationTMSBody>? = null

  /**
   * The 40 is only a capacity hint; the result is always GeneratedJsonAdapter(ReservationTMSBody).
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ReservationTMSBody").append(')')
  }

  override fun fromJson(reader: JsonReader): ReservationTMSBody {
    // After the loop, a null local means the key never appeared, except that reservationId may
    // also have been an explicit JSON null.
    var reservationId: String? = null
    var emailAddress: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var mobileNumber: String? = null
    var occasion: String? = null
    var partySize: Int? = null
    var marketingOptIn: Boolean? = null
    var reservationDate: String? = null
    var specialRequest: String? = null
    var reservationArea: String? = null
    var timeSlot: String? = null
    var source: String? = null
    var callAhead: Boolean? = null
    var metadata: MetadataBody? = null
    // All bits start set. Bit i stands for constructor parameter i and is cleared when that
    // defaulted key arrives, so any bit still set tells the synthetic constructor to use the
    // declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input overwrites the earlier value, and the required fields are
      // null-checked again each time.
      when (reader.selectName(options)) {
        0 -> {
          reservationId = nullableStringAdapter.fromJson(reader)
          // Clears bit 0 even for an explicit JSON null, so that null is kept as given rather than
          // replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          emailAddress = stringAdapter.fromJson(reader)
          // A required key that is present but null fails here, at the reader's current position,
          // instead of being reported later as missing.
          if (emailAddress == null) {
            throw JsonFieldExceptions.unexpectedNull("emailAddress", "emailAddress", reader)
          }
        }
        2 -> {
          firstName = stringAdapter.fromJson(reader)
          if (firstName == null) {
            throw JsonFieldExceptions.unexpectedNull("firstName", "firstName", reader)
          }
        }
        3 -> {
          lastName = stringAdapter.fromJson(reader)
          if (lastName == null) {
            throw JsonFieldExceptions.unexpectedNull("lastName", "lastName", reader)
          }
        }
        4 -> {
          mobileNumber = stringAdapter.fromJson(reader)
          if (mobileNumber == null) {
            throw JsonFieldExceptions.unexpectedNull("mobileNumber", "mobileNumber", reader)
          }
        }
        5 -> {
          occasion = stringAdapter.fromJson(reader)
          if (occasion == null) {
            throw JsonFieldExceptions.unexpectedNull("occasion", "occasion", reader)
          }
        }
        6 -> {
          partySize = intAdapter.fromJson(reader)
          if (partySize == null) {
            throw JsonFieldExceptions.unexpectedNull("partySize", "partySize", reader)
          }
        }
        7 -> {
          marketingOptIn = booleanAdapter.fromJson(reader)
          if (marketingOptIn == null) {
            throw JsonFieldExceptions.unexpectedNull("marketingOptIn", "marketingOptIn", reader)
          }
        }
        8 -> {
          reservationDate = stringAdapter.fromJson(reader)
          if (reservationDate == null) {
            throw JsonFieldExceptions.unexpectedNull("reservationDate", "reservationDate", reader)
          }
        }
        9 -> {
          specialRequest = stringAdapter.fromJson(reader)
          if (specialRequest == null) {
            throw JsonFieldExceptions.unexpectedNull("specialRequest", "specialRequest", reader)
          }
          // Bit 9 is cleared only after the null check, so a cleared bit guarantees specialRequest
          // holds a non-null String.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          reservationArea = stringAdapter.fromJson(reader)
          if (reservationArea == null) {
            throw JsonFieldExceptions.unexpectedNull("reservationArea", "reservationArea", reader)
          }
        }
        11 -> {
          timeSlot = stringAdapter.fromJson(reader)
          if (timeSlot == null) {
            throw JsonFieldExceptions.unexpectedNull("timeSlot", "timeSlot", reader)
          }
        }
        12 -> {
          source = stringAdapter.fromJson(reader)
          if (source == null) {
            throw JsonFieldExceptions.unexpectedNull("source", "source", reader)
          }
        }
        13 -> {
          callAhead = booleanAdapter.fromJson(reader)
          if (callAhead == null) {
            throw JsonFieldExceptions.unexpectedNull("callAhead", "callAhead", reader)
          }
        }
        14 -> {
          metadata = metadataBodyAdapter.fromJson(reader)
          if (metadata == null) {
            throw JsonFieldExceptions.unexpectedNull("metadata", "metadata", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value, including nested arrays or objects, so the loop resumes at
          // the next key.
          reader.skipValue()
        }
      }
    }
    // Required keys are checked for presence only after the object is closed, so a missing one is
    // reported only once every key has been read.
    reader.endObject()
    // If both defaulted keys are present, -1 has bits 0 and 9 cleared, giving 0xfffffdfe. If
    // specialRequest is absent, the mask stays 0xfffffffe, this test fails, and the reflective
    // branch applies the empty-string default.
    if (mask0 == 0xfffffdfe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReservationTMSBody(
        reservationId = reservationId,
        emailAddress = emailAddress ?: throw JsonFieldExceptions.missingProperty("emailAddress",
            "emailAddress", reader),
        firstName = firstName ?: throw JsonFieldExceptions.missingProperty("firstName", "firstName",
            reader),
        lastName = lastName ?: throw JsonFieldExceptions.missingProperty("lastName", "lastName",
            reader),
        mobileNumber = mobileNumber ?: throw JsonFieldExceptions.missingProperty("mobileNumber",
            "mobileNumber", reader),
        occasion = occasion ?: throw JsonFieldExceptions.missingProperty("occasion", "occasion",
            reader),
        partySize = partySize ?: throw JsonFieldExceptions.missingProperty("partySize", "partySize",
            reader),
        marketingOptIn = marketingOptIn ?: throw JsonFieldExceptions.missingProperty("marketingOptIn",
            "marketingOptIn", reader),
        reservationDate = reservationDate ?: throw JsonFieldExceptions.missingProperty("reservationDate",
            "reservationDate", reader),
        specialRequest = specialRequest as String,
        reservationArea = reservationArea ?: throw JsonFieldExceptions.missingProperty("reservationArea",
            "reservationArea", reader),
        timeSlot = timeSlot ?: throw JsonFieldExceptions.missingProperty("timeSlot", "timeSlot",
            reader),
        source = source ?: throw JsonFieldExceptions.missingProperty("source", "source", reader),
        callAhead = callAhead ?: throw JsonFieldExceptions.missingProperty("callAhead", "callAhead",
            reader),
        metadata = metadata ?: throw JsonFieldExceptions.missingProperty("metadata", "metadata",
            reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReservationTMSBody> =
          this.constructorRef ?: ReservationTMSBody::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.java, Boolean::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.java, MetadataBody::class.java, Int::class.java,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the constructor so later reads that omit a defaulted key skip the lookup. The
          // signature above is the fifteen property types, plus the int mask and the marker type
          // that Kotlin appends for default arguments.
          this.constructorRef = it
        }
      // Required values are still checked for presence. reservationId and specialRequest are
      // passed as they are, possibly null, because where their mask bit is set the constructor
      // ignores that slot and uses the default.
      return localConstructor.newInstance(
          reservationId,
          emailAddress ?: throw JsonFieldExceptions.missingProperty("emailAddress", "emailAddress",
              reader),
          firstName ?: throw JsonFieldExceptions.missingProperty("firstName", "firstName", reader),
          lastName ?: throw JsonFieldExceptions.missingProperty("lastName", "lastName", reader),
          mobileNumber ?: throw JsonFieldExceptions.missingProperty("mobileNumber", "mobileNumber",
              reader),
          occasion ?: throw JsonFieldExceptions.missingProperty("occasion", "occasion", reader),
          partySize ?: throw JsonFieldExceptions.missingProperty("partySize", "partySize", reader),
          marketingOptIn ?: throw JsonFieldExceptions.missingProperty("marketingOptIn",
              "marketingOptIn", reader),
          reservationDate ?: throw JsonFieldExceptions.missingProperty("reservationDate",
              "reservationDate", reader),
          specialRequest,
          reservationArea ?: throw JsonFieldExceptions.missingProperty("reservationArea",
              "reservationArea", reader),
          timeSlot ?: throw JsonFieldExceptions.missingProperty("timeSlot", "timeSlot", reader),
          source ?: throw JsonFieldExceptions.missingProperty("source", "source", reader),
          callAhead ?: throw JsonFieldExceptions.missingProperty("callAhead", "callAhead", reader),
          metadata ?: throw JsonFieldExceptions.missingProperty("metadata", "metadata", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Emits every property in declaration order and delegates nested metadata to its adapter, so the
   * output keys match the names in options.
   */
  override fun toJson(writer: JsonWriter, value_: ReservationTMSBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // reservationId is passed to the writer even when null; whether the key then appears depends
    // on the writer's serializeNulls setting.
    writer.name("reservationId")
    nullableStringAdapter.toJson(writer, value_.reservationId)
    writer.name("emailAddress")
    stringAdapter.toJson(writer, value_.emailAddress)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("mobileNumber")
    stringAdapter.toJson(writer, value_.mobileNumber)
    writer.name("occasion")
    stringAdapter.toJson(writer, value_.occasion)
    writer.name("partySize")
    intAdapter.toJson(writer, value_.partySize)
    writer.name("marketingOptIn")
    booleanAdapter.toJson(writer, value_.marketingOptIn)
    writer.name("reservationDate")
    stringAdapter.toJson(writer, value_.reservationDate)
    writer.name("specialRequest")
    // specialRequest is written even when it holds the default empty string, so after a round trip
    // the key is present.
    stringAdapter.toJson(writer, value_.specialRequest)
    writer.name("reservationArea")
    stringAdapter.toJson(writer, value_.reservationArea)
    writer.name("timeSlot")
    stringAdapter.toJson(writer, value_.timeSlot)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("callAhead")
    booleanAdapter.toJson(writer, value_.callAhead)
    writer.name("metadata")
    metadataBodyAdapter.toJson(writer, value_.metadata)
    writer.endObject()
  }
}
