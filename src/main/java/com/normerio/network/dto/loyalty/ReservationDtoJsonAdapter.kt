/*
 * Converts ReservationDto to and from a JSON object with twenty-one named fields, sharing one
 * Moshi adapter per value type. fromJson reads keys in any order into local variables and clears
 * one bit of mask0 for each field it sees. Afterwards the mask picks the path: if every field was
 * present it calls the primary constructor directly; otherwise it calls the Kotlin defaults
 * constructor by reflection, cached in constructorRef, so absent fields take their declared
 * defaults. toJson writes all twenty-one names in a fixed order.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReservationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReservationDto>() {
  /**
   * Name table matched by selectName in fromJson; a name's position here is its branch number in
   * the when, so inserting or reordering a name also means renumbering those branches and their
   * mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("conceptId", "unitId",
      "locationCode", "email", "errorMessage", "firstName", "lastName", "mobileNumber",
      "occasion", "partyKey", "partySize", "receivePromotions", "reservationDate", "saveInfo",
      "specialOccasion", "timeSlots", "waitQuote", "shareEmails", "shareMessage",
      "storePhoneNumber", "postalCode")

  /**
   * Shared by every non-null String field; the trailing name is only the property Moshi cites if
   * adapter lookup fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conceptId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Boxed Boolean type so receivePromotions can hold null; saveInfo uses booleanAdapter below and
   * cannot.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "receivePromotions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "saveInfo")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "timeSlots")

  /**
   * Defaults constructor, looked up on first need; volatile so a lookup stored by one thread is
   * seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ReservationDto>? = null

  /**
   * Capacity 36 is exactly the length of the result: 21 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReservationDto").append(')') }

  override fun fromJson(reader: JsonReader): ReservationDto {
    // All bits start set; reading field n clears bit n, so any bit still set after the loop marks
    // a field absent from the JSON.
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
    // Starts at false, not null, because the defaults constructor takes a primitive boolean here
    // and reflection cannot pass null into it; when saveInfo is absent its bit stays set, so this
    // placeholder is ignored.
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
      // selectName gives the index into options, or -1 for an unknown name, which is skipped along
      // with its value; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null field throws at once, naming the field and reader
          // path; absence is instead handled after the loop.
          conceptId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conceptId",
              "conceptId", reader)
          // Clears bit 0; the later branches clear bits 1 to 20 the same way.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          unitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitId", "unitId",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          locationCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationCode",
              "locationCode", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // Nullable fields accept JSON null but still clear their bit, so an explicit null counts
          // as present and overrides any default.
          errorMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
              "firstName", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
              "lastName", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          mobileNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobileNumber",
              "mobileNumber", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          occasion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("occasion",
              "occasion", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          partyKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          partySize = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partySize",
              "partySize", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          receivePromotions = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          reservationDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "reservationDate", "reservationDate", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          saveInfo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saveInfo",
              "saveInfo", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          specialOccasion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "specialOccasion", "specialOccasion", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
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
          mask0 = mask0 and 0xffefffff.toInt()
        }
      }
    }
    reader.endObject()
    // -2097152 is -1 with its low 21 bits cleared (-2^21), meaning every field was seen; the !!
    // casts then cannot fail, since each non-null field either threw above or was assigned.
    if (mask0 == -2097152) {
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
      // Some field is missing: look up the synthetic constructor taking the 21 property types, an
      // int mask and the marker type. Types must match exactly, so receivePromotions is boxed and
      // saveInfo primitive.
      val localConstructor: Constructor<ReservationDto> = this.constructorRef ?:
          ReservationDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, List::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each still-set bit in mask0 makes that parameter take its default; with only email absent,
      // mask0 is -2097152 + 8 = -2097144, bit 3 set. The trailing null fills the marker slot.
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
   * Writes every property under its JSON name in a fixed order; whether nulls from the nullable
   * adapters appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ReservationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conceptId")
    stringAdapter.toJson(writer, value_.conceptId)
    writer.name("unitId")
    stringAdapter.toJson(writer, value_.unitId)
    writer.name("locationCode")
    stringAdapter.toJson(writer, value_.locationCode)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("mobileNumber")
    stringAdapter.toJson(writer, value_.mobileNumber)
    writer.name("occasion")
    stringAdapter.toJson(writer, value_.occasion)
    writer.name("partyKey")
    nullableStringAdapter.toJson(writer, value_.partyKey)
    writer.name("partySize")
    stringAdapter.toJson(writer, value_.partySize)
    writer.name("receivePromotions")
    nullableBooleanAdapter.toJson(writer, value_.receivePromotions)
    writer.name("reservationDate")
    stringAdapter.toJson(writer, value_.reservationDate)
    writer.name("saveInfo")
    booleanAdapter.toJson(writer, value_.saveInfo)
    writer.name("specialOccasion")
    stringAdapter.toJson(writer, value_.specialOccasion)
    writer.name("timeSlots")
    nullableListOfStringAdapter.toJson(writer, value_.timeSlots)
    writer.name("waitQuote")
    nullableStringAdapter.toJson(writer, value_.waitQuote)
    writer.name("shareEmails")
    nullableStringAdapter.toJson(writer, value_.shareEmails)
    writer.name("shareMessage")
    nullableStringAdapter.toJson(writer, value_.shareMessage)
    writer.name("storePhoneNumber")
    nullableStringAdapter.toJson(writer, value_.storePhoneNumber)
    writer.name("postalCode")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.endObject()
  }
}
