/*
 * Reads and writes DorveToBody as a JSON object for Moshi. fromJson matches each key against a
 * fixed name table and hands the value to one of five type adapters built once from the Moshi
 * instance. It also records in a bitmask which of the four defaulted properties appeared. When all
 * four appeared it calls the primary constructor; otherwise it uses reflection to call the
 * constructor Kotlin generates for default arguments, caching it in a volatile field. toJson
 * writes all fifteen properties in one fixed order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DorveToBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DorveToBody>() {
    /**
     * selectName returns a name's index in this table, so each position must match its branch
     * number in fromJson; reordering or adding names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "storeId", "storeName", "address", "telephone", "conceptId",
        "unitId", "eventId", "eventName", "eventDate", "firstName",
        "lastName", "mobileNumber", "email", "partySize", "receivePromotions"
    )

    /**
     * javaObjectType requests the boxed Long adapter, which, unlike the primitive one, accepts
     * JSON null; storeId is the only property read through it.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(
        Long::class.javaObjectType, emptySet<Annotation>(), "storeId"
    )

    /**
     * Shared by storeName, address and telephone, the three nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "storeName"
    )

    /**
     * In Kotlin Int::class.java is the primitive int class; this adapter serves conceptId, unitId,
     * eventId and partySize.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "conceptId"
    )

    /**
     * Serves the six required strings from eventName to email; each read is followed by a null
     * check that throws unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "eventName"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "receivePromotions"
    )

    /**
     * Starts null and is filled on the first fromJson call that needs default values. Volatile
     * makes the cached constructor visible across threads, and two threads racing only repeat the
     * same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DorveToBody>? = null

    override fun toString(): String {
        // Yields GeneratedJsonAdapter(DorveToBody); 44 is only the builder's starting capacity.
        return StringBuilder(44)
            .append("GeneratedJsonAdapter(")
            .append("DorveToBody")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): DorveToBody {

        reader.beginObject()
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
        // Every bit starts set, and reading storeId, storeName, address or telephone clears bit 0,
        // 1, 2 or 3, so a set bit marks a property that still needs its default. With only storeId
        // and address present, mask1 ends as -1 with bits 0 and 2 cleared, which is 0xFFFFFFFA.
        var mask1 = -1

        while (reader.hasNext()) {
            // A key absent from options yields -1. The required properties clear no bit because
            // they have no default and are checked for presence after the loop.
            when (reader.selectName(options)) {
                // Names matched, so use the correct adapters and set the correct masks
                0 -> {
                    storeId = nullableLongAdapter.fromJson(reader)
                    mask1 = mask1 and 1.inv()
                }

                1 -> {
                    storeName = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 2.inv()
                }

                2 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 4.inv()
                }

                3 -> {
                    telephone = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 8.inv()
                }

                4 -> {
                    conceptId = intAdapter.fromJson(reader)
                    // If this is a requiredProperty, check that nothing of it is null
                    if (conceptId == null) throw Util.unexpectedNull(
                        "conceptId", "conceptId", reader
                    )
                }

                5 -> {
                    unitId = intAdapter.fromJson(reader)
                    // If this is a requiredProperty, check that nothing of it is null
                    if (unitId == null) throw Util.unexpectedNull(
                        "unitId", "unitId", reader
                    )
                }

                6 -> {
                    eventId = intAdapter.fromJson(reader)
                    if (eventId == null) throw Util.unexpectedNull(
                        "eventId", "eventId", reader
                    )
                }

                7 -> {
                    eventName = stringAdapter.fromJson(reader)
                    if (eventName == null) throw Util.unexpectedNull(
                        "eventName", "eventName", reader
                    )
                }

                8 -> {
                    eventDate = stringAdapter.fromJson(reader)
                    if (eventDate == null) throw Util.unexpectedNull(
                        "eventDate", "eventDate", reader
                    )
                }

                9 -> {
                    firstName = stringAdapter.fromJson(reader)
                    if (firstName == null) throw Util.unexpectedNull(
                        "firstName", "firstName", reader
                    )
                }

                10 -> {
                    lastName = stringAdapter.fromJson(reader)
                    if (lastName == null) throw Util.unexpectedNull(
                        "lastName", "lastName", reader
                    )
                }

                11 -> {
                    mobileNumber = stringAdapter.fromJson(reader)
                    if (mobileNumber == null) throw Util.unexpectedNull(
                        "mobileNumber", "mobileNumber", reader
                    )
                }

                12 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) throw Util.unexpectedNull(
                        "email", "email", reader
                    )
                }

                13 -> {
                    partySize = intAdapter.fromJson(reader)
                    if (partySize == null) throw Util.unexpectedNull(
                        "partySize", "partySize", reader
                    )
                }

                14 -> {
                    receivePromotions = booleanAdapter.fromJson(reader)
                    if (receivePromotions == null) throw Util.unexpectedNull(
                        "receivePromotions",
                        "receivePromotions",
                        reader
                    )
                }

                -1 -> {
                    // Both the unknown name and its whole value, including any nested object or
                    // array, are consumed, so extra keys do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        // Called once hasNext is false, this consumes the closing brace; a duplicate key before it
        // simply overwrites the earlier value.
        reader.endObject()

        // All defaulted properties were read, so the primary constructor can be used
        if (mask1 == 0xfffffff0.toInt()) {
            // 0xFFFFFFF0 is the value left when all four low bits were cleared. Explicit nulls are
            // kept here, so a JSON storeId of null yields null rather than the default 0. Any
            // required property still null throws missingProperty.
            return DorveToBody(
                storeId = storeId,
                storeName = storeName,
                address = address,
                telephone = telephone,
                conceptId = conceptId ?: throw Util.missingProperty("conceptId", "conceptId", reader),
                unitId = unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
                eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
                eventName = eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
                eventDate = eventDate ?: throw Util.missingProperty("eventDate", "eventDate", reader),
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                mobileNumber = mobileNumber ?: throw Util.missingProperty("mobileNumber", "mobileNumber", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                partySize = partySize ?: throw Util.missingProperty("partySize", "partySize", reader),
                receivePromotions = receivePromotions
                    ?: throw Util.missingProperty("receivePromotions", "receivePromotions", reader)
            )
        }

        // Otherwise the synthetic defaults constructor fills in the properties left out of the mask
        var tempConstructorRef = this.constructorRef
        // The lookup runs only when the cache is empty; later calls reuse the stored constructor.
        if (tempConstructorRef == null) {
            // The synthetic signature is the fifteen parameters in declaration order with their
            // exact boxed or primitive types, then an int mask and the marker. Any mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException.
            tempConstructorRef = DorveToBody::class.java.getDeclaredConstructor(
                Long::class.javaObjectType, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }

        // The synthetic constructor replaces each parameter whose mask bit is set with its
        // declared default, so a missing storeId arrives as 0 and missing strings as null. Values
        // that were read pass through unchanged, and the trailing null fills the marker parameter.
        return tempConstructorRef.newInstance(
            storeId,
            storeName,
            address,
            telephone,
            conceptId ?: throw Util.missingProperty("conceptId", "conceptId", reader),
            unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
            eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
            eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
            eventDate ?: throw Util.missingProperty("eventDate", "eventDate", reader),
            firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            mobileNumber ?: throw Util.missingProperty("mobileNumber", "mobileNumber", reader),
            email ?: throw Util.missingProperty("email", "email", reader),
            partySize ?: throw Util.missingProperty("partySize", "partySize", reader),
            receivePromotions
                ?: throw Util.missingProperty("receivePromotions", "receivePromotions", reader),
            mask1,
            null
        )
    }

    /**
     * Writes a present instance only; callers needing null support must use the nullSafe wrapper,
     * as the exception text says.
     */
    override fun toJson(writer: JsonWriter, value_: DorveToBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fifteen names are written in the constructor's order. For the nullable properties a
        // null value goes to the writer as JSON null, and the writer's serializeNulls setting
        // decides whether that pair is emitted.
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
