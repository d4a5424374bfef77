/*
 * Converts ShareReservationBody to and from JSON with Moshi. fromJson walks the object key by key,
 * matches each name against options, decodes the value with the shared adapter for its type, and
 * rejects nulls for non-null properties. A bit mask records which defaulted properties were
 * present. When both were present, the primary constructor is called directly. Otherwise the
 * synthetic defaults constructor is found once by reflection, cached in constructorRef and invoked
 * with the mask. toJson writes every property in declaration order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes Moshi only to fetch the per-type adapters at construction; instances keep no per-call
 * state besides the cached constructor.
 */
class ShareReservationBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareReservationBody>() {
    /**
     * Key order here is the contract for selectName: each index is the matching when branch below
     * and the constructor parameter position, so adding or reordering a key means updating both
     * and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conceptId",
            "unitId",
            "arriveTime",
            "email",
            "firstName",
            "lastName",
            "mobileNumber",
            "partySize",
            "receivePromotions",
            "reservationDate",
            "specialOccasion",
            "occasion",
            "shareEmails",
            "shareMessage")

    /**
     * One adapter per value type is shared by all properties of that type; the trailing name is
     * the first property using it, and the per-property null rules are enforced in fromJson
     * instead.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType
            ?: error("javaPrimitiveType should not be null"), emptySet(), "conceptId")

    /**
     * arriveTime is declared as Any?, so its value is decoded by Moshi's adapter for Object, whose
     * result type follows the JSON shape (map, list, string, number or boolean).
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "arriveTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType
            ?: error("javaPrimitiveType should not be null"), emptySet(), "receivePromotions")

    /**
     * Same String type as stringAdapter, kept separate for specialOccasion and occasion, whose
     * null results are accepted as they are.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "specialOccasion")

    @Volatile
    private var constructorRef: Constructor<ShareReservationBody>? = null

    /**
     * Fixed description for debugging output; 42 is only the StringBuilder's initial capacity.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ShareReservationBody").append(')')
    }

    /**
     * Reads one JSON object. An absent required property throws missingProperty at construction,
     * and an explicit JSON null for a non-null property throws unexpectedNull at once. Unknown
     * keys are skipped, and a repeated key keeps its last value.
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
        // Starts non-null because newInstance must unbox it into a primitive boolean parameter,
        // even when the mask tells the constructor to use its own default.
        var receivePromotions: Boolean? = false
        var reservationDate: String? = null
        var specialOccasion: String? = null
        var occasion: String? = null
        var shareEmails: String? = null
        var shareMessage: String? = null

        reader.beginObject()

        // One bit per constructor parameter, all set (-1) at the start; a set bit means that
        // parameter takes its default. Only bits 2 (arriveTime) and 8 (receivePromotions) are ever
        // cleared, since only those parameters have defaults.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value must be consumed so the reader stays positioned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here fails at once with the property name and reader path,
                    // rather than later as a missing property.
                    conceptId = intAdapter.fromJson(reader)
                    if (conceptId == null) {
                        throw Util.unexpectedNull("conceptId", "conceptId", reader)
                    }
                }
                1 -> {
                    unitId = intAdapter.fromJson(reader)
                    if (unitId == null) {
                        throw Util.unexpectedNull("unitId", "unitId", reader)
                    }
                }
                2 -> {
                    arriveTime = nullableAnyAdapter.fromJson(reader)
                    // Clears bit 2 (0x4) even when the decoded value is null, so an explicit JSON
                    // null is passed through rather than defaulted.
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                4 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) {
                        throw Util.unexpectedNull("firstName", "firstName", reader)
                    }
                }
                5 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) {
                        throw Util.unexpectedNull("lastName", "lastName", reader)
                    }
                }
                6 -> {
                    mobileNumber = stringAdapter.fromJson(reader)
                    if (mobileNumber == null) {
                        throw Util.unexpectedNull("mobileNumber", "mobileNumber", reader)
                    }
                }
                7 -> {
                    partySize = intAdapter.fromJson(reader)
                    if (partySize == null) {
                        throw Util.unexpectedNull("partySize", "partySize", reader)
                    }
                }
                8 -> {
                    receivePromotions = booleanAdapter.fromJson(reader)
                    if (receivePromotions == null) {
                        throw Util.unexpectedNull("receivePromotions", "receivePromotions", reader)
                    }
                    // Clears bit 8 (0x100), the parameter index of receivePromotions; this runs
                    // only after the null check passes.
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    reservationDate = stringAdapter.fromJson(reader)
                    if (reservationDate == null) {
                        throw Util.unexpectedNull("reservationDate", "reservationDate", reader)
                    }
                }
                10 -> {
                    // No mask bit: these parameters have no default, so an absent key simply
                    // leaves null.
                    specialOccasion = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    occasion = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    shareEmails = stringAdapter.fromJson(reader)
                    if (shareEmails == null) {
                        throw Util.unexpectedNull("shareEmails", "shareEmails", reader)
                    }
                }
                13 -> {
                    shareMessage = stringAdapter.fromJson(reader)
                    if (shareMessage == null) {
                        throw Util.unexpectedNull("shareMessage", "shareMessage", reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0xfffffefb is -1 with bits 0x4 and 0x100 cleared, so this test is true only if both
        // arriveTime and receivePromotions were read. Example: JSON without arriveTime gives mask
        // 0xfffffeff, which fails the test and takes the reflective path with bit 2 still set.
        if (mask == 0xfffffefb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ShareReservationBody(
                conceptId = conceptId ?: throw Util.missingProperty("conceptId", "conceptId", reader),
                unitId = unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
                arriveTime = arriveTime,
                email = email ?: throw Util.missingProperty("email", "email", reader),
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName",
                        reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName",
                        reader),
                mobileNumber = mobileNumber ?: throw Util.missingProperty("mobileNumber",
                        "mobileNumber", reader),
                partySize = partySize ?: throw Util.missingProperty("partySize", "partySize",
                        reader),
                receivePromotions = receivePromotions!!,
                reservationDate = reservationDate ?: throw Util.missingProperty("reservationDate",
                        "reservationDate", reader),
                specialOccasion = specialOccasion,
                occasion = occasion,
                shareEmails = shareEmails ?: throw Util.missingProperty("shareEmails",
                        "shareEmails", reader),
                shareMessage = shareMessage ?: throw Util.missingProperty("shareMessage",
                        "shareMessage", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ShareReservationBody::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached only after a successful lookup; the type list above is the fourteen
                // properties followed by the Int mask and the marker parameter of the defaults
                // constructor.
                this.constructorRef = it
            }
            // Arguments follow parameter order, then the mask and a null marker. Required
            // properties still throw missingProperty here, while a parameter whose mask bit is set
            // gets its declared default instead of the value passed.
            return localConstructor.newInstance(
                conceptId ?: throw Util.missingProperty("conceptId", "conceptId", reader),
                unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
                arriveTime,
                email ?: throw Util.missingProperty("email", "email", reader),
                firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                mobileNumber ?: throw Util.missingProperty("mobileNumber", "mobileNumber",
                        reader),
                partySize ?: throw Util.missingProperty("partySize", "partySize", reader),
                receivePromotions,
                reservationDate ?: throw Util.missingProperty("reservationDate",
                        "reservationDate", reader),
                specialOccasion,
                occasion,
                shareEmails ?: throw Util.missingProperty("shareEmails", "shareEmails", reader),
                shareMessage ?: throw Util.missingProperty("shareMessage", "shareMessage", reader),
                mask,
                null
            )
        }
    }

    /**
     * Rejects null because every property read below assumes a value; wrapping with nullSafe()
     * handles null before this point.
     */
    override fun toJson(writer: JsonWriter, value_: ShareReservationBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every property in declaration order, defaulted ones included; whether a null
        // arriveTime, specialOccasion or occasion appears as JSON null depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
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
