/*
 * Converts ShareReservationBody to and from JSON objects with Moshi. fromJson walks the object's
 * keys, matches each against options, reads the value with one of five shared value adapters and
 * keeps it in a local. A required field fails on a JSON null as soon as it is read, and on absence
 * once the object ends. Bits of mask0 record which of the two defaulted parameters arrived, which
 * decides between the plain constructor and a reflective default-argument constructor cached in
 * constructorRef. toJson writes all fourteen properties in a fixed order.
 */
package com.normerio.network.bodyhelpers.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * All value adapters are resolved from moshi once, when the adapter is built, and reused for every
 * read and write.
 */
class ShareReservationBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShareReservationBody>() {
    /**
     * selectName returns the position of a matched key in this list, so this order must stay in
     * step with the when branches 0 to 13 in fromJson. A new key needs a branch with the next
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conceptId",
        "unitId", "arriveTime", "email", "firstName", "lastName", "mobileNumber",
        "partySize", "receivePromotions", "reservationDate", "specialOccasion",
        "occasion", "shareEmails", "shareMessage")

    /**
     * Shared by conceptId, unitId and partySize, which are all non-null Int, so fromJson rejects a
     * JSON null read through it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "conceptId")

    /**
     * Typed as Any, so arriveTime takes whatever JSON value arrives, such as a string, number,
     * object or null, and writes it back the same way.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
        emptySet(), "arriveTime")

    /**
     * Serves every non-null String property: email, firstName, lastName, mobileNumber,
     * reservationDate, shareEmails and shareMessage.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "email")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "receivePromotions")

    /**
     * Serves specialOccasion and occasion, the only String properties that accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "specialOccasion")

    @Volatile
    private var constructorRef: Constructor<ShareReservationBody>? = null

    /**
     * Returns "GeneratedJsonAdapter(ShareReservationBody)"; 42 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ShareReservationBody").append(')')
    }

    /**
     * Every key is optional while reading, and required ones are checked after endObject, so a
     * missing key is reported only once the whole object is consumed. A repeated key overwrites
     * the earlier value.
     */
    override fun fromJson(reader: JsonReader): ShareReservationBody {
        var conceptId: Int? = null
        var unitId: Int? = null
        var arriveTime: Any? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var mobileNumber: String? = null
        var partySize: Int? = null
        // Starts as false so the local is non-null. When the key is absent, the value passed on is
        // ignored because bit 0x100 stays set and the constructor uses its own default.
        var receivePromotions: Boolean? = false
        var reservationDate: String? = null
        var specialOccasion: String? = null
        var occasion: String? = null
        var shareEmails: String? = null
        var shareMessage: String? = null
        // Starts with all bits set. Reading parameter i clears bit 1 shl i, but only for the
        // defaulted parameters arriveTime (index 2, bit 4) and receivePromotions (index 8, bit
        // 0x100). A bit still set later tells the default-argument constructor to use the declared
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    conceptId = intAdapter.fromJson(reader)
                    // A JSON null for a required field fails here, naming the field and the
                    // reader's path, before any missing-property check runs.
                    if (conceptId == null) {
                        throw JsonFieldExceptions.unexpectedNull("conceptId", "conceptId",
                            reader)
                    }
                }
                1 -> {
                    unitId = intAdapter.fromJson(reader)
                    if (unitId == null) {
                        throw JsonFieldExceptions.unexpectedNull("unitId", "unitId", reader)
                    }
                }
                2 -> {
                    arriveTime = nullableAnyAdapter.fromJson(reader)
                    // Bit 4 is cleared even when the value is JSON null, so an explicit null is
                    // passed through rather than replaced by the default.
                    mask0 = mask0 and (4.inv()) }
                3 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw JsonFieldExceptions.unexpectedNull("email", "email", reader)
                    }
                }
                4 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        throw JsonFieldExceptions.unexpectedNull("firstName", "firstName", reader)
                    }
                }
                5 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw JsonFieldExceptions.unexpectedNull("lastName", "lastName", reader)
                    }
                }
                6 -> {
                    mobileNumber = stringAdapter.fromJson(reader)
                    if (mobileNumber == null) {
                        throw JsonFieldExceptions.unexpectedNull("mobileNumber", "mobileNumber",
                            reader)
                    }
                }
                7 -> {
                    partySize = intAdapter.fromJson(reader)
                    if (partySize == null) {
                        throw JsonFieldExceptions.unexpectedNull("partySize", "partySize",
                            reader)
                    }
                }
                8 -> {
                    receivePromotions = booleanAdapter.fromJson(reader)
                    if (receivePromotions == null) {
                        throw JsonFieldExceptions.unexpectedNull("receivePromotions",
                            "receivePromotions", reader)
                    }
                    // The bit is cleared only after the null check, so a cleared 0x100 guarantees
                    // that receivePromotions holds a real boolean.
                    mask0 = mask0 and (0x100.inv())
                }
                9 -> {
                    reservationDate = stringAdapter.fromJson(reader)
                    if (reservationDate == null) {
                        throw JsonFieldExceptions.unexpectedNull("reservationDate",
                            "reservationDate", reader)
                    }
                }
                // No null check and no mask bit: these two have no default, so an absent key
                // simply leaves null.
                10 -> specialOccasion = nullableStringAdapter.fromJson(reader)
                11 -> occasion = nullableStringAdapter.fromJson(reader)
                12 -> {
                    shareEmails = stringAdapter.fromJson(reader)
                    if (shareEmails == null) {
                        throw JsonFieldExceptions.unexpectedNull("shareEmails", "shareEmails",
                            reader)
                    }
                }
                13 -> {
                    shareMessage = stringAdapter.fromJson(reader)
                    if (shareMessage == null) {
                        throw JsonFieldExceptions.unexpectedNull("shareMessage", "shareMessage",
                            reader)
                    }
                }
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffefb is -1 with bits 4 and 0x100 cleared. For example, JSON with both arriveTime
        // and receivePromotions gives -1 and 4.inv() and 0x100.inv() = 0xfffffefb, which takes
        // this branch, where receivePromotions!! cannot fail. JSON with arriveTime but no
        // receivePromotions leaves 0xfffffffb and takes the else branch.
        if (mask0 == 0xfffffefb.toInt()) {
// All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ShareReservationBody(
                conceptId = conceptId ?: throw JsonFieldExceptions.missingProperty("conceptId", "conceptId", reader),
                unitId = unitId ?: throw JsonFieldExceptions.missingProperty("unitId", "unitId", reader),
                arriveTime = arriveTime,
                email = email ?: throw JsonFieldExceptions.missingProperty("email", "email", reader),
                firstName = firstName ?: throw JsonFieldExceptions.missingProperty("firstName", "firstName", reader),
                lastName = lastName ?: throw JsonFieldExceptions.missingProperty("lastName", "lastName", reader),
                mobileNumber = mobileNumber ?: throw JsonFieldExceptions.missingProperty("mobileNumber",
                        "mobileNumber", reader),
                partySize = partySize ?: throw JsonFieldExceptions.missingProperty("partySize", "partySize", reader),
                receivePromotions = receivePromotions!!,
                reservationDate = reservationDate ?: throw JsonFieldExceptions.missingProperty("reservationDate", "reservationDate", reader),
                specialOccasion = specialOccasion,
                occasion = occasion,
                shareEmails = shareEmails ?: throw JsonFieldExceptions.missingProperty("shareEmails", "shareEmails", reader),
                shareMessage = shareMessage ?: throw JsonFieldExceptions.missingProperty("shareMessage", "shareMessage", reader)
            )
        } else {
            // Looks up the default-argument constructor: the fourteen declared parameter types in
            // order, then an Int mask and a DefaultConstructorMarker. The types must match the
            // data class's parameter list exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ShareReservationBody> = this.constructorRef ?:
                ShareReservationBody::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Any::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // Passes mask0 so that each parameter whose bit is still set takes its declared
            // default instead of the value passed here, and null for the marker. Arguments are
            // evaluated in order, so the first missing required field in parameter order is the
            // one reported.
            return localConstructor.newInstance(
                conceptId ?: throw JsonFieldExceptions.missingProperty("conceptId", "conceptId", reader),
                unitId ?: throw JsonFieldExceptions.missingProperty("unitId", "unitId", reader),
                arriveTime,
                email ?: throw JsonFieldExceptions.missingProperty("email", "email", reader),
                firstName ?: throw JsonFieldExceptions.missingProperty("firstName", "firstName", reader),
                lastName ?: throw JsonFieldExceptions.missingProperty("lastName", "lastName", reader),
                mobileNumber ?: throw JsonFieldExceptions.missingProperty("mobileNumber", "mobileNumber", reader),
                partySize ?: throw JsonFieldExceptions.missingProperty("partySize", "partySize", reader),
                receivePromotions,
                reservationDate ?: throw JsonFieldExceptions.missingProperty("reservationDate", "reservationDate", reader),
                specialOccasion,
                occasion,
                shareEmails ?: throw JsonFieldExceptions.missingProperty("shareEmails", "shareEmails", reader),
                shareMessage ?: throw JsonFieldExceptions.missingProperty("shareMessage", "shareMessage", reader),
                mask0,
                null
            )
        }
    }

    /**
     * For arriveTime, specialOccasion and occasion, a null goes through the nullable adapters, so
     * whether the key appears depends on the writer's serializeNulls setting. A null value_ is
     * rejected; wrapping this adapter with nullSafe() writes a JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ShareReservationBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key names written here match those in options, so toJson output reads back through
        // fromJson.
        writer.name("conceptId")
        intAdapter.toJson(writer, value_.conceptId)
        writer.name("unitId")
        intAdapter.toJson(writer, value_.unitId)
        writer.name("arriveTime")
        nullableAnyAdapter.toJson(writer, value_.arriveTime)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("mobileNumber")
        stringAdapter.toJson(writer, value_.mobileNumber)
        writer.name("partySize")
        intAdapter.toJson(writer, value_.partySize)
        writer.name("receivePromotions")
        booleanAdapter.toJson(writer, value_.receivePromotions)
        writer.name("reservationDate")
        stringAdapter.toJson(writer, value_.reservationDate)
        writer.name("specialOccasion")
        nullableStringAdapter.toJson(writer, value_.specialOccasion)
        writer.name("occasion")
        nullableStringAdapter.toJson(writer, value_.occasion)
        writer.name("shareEmails")
        stringAdapter.toJson(writer, value_.shareEmails)
        writer.name("shareMessage")
        stringAdapter.toJson(writer, value_.shareMessage)
        writer.endObject()
    }
}
