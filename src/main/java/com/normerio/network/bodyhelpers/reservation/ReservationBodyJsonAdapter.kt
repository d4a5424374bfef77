/*
 * Reads and writes ReservationBody as a JSON object with one key per constructor property.
 * fromJson matches each key against options and decodes it through an adapter shared by type. It
 * rejects JSON null for non-nullable fields and records in mask0 which of the three defaulted
 * properties appeared. If all three appeared it calls the primary constructor; otherwise it calls
 * the Kotlin defaults constructor through reflection, cached in constructorRef, so that absent
 * properties take their declared defaults. toJson writes every property back in declaration order.
 */
package com.normerio.network.bodyhelpers.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtils
import java.lang.reflect.Constructor

public class ReservationBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReservationBody>() {
  /**
   * Key order fixes the indices returned by selectName, and those indices are the bit positions
   * tested in mask0. Reordering the keys means updating both the when branches and the mask
   * constants.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "conceptId",
      "unitId",
      "locationCode",
      "firstName",
      "lastName",
      "mobileNumber",
      "partySize",
      "email",
      "receivePromotions",
      "reservationDate",
      "specialOccasion",
      "partyKey",
      "source",
      "callAhead",
  )

  /**
   * This single adapter serves conceptId, unitId and partySize alike.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "conceptId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "locationCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "receivePromotions")

  /**
   * This is kept apart from stringAdapter because partyKey is the only property allowed to be JSON
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "partyKey")

  @Volatile
  private var constructorRef: Constructor<ReservationBody>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ReservationBody)"

  /**
   * Every local starts as null except the two Booleans, which start as false. A key that appears
   * twice overwrites its earlier value.
   */
  override fun fromJson(reader: JsonReader): ReservationBody {
    var conceptId: Int? = null
    var unitId: Int? = null
    var locationCode: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var mobileNumber: String? = null
    var partySize: Int? = null
    var email: String? = null
    var receivePromotions: Boolean? = false
    var reservationDate: String? = null
    var specialOccasion: String? = null
    var partyKey: String? = null
    var source: String? = null
    var callAhead: Boolean? = false
    // Bit n stands for the constructor parameter at position n; a bit still set at the end tells
    // the defaults constructor to use that parameter's declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values, so extra fields in the payload do
          // not make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          conceptId = intAdapter.fromJson(reader)
          // A key that is present with a null value fails here with unexpectedNull, separately
          // from the missingProperty error raised later for an absent key.
          if (conceptId == null) {
            throw JsonAdapterUtils.unexpectedNull("conceptId", "conceptId", reader)
          }
        }
        1 -> {
          unitId = intAdapter.fromJson(reader)
          if (unitId == null) {
            throw JsonAdapterUtils.unexpectedNull("unitId", "unitId", reader)
          }
        }
        2 -> {
          locationCode = stringAdapter.fromJson(reader)
          if (locationCode == null) {
            throw JsonAdapterUtils.unexpectedNull("locationCode", "locationCode", reader)
          }
        }
        3 -> {
          firstName = stringAdapter.fromJson(reader)
          if (firstName == null) {
            throw JsonAdapterUtils.unexpectedNull("firstName", "firstName", reader)
          }
        }
        4 -> {
          lastName = stringAdapter.fromJson(reader)
          if (lastName == null) {
            throw JsonAdapterUtils.unexpectedNull("lastName", "lastName", reader)
          }
        }
        5 -> {
          mobileNumber = stringAdapter.fromJson(reader)
          if (mobileNumber == null) {
            throw JsonAdapterUtils.unexpectedNull("mobileNumber", "mobileNumber", reader)
          }
        }
        6 -> {
          partySize = intAdapter.fromJson(reader)
          if (partySize == null) {
            throw JsonAdapterUtils.unexpectedNull("partySize", "partySize", reader)
          }
        }
        7 -> {
          email = stringAdapter.fromJson(reader)
          if (email == null) {
            throw JsonAdapterUtils.unexpectedNull("email", "email", reader)
          }
        }
        8 -> {
          receivePromotions = booleanAdapter.fromJson(reader)
          if (receivePromotions == null) {
            throw JsonAdapterUtils.unexpectedNull("receivePromotions", "receivePromotions", reader)
          }
          // 0x100 is bit 8. It is cleared only after the null check passes, so a cleared bit
          // guarantees a non-null Boolean.
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          reservationDate = stringAdapter.fromJson(reader)
          if (reservationDate == null) {
            throw JsonAdapterUtils.unexpectedNull("reservationDate", "reservationDate", reader)
          }
        }
        10 -> {
          specialOccasion = stringAdapter.fromJson(reader)
          if (specialOccasion == null) {
            throw JsonAdapterUtils.unexpectedNull("specialOccasion", "specialOccasion", reader)
          }
        }
        11 -> {
          partyKey = nullableStringAdapter.fromJson(reader)
          // There is no null check because null is a legitimate value; it still counts as supplied
          // and clears bit 11, so the default is not applied.
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          source = stringAdapter.fromJson(reader)
          if (source == null) {
            throw JsonAdapterUtils.unexpectedNull("source", "source", reader)
          }
        }
        13 -> {
          callAhead = booleanAdapter.fromJson(reader)
          if (callAhead == null) {
            throw JsonAdapterUtils.unexpectedNull("callAhead", "callAhead", reader)
          }
          mask0 = mask0 and 0x2000.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xffffd6ff is -1 with bits 8, 11 and 13 cleared (0x100 + 0x800 + 0x2000 = 0x2900), meaning
    // all three defaulted keys were read. For example, a payload without partyKey leaves mask0 at
    // 0xffffdeff and takes the reflective path.
    if (mask0 == 0xffffd6ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      if (conceptId == null) {
        throw JsonAdapterUtils.missingProperty("conceptId", "conceptId", reader)
      }
      if (unitId == null) {
        throw JsonAdapterUtils.missingProperty("unitId", "unitId", reader)
      }
      if (locationCode == null) {
        throw JsonAdapterUtils.missingProperty("locationCode", "locationCode", reader)
      }
      if (firstName == null) {
        throw JsonAdapterUtils.missingProperty("firstName", "firstName", reader)
      }
      if (lastName == null) {
        throw JsonAdapterUtils.missingProperty("lastName", "lastName", reader)
      }
      if (mobileNumber == null) {
        throw JsonAdapterUtils.missingProperty("mobileNumber", "mobileNumber", reader)
      }
      if (partySize == null) {
        throw JsonAdapterUtils.missingProperty("partySize", "partySize", reader)
      }
      if (email == null) {
        throw JsonAdapterUtils.missingProperty("email", "email", reader)
      }
      val email1 = email
      // The !! cannot throw on this branch because bit 8 is cleared only after receivePromotions
      // has passed its null check; callAhead is covered the same way by bit 13.
      val receivePromotions1 = receivePromotions!!
      if (reservationDate == null) {
        throw JsonAdapterUtils.missingProperty("reservationDate", "reservationDate", reader)
      }
      if (specialOccasion == null) {
        throw JsonAdapterUtils.missingProperty("specialOccasion", "specialOccasion", reader)
      }
      val specialOccasion1 = specialOccasion
      if (source == null) {
        throw JsonAdapterUtils.missingProperty("source", "source", reader)
      }
      val source1 = source
      val callAhead1 = callAhead!!
      return ReservationBody(
          conceptId = conceptId,
          unitId = unitId,
          locationCode = locationCode,
          firstName = firstName,
          lastName = lastName,
          mobileNumber = mobileNumber,
          partySize = partySize,
          email = email1,
          receivePromotions = receivePromotions1,
          reservationDate = reservationDate,
          specialOccasion = specialOccasion1,
          partyKey = partyKey,
          source = source1,
          callAhead = callAhead1
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST", "RedundantSuppression")
    var localConstructor = this.constructorRef
    // The parameter list repeats the primary constructor's types, then adds the Int bit mask and
    // the DefaultConstructorMarker that Kotlin appends to its defaults constructor. It must change
    // whenever a property is added, removed or retyped.
    if (localConstructor == null) {
      localConstructor =
          (ReservationBody::class.java.getDeclaredConstructor(Integer.TYPE, Integer.TYPE,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Integer.TYPE, String::class.java, java.lang.Boolean.TYPE, String::class.java,
          String::class.java, String::class.java, String::class.java, java.lang.Boolean.TYPE,
          Integer.TYPE, JsonAdapterUtils.DEFAULT_CONSTRUCTOR_MARKER)).also { this.constructorRef = it }
    }
    // The required properties are checked again because this path skips the earlier block. The
    // lookup above runs first, so a reflection failure surfaces before any missing-property error.
    if (conceptId == null) {
      throw JsonAdapterUtils.missingProperty("conceptId", "conceptId", reader)
    }
    if (unitId == null) {
      throw JsonAdapterUtils.missingProperty("unitId", "unitId", reader)
    }
    if (locationCode == null) {
      throw JsonAdapterUtils.missingProperty("locationCode", "locationCode", reader)
    }
    if (firstName == null) {
      throw JsonAdapterUtils.missingProperty("firstName", "firstName", reader)
    }
    if (lastName == null) {
      throw JsonAdapterUtils.missingProperty("lastName", "lastName", reader)
    }
    if (mobileNumber == null) {
      throw JsonAdapterUtils.missingProperty("mobileNumber", "mobileNumber", reader)
    }
    if (partySize == null) {
      throw JsonAdapterUtils.missingProperty("partySize", "partySize", reader)
    }
    if (email == null) {
      throw JsonAdapterUtils.missingProperty("email", "email", reader)
    }
    if (reservationDate == null) {
      throw JsonAdapterUtils.missingProperty("reservationDate", "reservationDate", reader)
    }
    if (specialOccasion == null) {
      throw JsonAdapterUtils.missingProperty("specialOccasion", "specialOccasion", reader)
    }
    if (source == null) {
      throw JsonAdapterUtils.missingProperty("source", "source", reader)
    }
    // Where a bit is still set, the value passed for that parameter is ignored in favour of the
    // declared default, so the false initialisers act only as placeholders. The trailing null
    // fills the marker slot.
    return localConstructor.newInstance(
        conceptId,
        unitId,
        locationCode,
        firstName,
        lastName,
        mobileNumber,
        partySize,
        email,
        receivePromotions,
        reservationDate,
        specialOccasion,
        partyKey,
        source,
        callAhead,
        mask0,
        null
    )
  }

  /**
   * Writes all fourteen keys in declaration order. partyKey goes through the nullable adapter, so
   * a null value is handed to the writer, and the writer's null setting decides whether it
   * appears.
   */
  override fun toJson(writer: JsonWriter, value: ReservationBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conceptId")
    intAdapter.toJson(writer, value.conceptId)
    writer.name("unitId")
    intAdapter.toJson(writer, value.unitId)
    writer.name("locationCode")
    stringAdapter.toJson(writer, value.locationCode)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("mobileNumber")
    stringAdapter.toJson(writer, value.mobileNumber)
    writer.name("partySize")
    intAdapter.toJson(writer, value.partySize)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("receivePromotions")
    booleanAdapter.toJson(writer, value.receivePromotions)
    writer.name("reservationDate")
    stringAdapter.toJson(writer, value.reservationDate)
    writer.name("specialOccasion")
    stringAdapter.toJson(writer, value.specialOccasion)
    writer.name("partyKey")
    nullableStringAdapter.toJson(writer, value.partyKey)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("callAhead")
    booleanAdapter.toJson(writer, value.callAhead)
    writer.endObject()
  }
}
