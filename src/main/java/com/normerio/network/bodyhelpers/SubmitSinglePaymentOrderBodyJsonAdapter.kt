/*
 * Converts SubmitSinglePaymentOrderBody to and from a JSON object of thirty fields using Moshi,
 * sharing one sub-adapter per value type among fields of that type. fromJson matches each incoming
 * name by index against a fixed name table and skips unknown names. It tracks which defaulted
 * fields were present by clearing the bit at each field's parameter position in an Int mask. The
 * three required strings are billingmethod, contactnumber and usertype: they clear no bit and fail
 * when missing or null. The final mask chooses between the direct primary-constructor call and a
 * cached constructor that applies the class defaults for absent fields; toJson writes every field
 * back in the table's order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class SubmitSinglePaymentOrderBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SubmitSinglePaymentOrderBody>() {
  /**
   * The position of each name is both its when branch number and the bit it clears in the mask, so
   * changing this order requires updating the branches and both mask constants.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authtoken",
      "billingaccountid", "billingfields", "billingmethod", "billingschemeid",
      "cardnumber", "city", "contactnumber", "country", "customdata",
      "cvv", "emailaddress", "expirymonth", "expiryyear", "firstname",
      "guestoptin", "lastname", "orderref", "prepaiddescription", "prepaidtransactionid",
      "reference", "saveonfile", "state", "streetaddress", "streetaddress2",
      "usertype", "zip", "token", "cardtype", "cardlastfour")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "authtoken")

  /**
   * Long and Int values are read through boxed types so that a JSON null can be stored as a null
   * field instead of failing.
   */
  private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
      "billingaccountid")

  private val nullableListOfBillingFieldAdapter = moshi.adapter<List<BillingField>?>(Types.newParameterizedType(List::class.java,
      BillingField::class.java), emptySet(), "billingfields")

  /**
   * Non-null adapter shared by billingmethod, contactnumber and usertype; a JSON null read through
   * it is turned into an unexpectedNull exception at that branch.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "billingmethod")

  private val nullableListOfAnyAdapter = moshi.adapter<List<Any>?>(Types.newParameterizedType(List::class.java,
      Any::class.java), emptySet(), "customdata")

  private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
      "expirymonth")

  /**
   * Boolean adapter used only by guestoptin.
   */
  private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "guestoptin")

  /**
   * Looked up on the first object that lacks any defaulted field, then reused by later calls,
   * which avoids a reflective search on every read.
   */
  @Volatile
  private var constructorRef: Constructor<SubmitSinglePaymentOrderBody>? = null

  /**
   * Reads one JSON object, with its fields in any order, and builds the body from it. A repeated
   * name overwrites the earlier value but clears the same bit, so duplicates do not disturb the
   * mask.
   */
  override fun fromJson(reader: JsonReader): SubmitSinglePaymentOrderBody {
    // All 32 bits start set; the thirty parameters use bits 0 to 29, and bits 30 and 31 are never
    // cleared.
    var mask = -1
    var authtoken: String? = null
    var billingaccountid: Long? = null
    var billingfields: List<BillingField>? = null
    var billingmethod: String? = null
    var billingschemeid: String? = null
    var cardnumber: String? = null
    var city: String? = null
    var contactnumber: String? = null
    var country: String? = null
    var customdata: List<Any>? = null
    var cvv: String? = null
    var emailaddress: String? = null
    var expirymonth: Int? = null
    var expiryyear: Int? = null
    var firstname: String? = null
    var guestoptin: Boolean? = null
    var lastname: String? = null
    var orderref: String? = null
    var prepaiddescription: String? = null
    var prepaidtransactionid: String? = null
    var reference: String? = null
    var saveonfile: String? = null
    var state: String? = null
    var streetaddress: String? = null
    var streetaddress2: String? = null
    var usertype: String? = null
    var zip: String? = null
    var token: String? = null
    var cardtype: String? = null
    var cardlastfour: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any index not in the table comes back as -1, and both the name and the whole value,
      // including nested objects, are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          authtoken = nullableStringAdapter.fromJson(reader)
          // Clearing a bit records that the field appeared, even with a null value; a JSON null
          // for authtoken still overrides its default with null.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          billingaccountid = nullableLongAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          billingfields = nullableListOfBillingFieldAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        // No bit is cleared for this required field, so an explicit null throws at once, while an
        // absent name throws missingProperty after the loop.
        3 -> billingmethod =
            stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("billingmethod", "billingmethod", reader)
        4 -> {
          billingschemeid = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          cardnumber = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        // contactnumber is required in the same way as billingmethod: its bit 7 is never cleared.
        7 -> contactnumber =
            stringAdapter.fromJson(reader) ?: throw
            JsonFieldExceptions.unexpectedNull("contactnumber", "contactnumber",
                reader)
        8 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          customdata = nullableListOfAnyAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          cvv = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          emailaddress = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          expirymonth = nullableIntAdapter.fromJson(reader)
          // expirymonth clears bit 12 and expiryyear bit 13; both are boxed Ints, so they stay
          // null when the value is JSON null.
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          expiryyear = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          firstname = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
          guestoptin = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffff7fff.toInt()
        }
        16 -> {
          lastname = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffeffff.toInt()
        }
        17 -> {
          orderref = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffdffff.toInt()
        }
        18 -> {
          prepaiddescription = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffbffff.toInt()
        }
        19 -> {
          prepaidtransactionid = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfff7ffff.toInt()
        }
        20 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffefffff.toInt()
        }
        21 -> {
          saveonfile = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffdfffff.toInt()
        }
        22 -> {
          state = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffbfffff.toInt()
        }
        23 -> {
          streetaddress = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xff7fffff.toInt()
        }
        24 -> {
          streetaddress2 = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfeffffff.toInt()
        }
        // usertype's bit 25 stays set, which is why 0xfbffffff (bit 26) follows for zip.
        25 -> usertype =
            stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("usertype",
                "usertype", reader)
        26 -> {
          zip = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfbffffff.toInt()
        }
        27 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xf7ffffff.toInt()
        }
        28 -> {
          cardtype = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xefffffff.toInt()
        }
        29 -> {
          cardlastfour = nullableStringAdapter.fromJson(reader)
          // cardlastfour is the last field, at bit 29; 0xdfffffff clears only that bit.
          mask = mask and 0xdfffffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xc2000088 has only bits 3, 7 and 25 (the required fields) plus the unused bits 30 and 31
    // set. So equality means every defaulted field appeared. An object missing only zip would keep
    // bit 26 and differ, sending it to the reflective path.
    if (mask == 0xc2000088.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubmitSinglePaymentOrderBody(
          authtoken = authtoken,
          billingaccountid = billingaccountid,
          billingfields = billingfields,
          billingmethod = billingmethod ?: throw JsonFieldExceptions.missingProperty("billingmethod",
              "billingmethod", reader),
          billingschemeid = billingschemeid,
          cardnumber = cardnumber,
          city = city,
          contactnumber = contactnumber ?: throw JsonFieldExceptions.missingProperty("contactnumber",
              "contactnumber", reader),
          country = country,
          customdata = customdata,
          cvv = cvv,
          emailaddress = emailaddress,
          expirymonth = expirymonth,
          expiryyear = expiryyear,
          firstname = firstname,
          guestoptin = guestoptin,
          lastname = lastname,
          orderref = orderref,
          prepaiddescription = prepaiddescription,
          prepaidtransactionid = prepaidtransactionid,
          reference = reference,
          saveonfile = saveonfile,
          state = state,
          streetaddress = streetaddress,
          streetaddress2 = streetaddress2,
          usertype = usertype ?: throw JsonFieldExceptions.missingProperty("usertype", "usertype",
              reader),
          zip = zip,
          token = token,
          cardtype = cardtype,
          cardlastfour = cardlastfour
      )
    }
    // The thirty parameter types must follow the constructor's parameter order exactly, and the
    // Int mask and marker type come last. Each boxed type must match the matching field's nullable
    // Kotlin type.
    val localConstructor = constructorRef ?: SubmitSinglePaymentOrderBody::class.java
        .getDeclaredConstructor(String::class.java,
            Long::class.javaObjectType,
            List::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Boolean::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER)
        .apply {
          this@SubmitSinglePaymentOrderBodyJsonAdapter.constructorRef = this
        }
    // Arguments are positional and must line up with the types listed above. The mask tells the
    // constructor which parameters to replace with their defaults; for example, a mask with only
    // bit 26 still set beyond the fixed ones gives zip its default.
    return localConstructor.newInstance(
        authtoken,
        billingaccountid,
        billingfields,
        billingmethod ?: throw JsonFieldExceptions.missingProperty("billingmethod", "billingmethod",
            reader),
        billingschemeid,
        cardnumber,
        city,
        contactnumber ?: throw JsonFieldExceptions.missingProperty("contactnumber",
            "contactnumber", reader),
        country,
        customdata,
        cvv,
        emailaddress,
        expirymonth,
        expiryyear,
        firstname,
        guestoptin,
        lastname,
        orderref,
        prepaiddescription,
        prepaidtransactionid,
        reference,
        saveonfile,
        state,
        streetaddress,
        streetaddress2,
        usertype ?: throw JsonFieldExceptions.missingProperty("usertype", "usertype", reader),
        zip,
        token,
        cardtype,
        cardlastfour,
        mask,
        /* DefaultConstructorMarker = */ null
    )
  }

  /**
   * Throws on a null root object, so callers that may pass null need the nullSafe() wrapper the
   * message names.
   */
  override fun toJson(writer: JsonWriter, value_: SubmitSinglePaymentOrderBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Fields are written in the same order as the name table. Null values are handed to the writer
    // as JSON null, and the writer's serializeNulls setting decides whether their names are
    // written.
    writer.name("authtoken")
    nullableStringAdapter.toJson(writer, value_.authtoken)
    writer.name("billingaccountid")
    nullableLongAdapter.toJson(writer, value_.billingaccountid)
    writer.name("billingfields")
    nullableListOfBillingFieldAdapter.toJson(writer, value_.billingfields)
    writer.name("billingmethod")
    // stringAdapter is used for the three required strings, which are non-null on the object.
    stringAdapter.toJson(writer, value_.billingmethod)
    writer.name("billingschemeid")
    nullableStringAdapter.toJson(writer, value_.billingschemeid)
    writer.name("cardnumber")
    nullableStringAdapter.toJson(writer, value_.cardnumber)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("contactnumber")
    stringAdapter.toJson(writer, value_.contactnumber)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("customdata")
    nullableListOfAnyAdapter.toJson(writer, value_.customdata)
    writer.name("cvv")
    nullableStringAdapter.toJson(writer, value_.cvv)
    writer.name("emailaddress")
    nullableStringAdapter.toJson(writer, value_.emailaddress)
    writer.name("expirymonth")
    nullableIntAdapter.toJson(writer, value_.expirymonth)
    writer.name("expiryyear")
    nullableIntAdapter.toJson(writer, value_.expiryyear)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value_.firstname)
    writer.name("guestoptin")
    nullableBooleanAdapter.toJson(writer, value_.guestoptin)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value_.lastname)
    writer.name("orderref")
    nullableStringAdapter.toJson(writer, value_.orderref)
    writer.name("prepaiddescription")
    nullableStringAdapter.toJson(writer, value_.prepaiddescription)
    writer.name("prepaidtransactionid")
    nullableStringAdapter.toJson(writer, value_.prepaidtransactionid)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("saveonfile")
    nullableStringAdapter.toJson(writer, value_.saveonfile)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("streetaddress")
    nullableStringAdapter.toJson(writer, value_.streetaddress)
    writer.name("streetaddress2")
    nullableStringAdapter.toJson(writer, value_.streetaddress2)
    writer.name("usertype")
    stringAdapter.toJson(writer, value_.usertype)
    writer.name("zip")
    nullableStringAdapter.toJson(writer, value_.zip)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("cardtype")
    nullableStringAdapter.toJson(writer, value_.cardtype)
    writer.name("cardlastfour")
    nullableStringAdapter.toJson(writer, value_.cardlastfour)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the target type, useful when the adapter appears in logs or error
   * messages.
   */
  override fun toString(): String {
    return "GeneratedJsonAdapter(SubmitSinglePaymentOrderBody)"
  }
}
