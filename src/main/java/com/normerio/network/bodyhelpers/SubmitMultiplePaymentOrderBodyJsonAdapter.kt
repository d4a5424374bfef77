/*
 * Converts SubmitMultiplePaymentOrderBody to and from a JSON object using Moshi, with one
 * sub-adapter per value type obtained from the Moshi instance when the adapter is built. fromJson
 * accepts names in any order and matches each against a fixed name table by index. For each field
 * that has a constructor default, it clears one bit in an Int mask when that field is read. If
 * every such field was present, it calls the primary constructor directly. Otherwise it calls a
 * cached constructor that takes the mask, so the class's own defaults fill the absent fields;
 * toJson writes all thirteen fields in a fixed order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class SubmitMultiplePaymentOrderBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SubmitMultiplePaymentOrderBody>() {
  /**
   * Indexes in this table are the branch numbers in fromJson's when, so adding, removing or
   * reordering a name here means renumbering those branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("billingaccounts", "usertype",
      "authtoken", "billingschemeid", "cardnumber", "contactnumber", "emailaddress",
      "firstname", "guestoptin", "lastname", "orderref", "reference", "customdata")

  /**
   * The name argument on each adapter lookup only labels the lookup; one adapter serves every
   * field of its type, whatever that name says.
   */
  private val nullableListOfBillingAccountBodyAdapter =
      moshi.adapter<List<BillingAccountBody>?>(Types.newParameterizedType(List::class.java,
      BillingAccountBody::class.java), emptySet(), "billingaccounts")

  /**
   * Non-null adapter for the two required strings, usertype and contactnumber; if it yields null
   * for an explicit JSON null, fromJson throws unexpectedNull rather than storing it.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "usertype")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "authtoken")

  private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
      "guestoptin")

  private val nullableListOfAnyAdapter = moshi.adapter<List<Any>?>(Types.newParameterizedType(List::class.java,
      Any::class.java), emptySet(), "customdata")

  @Volatile
  private var constructorRef: Constructor<SubmitMultiplePaymentOrderBody>? = null

  override fun fromJson(reader: JsonReader): SubmitMultiplePaymentOrderBody {
    // Starts with all 32 bits set; a set bit at a constructor parameter's position means that
    // parameter should take its default value.
    var mask = -1
    var billingaccounts: List<BillingAccountBody>? = null
    var usertype: String? = null
    var authtoken: String? = null
    var billingschemeid: String? = null
    var cardnumber: String? = null
    var contactnumber: String? = null
    var emailaddress: String? = null
    var firstname: String? = null
    var guestoptin: Boolean? = null
    var lastname: String? = null
    var orderref: String? = null
    var reference: String? = null
    var customdata: List<Any>? = null
    reader.beginObject()
    while(reader.hasNext()) {
      // selectName returns the option's index, or -1 for a name not in the table, which is dropped
      // together with its value.
      when(reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // No mask bit is cleared for billingaccounts, so it is passed exactly as read, and as null
        // when absent.
        0 -> billingaccounts = nullableListOfBillingAccountBodyAdapter.fromJson(reader)
        1 -> usertype = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("usertype",
            "usertype", reader)
        2 -> {
          authtoken = nullableStringAdapter.fromJson(reader)
          // Bit 2 matches authtoken's parameter position; for example -1 and 0xfffffffb leaves
          // 0xfffffffb, so authtoken's default is no longer used.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          billingschemeid = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          cardnumber = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        // contactnumber, like usertype, clears no bit: an explicit null fails here, and an absent
        // name fails later with missingProperty.
        5 -> contactnumber = stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("contactnumber", "contactnumber", reader)
        6 -> {
          emailaddress = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          firstname = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          guestoptin = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          lastname = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          orderref = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          customdata = nullableListOfAnyAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
      }
    }
    reader.endObject()
    // Bits 2–4 and 6–12 are the defaulted fields; 0xffffe023 is -1 with all of them cleared. An
    // object holding only usertype and contactnumber leaves the mask at -1, so it takes the
    // reflective path with every default applied.
    if(mask == 0xffffe023.toInt()) {
      return SubmitMultiplePaymentOrderBody(
          billingaccounts = billingaccounts,
          usertype = usertype ?: throw JsonFieldExceptions.missingProperty("usertype", "usertype", reader),
          authtoken = authtoken,
          billingschemeid = billingschemeid,
          cardnumber = cardnumber,
          contactnumber = contactnumber ?: throw JsonFieldExceptions.missingProperty("contactnumber",
            "contactnumber", reader),
          emailaddress = emailaddress,
          firstname = firstname,
          guestoptin = guestoptin,
          lastname = lastname,
          orderref = orderref,
          reference = reference,
          customdata = customdata
      )
    } else {
      // The parameter list must match the primary constructor's types in order, followed by the
      // Int mask and the marker type, or getDeclaredConstructor throws.
      val localConstructor = constructorRef ?: SubmitMultiplePaymentOrderBody::class.java
          .getDeclaredConstructor(List::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Boolean::class.javaObjectType,
              String::class.java,
              String::class.java,
              String::class.java,
              List::class.java,
              Int::class.javaPrimitiveType,
              JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER)
          .apply {
            this@SubmitMultiplePaymentOrderBodyJsonAdapter.constructorRef = this
          }
      // Required-field checks run while arguments are evaluated, so a missing usertype or
      // contactnumber throws missingProperty before any object is built; the marker argument is
      // always null.
      val result = localConstructor.newInstance(
          billingaccounts,
          usertype ?: throw JsonFieldExceptions.missingProperty("usertype", "usertype", reader),
          authtoken,
          billingschemeid,
          cardnumber,
          contactnumber ?: throw JsonFieldExceptions.missingProperty("contactnumber", "contactnumber", reader),
          emailaddress,
          firstname,
          guestoptin,
          lastname,
          orderref,
          reference,
          customdata,
          mask,
          null)
      return result
    }
  }

  /**
   * Rejects a null root value, because this adapter itself has no null handling.
   */
  override fun toJson(writer: JsonWriter, value_: SubmitMultiplePaymentOrderBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Nulls are passed to the writer as JSON null; whether the name is kept then depends on the
    // writer's serializeNulls setting.
    writer.name("billingaccounts")
    nullableListOfBillingAccountBodyAdapter.toJson(writer, value_.billingaccounts)
    writer.name("usertype")
    stringAdapter.toJson(writer, value_.usertype)
    writer.name("authtoken")
    nullableStringAdapter.toJson(writer, value_.authtoken)
    writer.name("billingschemeid")
    nullableStringAdapter.toJson(writer, value_.billingschemeid)
    writer.name("cardnumber")
    nullableStringAdapter.toJson(writer, value_.cardnumber)
    writer.name("contactnumber")
    stringAdapter.toJson(writer, value_.contactnumber)
    writer.name("emailaddress")
    nullableStringAdapter.toJson(writer, value_.emailaddress)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value_.firstname)
    writer.name("guestoptin")
    nullableBooleanAdapter.toJson(writer, value_.guestoptin)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value_.lastname)
    writer.name("orderref")
    nullableStringAdapter.toJson(writer, value_.orderref)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("customdata")
    nullableListOfAnyAdapter.toJson(writer, value_.customdata)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(SubmitMultiplePaymentOrderBody)"
  }
}
