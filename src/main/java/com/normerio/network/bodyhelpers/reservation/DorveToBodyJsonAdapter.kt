/*
 * Converts reservation request bodies between JSON and DorveToBody using Moshi. fromJson matches
 * each incoming name against a fixed options table and reads values through adapters that are
 * shared per type. It records in a bit mask which of the four defaulted store fields appeared.
 * Required fields that are absent or null raise Moshi errors. When all store fields are present
 * the primary constructor is called; otherwise a reflected default-argument constructor, looked up
 * once and cached, fills the gaps, and toJson writes every property back out in the same fixed
 * order.
 */
package com.normerio.network.bodyhelpers.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class DorveToBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DorveToBody>() {
  /**
   * The order of these names sets the indices returned by selectName, so the case numbers in
   * fromJson and the mask bit positions depend on it; inserting a name shifts every later case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("storeId", "storeName", "address",
      "telephone", "conceptId", "unitId", "eventId", "eventName", "eventDate", "firstName",
      "lastName", "mobileNumber", "email", "partySize", "receivePromotions")

  /**
   * The last argument only labels the field in lookup errors; this Long? adapter serves storeId
   * alone.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "storeId")

  /**
   * One nullable adapter is reused for storeName, address and telephone despite the storeName
   * label.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "storeName")

  /**
   * Shared by conceptId, unitId, eventId and partySize.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "conceptId")

  /**
   * Shared by the seven non-null String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "receivePromotions")

  @Volatile
  private var constructorRef: Constructor<DorveToBody>? = null

  /**
   * 44 is only the initial buffer capacity; the result reads GeneratedJsonAdapter(DorveToBody).
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DorveToBody").append(')')
      }

  override fun fromJson(reader: JsonReader): DorveToBody {
    // Starts with every bit set; bits 0 to 3 stand for storeId, storeName, address and telephone
    // and are cleared as each is read, so a bit still set means that parameter should take its
    // Kotlin default.
    var mask = -1
    // Every local starts null, so after the loop null means the name never appeared.
    var storeId: Long? = null
    var storeName: String? = null
    var address: String? = null
    var telephone: String? = null
    var conceptId: Int? = null
    var unitId: Int? = null
    var eventId: Int? = null
    var eventName: String? = null
    var eventDate: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var mobileNumber: String? = null
    var email: String? = null
    var partySize: Int? = null
    var receivePromotions: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's index in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped together with their value, so extra JSON fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so storeId becomes null rather than its
          // default 0; only an absent key yields 0.
          storeId = nullableLongAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          storeName = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          telephone = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          // Required properties get no mask bit; a JSON null is rejected here instead of being
          // stored, while an absent key is caught after the loop.
          conceptId = intAdapter.fromJson(reader)
          if (conceptId == null) {
            throw unexpectedNull("conceptId", "conceptId", reader)
          }
        }
        5 -> {
          unitId = intAdapter.fromJson(reader)
          if (unitId == null) {
            throw unexpectedNull("unitId", "unitId", reader)
          }
        }
        6 -> {
          eventId = intAdapter.fromJson(reader)
          if (eventId == null) {
            throw unexpectedNull("eventId", "eventId", reader)
          }
        }
        7 -> {
          eventName = stringAdapter.fromJson(reader)
          if (eventName == null) {
            throw unexpectedNull("eventName", "eventName", reader)
          }
        }
        8 -> {
          eventDate = stringAdapter.fromJson(reader)
          if (eventDate == null) {
            throw unexpectedNull("eventDate", "eventDate", reader)
          }
        }
        9 -> {
          firstName = stringAdapter.fromJson(reader)
          if (firstName == null) {
            throw unexpectedNull("firstName", "firstName", reader)
          }
        }
        10 -> {
          lastName = stringAdapter.fromJson(reader)
          if (lastName == null) {
            throw unexpectedNull("lastName", "lastName", reader)
          }
        }
        11 -> {
          mobileNumber = stringAdapter.fromJson(reader)
          if (mobileNumber == null) {
            throw unexpectedNull("mobileNumber", "mobileNumber", reader)
          }
        }
        12 -> {
          email = stringAdapter.fromJson(reader)
          if (email == null) {
            throw unexpectedNull("email", "email", reader)
          }
        }
        13 -> {
          partySize = intAdapter.fromJson(reader)
          if (partySize == null) {
            throw unexpectedNull("partySize", "partySize", reader)
          }
        }
        14 -> {
          receivePromotions = booleanAdapter.fromJson(reader)
          if (receivePromotions == null) {
            throw unexpectedNull("receivePromotions", "receivePromotions", reader)
          }
        }
      }
    }
    reader.endObject()
    // All four defaulted properties were present, so the primary constructor can be used directly
    if (mask == -16) {
      // Clearing the low four bits of -1 gives -16; these checks then turn any missing required
      // key into a missingProperty error before the plain constructor runs.
      if (conceptId == null) {
        throw missingProperty("conceptId", "conceptId", reader)
      }
      if (unitId == null) {
        throw missingProperty("unitId", "unitId", reader)
      }
      if (eventId == null) {
        throw missingProperty("eventId", "eventId", reader)
      }
      if (eventName == null) {
        throw missingProperty("eventName", "eventName", reader)
      }
      if (eventDate == null) {
        throw missingProperty("eventDate", "eventDate", reader)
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
      if (email == null) {
        throw missingProperty("email", "email", reader)
      }
      if (partySize == null) {
        throw missingProperty("partySize", "partySize", reader)
      }
      if (receivePromotions == null) {
        throw missingProperty("receivePromotions", "receivePromotions", reader)
      }
      return DorveToBody(
          storeId = storeId,
          storeName = storeName,
          address = address,
          telephone = telephone,
          conceptId = conceptId,
          unitId = unitId,
          eventId = eventId,
          eventName = eventName,
          eventDate = eventDate,
          firstName = firstName,
          lastName = lastName,
          mobileNumber = mobileNumber,
          email = email,
          partySize = partySize,
          receivePromotions = receivePromotions
      )
    }
    // Reached when at least one store field was absent. The parameter list mirrors the 15
    // properties followed by an Int mask and the marker type, matching Kotlin's synthetic
    // default-argument constructor, so any change to the property list must be repeated here.
    val localConstructorRef = this.constructorRef
        ?: DorveToBody::class.java.getDeclaredConstructor(Long::class.javaObjectType,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
            }
    // Required properties are checked on this path too, since the defaults cover only the four
    // store fields.
    if (conceptId == null) {
      throw missingProperty("conceptId", "conceptId", reader)
    }
    if (unitId == null) {
      throw missingProperty("unitId", "unitId", reader)
    }
    if (eventId == null) {
      throw missingProperty("eventId", "eventId", reader)
    }
    if (eventName == null) {
      throw missingProperty("eventName", "eventName", reader)
    }
    if (eventDate == null) {
      throw missingProperty("eventDate", "eventDate", reader)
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
    if (email == null) {
      throw missingProperty("email", "email", reader)
    }
    if (partySize == null) {
      throw missingProperty("partySize", "partySize", reader)
    }
    if (receivePromotions == null) {
      throw missingProperty("receivePromotions", "receivePromotions", reader)
    }
    // Example: a body without storeId but with the other three store fields leaves mask -15; bit 0
    // is set, so storeId takes its default 0 and the null passed in its slot is ignored. The final
    // null fills the marker slot.
    return localConstructorRef.newInstance(
      storeId,
      storeName,
      address,
      telephone,
      conceptId,
      unitId,
      eventId,
      eventName,
      eventDate,
      firstName,
      lastName,
      mobileNumber,
      email,
      partySize,
      receivePromotions,
      mask,
      null
    )
  }

  /**
   * Writes all 15 names in the options order, handing each nullable store field to the nullable
   * adapters as it is.
   */
  override fun toJson(writer: JsonWriter, value_: DorveToBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("storeId")
    nullableLongAdapter.toJson(writer, value_.storeId)
    writer.name("storeName")
    nullableStringAdapter.toJson(writer, value_.storeName)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("telephone")
    nullableStringAdapter.toJson(writer, value_.telephone)
    writer.name("conceptId")
    intAdapter.toJson(writer, value_.conceptId)
    writer.name("unitId")
    intAdapter.toJson(writer, value_.unitId)
    writer.name("eventId")
    intAdapter.toJson(writer, value_.eventId)
    writer.name("eventName")
    stringAdapter.toJson(writer, value_.eventName)
    writer.name("eventDate")
    stringAdapter.toJson(writer, value_.eventDate)
    // firstName, lastName, mobileNumber, email and receivePromotions are var properties, so the
    // values written are whatever they hold at the moment of the call.
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("mobileNumber")
    stringAdapter.toJson(writer, value_.mobileNumber)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("partySize")
    intAdapter.toJson(writer, value_.partySize)
    writer.name("receivePromotions")
    booleanAdapter.toJson(writer, value_.receivePromotions)
    writer.endObject()
  }
}
