/*
 * Converts BillingAccountBody to and from a JSON object through Moshi. Reading matches each key
 * against a fixed name table, hands the value to a per-type delegate adapter, and clears one mask
 * bit for each property it sees. At the end of the object, a mask showing every property present
 * calls the primary constructor directly. Otherwise the Kotlin default-argument constructor is
 * looked up by reflection, cached, and given the mask. Writing emits all twenty properties in the
 * same fixed order, so the name table, index cases, mask bits and both constructor argument lists
 * must keep one property order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as ConstructorMarkers

class BillingAccountBodyJsonAdapter(moshi: Moshi) : JsonAdapter<BillingAccountBody>() {
    /**
     * A name's index in this table is both what selectName returns and the bit it clears in the
     * read mask, so adding or reordering a name means updating its case and mask constant too.
     */
    private val options = JsonReader.Options.of(
        "amount",
        "tipportion",
        "billingschemeid",
        "billingmethod",
        "billingfields",
        "billingaccountid",
        "cardnumber",
        "cardlastfour",
        "cardtype",
        "city",
        "country",
        "cvv",
        "expirymonth",
        "expiryyear",
        "saveonfile",
        "state",
        "streetaddress",
        "streetaddress2",
        "zip",
        "token"
    )
    /**
     * Boxed java.lang.Float lets a JSON null map to a null property; this one instance serves both
     * amount and tipportion.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "amount")
    /**
     * One String delegate is shared by all fourteen String properties, not only the one named in
     * the call.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "billingschemeid")
    /**
     * Built for the parameterized type List<BillingField>, so list elements go through whatever
     * adapter Moshi resolves for BillingField.
     */
    private val nullableListOfBillingFieldAdapter: JsonAdapter<List<BillingField>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BillingField::class.java), emptySet(), "billingfields")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "billingaccountid")
    /**
     * Serves both expirymonth and expiryyear, boxed so a JSON null maps to a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "expirymonth")

    /**
     * Default-argument constructor, looked up on the first read that lacks some property and
     * reused afterwards. Volatile makes the stored reference visible to other threads; two racing
     * threads may each look it up, which only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BillingAccountBody>? = null

    /**
     * Expects the reader at the start of an object and consumes it through its end. Every local
     * starts at null, matching every default in BillingAccountBody.
     */
    override fun fromJson(reader: JsonReader): BillingAccountBody {
        reader.beginObject()
        // Each bit that is still set marks a property that was absent and takes its default value
        var mask = -1
        var amount: Float? = null
        var tipportion: Float? = null
        var billingschemeid: String? = null
        var billingmethod: String? = null
        var billingfields: List<BillingField>? = null
        var billingaccountid: Long? = null
        var cardnumber: String? = null
        var cardlastfour: String? = null
        var cardtype: String? = null
        var city: String? = null
        var country: String? = null
        var cvv: String? = null
        var expirymonth: Int? = null
        var expiryyear: Int? = null
        var saveonfile: String? = null
        var state: String? = null
        var streetaddress: String? = null
        var streetaddress2: String? = null
        var zip: String? = null
        var token: String? = null
        // A duplicate key overwrites the earlier value. An explicit JSON null still counts as
        // present, because its case clears the bit just as a real value does.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its whole value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    amount = nullableFloatAdapter.fromJson(reader)
                    // Each case clears only its own bit: -2 is every bit but bit 0, -3 every bit
                    // but bit 1, and so on up to -524289 for bit 19.
                    mask = mask and -2
                }

                1 -> {
                    tipportion = nullableFloatAdapter.fromJson(reader)
                    mask = mask and -3
                }

                2 -> {
                    billingschemeid = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }

                3 -> {
                    billingmethod = nullableStringAdapter.fromJson(reader)
                    mask = mask and -9
                }

                4 -> {
                    billingfields = nullableListOfBillingFieldAdapter.fromJson(reader)
                    mask = mask and -17
                }

                5 -> {
                    billingaccountid = nullableLongAdapter.fromJson(reader)
                    mask = mask and -33
                }

                6 -> {
                    cardnumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and -65
                }

                7 -> {
                    cardlastfour = nullableStringAdapter.fromJson(reader)
                    mask = mask and -129
                }

                8 -> {
                    cardtype = nullableStringAdapter.fromJson(reader)
                    mask = mask and -257
                }

                9 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and -513
                }

                10 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask = mask and -1025
                }

                11 -> {
                    cvv = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2049
                }

                12 -> {
                    expirymonth = nullableIntAdapter.fromJson(reader)
                    mask = mask and -4097
                }

                13 -> {
                    expiryyear = nullableIntAdapter.fromJson(reader)
                    mask = mask and -8193
                }

                14 -> {
                    saveonfile = nullableStringAdapter.fromJson(reader)
                    mask = mask and -16385
                }

                15 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask = mask and -32769
                }

                16 -> {
                    streetaddress = nullableStringAdapter.fromJson(reader)
                    mask = mask and -65537
                }

                17 -> {
                    streetaddress2 = nullableStringAdapter.fromJson(reader)
                    mask = mask and -131073
                }

                18 -> {
                    zip = nullableStringAdapter.fromJson(reader)
                    mask = mask and -262145
                }

                19 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask = mask and -524289
                }

                else -> {}
            }
        }
        reader.endObject()
        // -1048576 is -1 with the low 20 bits cleared, so every property appeared and the plain
        // constructor applies. For example, a body with only amount and zip clears bits 0 and 18,
        // leaving the other eighteen low bits set, and takes the reflective path.
        return if (mask == -1048576) {
            BillingAccountBody(
                amount = amount,
                tipportion = tipportion,
                billingschemeid = billingschemeid,
                billingmethod = billingmethod,
                billingfields = billingfields,
                billingaccountid = billingaccountid,
                cardnumber = cardnumber,
                cardlastfour = cardlastfour,
                cardtype = cardtype,
                city = city,
                country = country,
                cvv = cvv,
                expirymonth = expirymonth,
                expiryyear = expiryyear,
                saveonfile = saveonfile,
                state = state,
                streetaddress = streetaddress,
                streetaddress2 = streetaddress2,
                zip = zip,
                token = token
            )
        } else {
            // The argument types are the twenty property types in declaration order, boxed where
            // nullable, then an int mask and the default-constructor marker class.
            val localConstructor = constructorRef
                ?: BillingAccountBody::class.java.getDeclaredConstructor(
                    Float::class.javaObjectType,
                    Float::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    ConstructorMarkers.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Set mask bits tell the constructor which arguments to replace with their defaults;
            // the final null fills the marker slot. Because every default here is null, the field
            // values match the direct path, and a non-null default would only take effect through
            // this mask.
            return localConstructor.newInstance(
                amount,
                tipportion,
                billingschemeid,
                billingmethod,
                billingfields,
                billingaccountid,
                cardnumber,
                cardlastfour,
                cardtype,
                city,
                country,
                cvv,
                expirymonth,
                expiryyear,
                saveonfile,
                state,
                streetaddress,
                streetaddress2,
                zip,
                token,
                mask,
                null
            )
        }
    }

    /**
     * Rejects a null value outright; wrapping the adapter with nullSafe() handles null before this
     * method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: BillingAccountBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property's name is written, null or not, in the read table's order; the writer's
        // serializeNulls setting decides whether null-valued pairs appear in the output.
        writer.beginObject()
        writer.name("amount")
        nullableFloatAdapter.toJson(writer, value_.amount)
        writer.name("tipportion")
        nullableFloatAdapter.toJson(writer, value_.tipportion)
        writer.name("billingschemeid")
        nullableStringAdapter.toJson(writer, value_.billingschemeid)
        writer.name("billingmethod")
        nullableStringAdapter.toJson(writer, value_.billingmethod)
        writer.name("billingfields")
        nullableListOfBillingFieldAdapter.toJson(writer, value_.billingfields)
        writer.name("billingaccountid")
        nullableLongAdapter.toJson(writer, value_.billingaccountid)
        writer.name("cardnumber")
        nullableStringAdapter.toJson(writer, value_.cardnumber)
        writer.name("cardlastfour")
        nullableStringAdapter.toJson(writer, value_.cardlastfour)
        writer.name("cardtype")
        nullableStringAdapter.toJson(writer, value_.cardtype)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("cvv")
        nullableStringAdapter.toJson(writer, value_.cvv)
        writer.name("expirymonth")
        nullableIntAdapter.toJson(writer, value_.expirymonth)
        writer.name("expiryyear")
        nullableIntAdapter.toJson(writer, value_.expiryyear)
        writer.name("saveonfile")
        nullableStringAdapter.toJson(writer, value_.saveonfile)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("streetaddress")
        nullableStringAdapter.toJson(writer, value_.streetaddress)
        writer.name("streetaddress2")
        nullableStringAdapter.toJson(writer, value_.streetaddress2)
        writer.name("zip")
        nullableStringAdapter.toJson(writer, value_.zip)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 fits the fixed result exactly: 21 characters of prefix, 18 for the class
        // name and one for the closing parenthesis.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("BillingAccountBody").append(')')
        }
    }
}
