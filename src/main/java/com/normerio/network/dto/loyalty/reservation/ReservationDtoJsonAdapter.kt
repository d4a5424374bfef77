/*
 * Converts ReservationDto to and from a JSON object with 21 keys, using Moshi adapters for String,
 * nullable String, Boolean, nullable Boolean and List<String> values. fromJson reads keys in any
 * order into local variables and clears one bit of a mask for each key it sees. It throws at once
 * if a non-null property reads as null. When every key was present it calls the constructor
 * directly; otherwise it reflectively calls the Kotlin default-arguments constructor, passing the
 * mask so ReservationDto's declared defaults fill the missing ones. toJson writes all 21 keys in a
 * fixed order.
 */
package com.normerio.network.dto.loyalty.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

/**
 * Needs a Moshi instance at construction to resolve the value adapters once; beyond those, the
 * only state kept between reads is the cached constructor.
 */
class ReservationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReservationDto>() {
  /**
   * The index of each name here is the value selectName returns and the bit fromJson clears, so
   * conceptId is 0 and bit 0, and postalCode is 20 and bit 20; reordering the names means
   * renumbering the when branches and the masks together.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("conceptId", "unitId", "locationCode", "email", "errorMessage",
      "firstName", "lastName", "mobileNumber", "occasion", "partyKey", "partySize", "receivePromotions",
      "reservationDate", "saveInfo", "specialOccasion", "timeSlots", "waitQuote", "shareEmails",
      "shareMessage", "storePhoneNumber", "postalCode")

  /**
   * One String adapter serves every non-null String property; the name passed labels Moshi's error
   * messages and does not decide which property it reads.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conceptId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Boxed Boolean type, so receivePromotions can round-trip as null; saveInfo below uses the
   * primitive type instead.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "receivePromotions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "saveInfo")

  /**
   * Built as a parameterized List<String> type so Moshi picks a collection adapter that reads each
   * element as a String.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "timeSlots")

  @Volatile
  private var constructorRef: Constructor<ReservationDto>? = null

  /**
   * Capacity 36 matches the result length: 21 characters of prefix, 14 for ReservationDto and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReservationDto").append(')') }

  /**
   * Each of the 12 required properties throws on a JSON null right where it is read, so the later
   * !! calls cannot fail. The 9 nullable ones hold null whether their key was null or absent, and
   * only the mask tells those two cases apart.
   */
  override fun fromJson(reader: JsonReader): ReservationDto {
    // Each cleared bit marks a property read from the JSON; bits left set get their defaults.
    var mask0 = -1
    var conceptId: String? = null
    var unitId: String? = null
    var locationCode: String? = null
    var email: String? = null
    var errorMessage: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var mobileNumber: String? = null
    var occasion: String? = null
    var partyKey: String? = null
    var partySize: String? = null
    var receivePromotions: Boolean? = null
    var reservationDate: String? = null
    // Starts as false rather than null because saveInfo goes to a primitive boolean constructor
    // parameter, and reflection rejects a null there even when the mask says to use the default.
    var saveInfo: Boolean? = false
    var specialOccasion: String? = null
    var timeSlots: List<String>? = null
    var waitQuote: String? = null
    var shareEmails: String? = null
    var shareMessage: String? = null
    var storePhoneNumber: String? = null
    var postalCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index for a known name and -1 for any other. It leaves an
      // unknown name unconsumed, which is why that branch calls skipName before skipValue.
      when (reader.selectName(options)) {
        0 -> {
          conceptId = stringAdapter.fromJson(reader)
          if (conceptId == null) {
            throw JsonFieldExceptions.unexpectedNull("conceptId", "conceptId", reader)
          }
          // Clears bit 0. Each branch below clears its own index bit; for example index 13
          // (saveInfo) clears 0x2000 by masking with 0xffffdfff.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          unitId = stringAdapter.fromJson(reader)
          if (unitId == null) {
            throw JsonFieldExceptions.unexpectedNull("unitId", "unitId", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          locationCode = stringAdapter.fromJson(reader)
          if (locationCode == null) {
            throw JsonFieldExceptions.unexpectedNull("locationCode", "locationCode", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          email = stringAdapter.fromJson(reader)
          if (email == null) {
            throw JsonFieldExceptions.unexpectedNull("email", "email", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // For a nullable property, a JSON null is kept as null and still counts as present, so
          // bit 4 is cleared.
          errorMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          firstName = stringAdapter.fromJson(reader)
          if (firstName == null) {
            throw JsonFieldExceptions.unexpectedNull("firstName", "firstName", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          lastName = stringAdapter.fromJson(reader)
          if (lastName == null) {
            throw JsonFieldExceptions.unexpectedNull("lastName", "lastName", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          mobileNumber = stringAdapter.fromJson(reader)
          if (mobileNumber == null) {
            throw JsonFieldExceptions.unexpectedNull("mobileNumber", "mobileNumber", reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          occasion = stringAdapter.fromJson(reader)
          if (occasion == null) {
            throw JsonFieldExceptions.unexpectedNull("occasion", "occasion", reader)
          }
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          partyKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          partySize = stringAdapter.fromJson(reader)
          if (partySize == null) {
            throw JsonFieldExceptions.unexpectedNull("partySize", "partySize", reader)
          }
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          receivePromotions = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          reservationDate = stringAdapter.fromJson(reader)
          if (reservationDate == null) {
            throw JsonFieldExceptions.unexpectedNull("reservationDate", "reservationDate", reader)
          }
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          saveInfo = booleanAdapter.fromJson(reader)
          if (saveInfo == null) {
            throw JsonFieldExceptions.unexpectedNull("saveInfo", "saveInfo", reader)
          }
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          specialOccasion = stringAdapter.fromJson(reader)
          if (specialOccasion == null) {
            throw JsonFieldExceptions.unexpectedNull("specialOccasion", "specialOccasion", reader)
          }
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          // A JSON null gives a null list and [] gives an empty one; both clear bit 15.
          timeSlots = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          waitQuote = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          shareEmails = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          shareMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          storePhoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          postalCode = nullableStringAdapter.fromJson(reader)
          // postalCode is index 20, the highest bit used; bits 21 to 31 are never cleared.
          mask0 = mask0 and 0xffefffff.toInt()
        }
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested or not, and leave the
          // mask untouched.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffe00000 has exactly bits 0 to 20 clear, so this holds only when all 21 keys appeared.
    // Missing only postalCode leaves bit 20 set, giving 0xfff00000 and taking the reflective path.
    if (mask0 == 0xffe00000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ReservationDto(
        conceptId = conceptId!!,
        unitId = unitId!!,
        locationCode = locationCode!!,
        email = email!!,
        errorMessage = errorMessage,
        firstName = firstName!!,
        lastName = lastName!!,
        mobileNumber = mobileNumber!!,
        occasion = occasion!!,
        partyKey = partyKey,
        partySize = partySize!!,
        receivePromotions = receivePromotions,
        reservationDate = reservationDate!!,
        saveInfo = saveInfo!!,
        specialOccasion = specialOccasion!!,
        timeSlots = timeSlots,
        waitQuote = waitQuote,
        shareEmails = shareEmails,
        shareMessage = shareMessage,
        storePhoneNumber = storePhoneNumber,
        postalCode = postalCode
      )
    } else {
      // Parameter types must match ReservationDto's constructor in order: boxed Boolean for
      // receivePromotions and primitive boolean for saveInfo. After them come Integer.TYPE for the
      // mask and the marker class Kotlin appends to its default-arguments constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ReservationDto::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          List::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Integer.TYPE,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes the mask so that each parameter whose bit is still set is replaced by its declared
      // default; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          conceptId,
          unitId,
          locationCode,
          email,
          errorMessage,
          firstName,
          lastName,
          mobileNumber,
          occasion,
          partyKey,
          partySize,
          receivePromotions,
          reservationDate,
          saveInfo,
          specialOccasion,
          timeSlots,
          waitQuote,
          shareEmails,
          shareMessage,
          storePhoneNumber,
          postalCode,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the keys in options order, each through the same adapter fromJson uses for that
   * property, and never consults the mask or the defaults.
   */
  override fun toJson(writer: JsonWriter, value: ReservationDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conceptId")
    stringAdapter.toJson(writer, value.conceptId)
    writer.name("unitId")
    stringAdapter.toJson(writer, value.unitId)
    writer.name("locationCode")
    stringAdapter.toJson(writer, value.locationCode)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("mobileNumber")
    stringAdapter.toJson(writer, value.mobileNumber)
    writer.name("occasion")
    stringAdapter.toJson(writer, value.occasion)
    writer.name("partyKey")
    nullableStringAdapter.toJson(writer, value.partyKey)
    writer.name("partySize")
    stringAdapter.toJson(writer, value.partySize)
    writer.name("receivePromotions")
    nullableBooleanAdapter.toJson(writer, value.receivePromotions)
    writer.name("reservationDate")
    stringAdapter.toJson(writer, value.reservationDate)
    writer.name("saveInfo")
    // saveInfo goes through the non-null Boolean adapter, so it is always written as true or
    // false.
    booleanAdapter.toJson(writer, value.saveInfo)
    writer.name("specialOccasion")
    stringAdapter.toJson(writer, value.specialOccasion)
    writer.name("timeSlots")
    nullableListOfStringAdapter.toJson(writer, value.timeSlots)
    writer.name("waitQuote")
    nullableStringAdapter.toJson(writer, value.waitQuote)
    writer.name("shareEmails")
    nullableStringAdapter.toJson(writer, value.shareEmails)
    writer.name("shareMessage")
    nullableStringAdapter.toJson(writer, value.shareMessage)
    writer.name("storePhoneNumber")
    nullableStringAdapter.toJson(writer, value.storePhoneNumber)
    writer.name("postalCode")
    nullableStringAdapter.toJson(writer, value.postalCode)
    writer.endObject()
  }
}
