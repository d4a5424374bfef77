/*
 * Reads and writes RegisterInfoBody as a JSON object whose keys follow the class's field
 * annotations. fromJson collects values into locals and records in a bit mask which defaulted
 * parameters were seen. When every defaulted key was present it calls the constructor directly;
 * otherwise it uses Kotlin's defaults constructor, found by reflection and cached in
 * constructorRef. Only homephonenumbertext is required and non-null, and unknown keys are skipped.
 * toJson writes all fourteen keys in a fixed order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class RegisterInfoBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterInfoBody>() {
  /**
   * Position in this list is the index selectName returns; keys are case-sensitive, so
   * "mobileOptIn" and "emailToSend" match only in that camel case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brandconceptid",
      "source", "firstname", "lastname", "addressline1text", "cityname", "statename",
      "postalcode", "emailaddresstext", "emailoptin", "homephonenumbertext", "mobileOptIn",
      "emailToSend", "optindatetime")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "brandConceptId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "source")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "emailOptIn")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "homePhoneNumberText")

  /**
   * Looked up on the first use of the reflective path and then reused; if two threads race, each
   * stores an equivalent constructor, so the volatile field only has to make the write visible.
   */
  @Volatile
  private var constructorRef: Constructor<RegisterInfoBody>? = null

  override fun toString(): String = StringBuilder(38)
      .append("GeneratedJsonAdapter(").append("RegisterInfoBody").append(')').toString()

  override fun fromJson(reader: JsonReader): RegisterInfoBody {
    var brandConceptId: Int? = null
    var source: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var addressLine1Text: String? = null
    var cityName: String? = null
    var stateName: String? = null
    var postalCode: String? = null
    var emailAddressText: String? = null
    var emailOptIn: Boolean? = null
    var homePhoneNumberText: String? = null
    var mobileOptIn: Boolean? = null
    var emailToSend: String? = null
    var optInDateTime: String? = null
    // Starts with every bit set; bit n stands for parameter n, and a set bit tells the defaults
    // constructor to use that parameter's default. Only bits 4, 5, 6, 7, 9 and 11, the parameters
    // with defaults, are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> brandConceptId = nullableIntAdapter.fromJson(reader)
        1 -> source = nullableStringAdapter.fromJson(reader)
        2 -> firstName = nullableStringAdapter.fromJson(reader)
        3 -> lastName = nullableStringAdapter.fromJson(reader)
        4 -> {
          addressLine1Text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          cityName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          stateName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          postalCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> emailAddressText = nullableStringAdapter.fromJson(reader)
        9 -> {
          // The bit is cleared even for an explicit null, so "emailoptin": null yields null rather
          // than the default true.
          emailOptIn = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        // This parameter has no default, so no bit is tracked; an explicit null throws here, while
        // an absent key is caught after the loop.
        10 -> homePhoneNumberText = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("homePhoneNumberText", "homephonenumbertext", reader)
        11 -> {
          mobileOptIn = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> emailToSend = nullableStringAdapter.fromJson(reader)
        13 -> optInDateTime = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // 0xfffff50f is -1 with bits 0x10, 0x20, 0x40, 0x80, 0x200 and 0x800 cleared (0xaf0 together),
    // meaning all six defaulted keys appeared and no default is needed.
    if (mask0 == 0xfffff50f.toInt()) {
      return RegisterInfoBody(
          brandConceptId = brandConceptId,
          source = source,
          firstName = firstName,
          lastName = lastName,
          addressLine1Text = addressLine1Text,
          cityName = cityName,
          stateName = stateName,
          postalCode = postalCode,
          emailAddressText = emailAddressText,
          emailOptIn = emailOptIn,
          homePhoneNumberText = homePhoneNumberText ?: throw
              JsonFieldExceptions.missingProperty("homePhoneNumberText",
              "homephonenumbertext", reader),
          mobileOptIn = mobileOptIn,
          emailToSend = emailToSend,
          optInDateTime = optInDateTime
      )
    }
    // Reached when any defaulted key was missing; e.g. JSON without "emailoptin" leaves 0x200 set
    // (mask 0xfffff70f), so emailOptIn becomes true. The parameter types are the fourteen property
    // types followed by the int mask and Kotlin's DefaultConstructorMarker, and they must match
    // the constructor exactly.
    val localConstructor: Constructor<RegisterInfoBody>? = this.constructorRef ?:
        RegisterInfoBody::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The required phone number is still checked before the call, arguments whose mask bit is set
    // are replaced by their defaults, and the marker argument is passed as null.
    val `object`: RegisterInfoBody = localConstructor!!.newInstance(
        brandConceptId,
        source,
        firstName,
        lastName,
        addressLine1Text,
        cityName,
        stateName,
        postalCode,
        emailAddressText,
        emailOptIn,
        homePhoneNumberText ?: throw JsonFieldExceptions.missingProperty("homePhoneNumberText",
            "homephonenumbertext", reader),
        mobileOptIn,
        emailToSend,
        optInDateTime,
        mask0,
        /* DefaultConstructorMarker */ null
    )
    return `object`
  }

  /**
   * Null values are handed to the writer, whose own settings decide whether those keys are
   * emitted.
   */
  override fun toJson(writer: JsonWriter, value_: RegisterInfoBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brandconceptid")
    nullableIntAdapter.toJson(writer, value_.brandConceptId)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("addressline1text")
    nullableStringAdapter.toJson(writer, value_.addressLine1Text)
    writer.name("cityname")
    nullableStringAdapter.toJson(writer, value_.cityName)
    writer.name("statename")
    nullableStringAdapter.toJson(writer, value_.stateName)
    writer.name("postalcode")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("emailaddresstext")
    nullableStringAdapter.toJson(writer, value_.emailAddressText)
    writer.name("emailoptin")
    nullableBooleanAdapter.toJson(writer, value_.emailOptIn)
    writer.name("homephonenumbertext")
    stringAdapter.toJson(writer, value_.homePhoneNumberText)
    writer.name("mobileOptIn")
    nullableBooleanAdapter.toJson(writer, value_.mobileOptIn)
    writer.name("emailToSend")
    nullableStringAdapter.toJson(writer, value_.emailToSend)
    writer.name("optindatetime")
    nullableStringAdapter.toJson(writer, value_.optInDateTime)
    writer.endObject()
  }
}
