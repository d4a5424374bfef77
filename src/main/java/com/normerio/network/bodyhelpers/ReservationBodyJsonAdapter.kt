/*
 * Converts ReservationBody to and from JSON with Moshi. fromJson reads fields by name in any
 * order, tracks which defaulted fields appeared in a bit mask, and then builds the object. It uses
 * the primary constructor when both defaulted fields were present, and otherwise uses the Kotlin
 * default-argument constructor found by reflection and cached. toJson writes every field in
 * declaration order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ReservationBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReservationBody>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * and the mask bit numbers both depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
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
        )

    /**
     * Each adapter is shared by every field of its type, and each non-null field pairs its read
     * with an unexpectedNull check in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "conceptId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "locationCode")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "receivePromotions")

    /**
     * A separate adapter is needed because partyKey is the only field that may be null in the
     * JSON.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "partyKey")

    @Volatile
    private var constructorRef: Constructor<ReservationBody>? = null

    override fun fromJson(reader: JsonReader): ReservationBody {
        var conceptId: Int? = null
        var unitId: Int? = null
        var locationCode: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var mobileNumber: String? = null
        var partySize: Int? = null
        var email: String? = null
        // Starts as false because the value is always passed on; when the field is absent its mask
        // bit stays set and the constructor ignores this value.
        var receivePromotions = false
        var reservationDate: String? = null
        var specialOccasion: String? = null
        var partyKey: String? = null
        var source: String? = null
        // Bits cleared here mark the defaulted parameters that were present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name is not consumed by selectName, so both skipName and skipValue are
            // needed to ignore unknown fields; a repeated known key simply overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null field fails right away with unexpectedNull,
                // which reports the reader's path.
                0 ->
                    conceptId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("conceptId", "conceptId", reader)
                1 ->
                    unitId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("unitId", "unitId", reader)
                2 ->
                    locationCode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("locationCode", "locationCode", reader)
                3 ->
                    firstName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                4 ->
                    lastName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                5 ->
                    mobileNumber =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mobileNumber", "mobileNumber", reader)
                6 ->
                    partySize =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("partySize", "partySize", reader)
                7 ->
                    email =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("email", "email", reader)
                8 -> {
                    receivePromotions =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("receivePromotions", "receivePromotions", reader)
                    // 0x100 is bit 8, the position of receivePromotions among the thirteen
                    // constructor parameters.
                    mask0 = mask0 and 0x100.inv()
                }
                9 ->
                    reservationDate =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("reservationDate", "reservationDate", reader)
                10 ->
                    specialOccasion =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("specialOccasion", "specialOccasion", reader)
                11 -> {
                    partyKey = nullableStringAdapter.fromJson(reader)
                    // 0x800 is bit 11 for partyKey; an explicit JSON null still clears the bit, so
                    // that null is passed as given.
                    mask0 = mask0 and 0x800.inv()
                }
                12 ->
                    source =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("source", "source", reader)
            }
        }
        reader.endObject()

        // Both defaulted parameters were supplied, so the primary constructor can be used directly
        if (mask0 == -2305) {
            return ReservationBody(
                conceptId = conceptId ?: throw Util.missingProperty("conceptId", "conceptId", reader),
                unitId = unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
                locationCode = locationCode ?: throw Util.missingProperty("locationCode", "locationCode", reader),
                firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
                lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
                mobileNumber = mobileNumber ?: throw Util.missingProperty("mobileNumber", "mobileNumber", reader),
                partySize = partySize ?: throw Util.missingProperty("partySize", "partySize", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                receivePromotions = receivePromotions,
                reservationDate =
                    reservationDate ?: throw Util.missingProperty("reservationDate", "reservationDate", reader),
                specialOccasion =
                    specialOccasion ?: throw Util.missingProperty("specialOccasion", "specialOccasion", reader),
                partyKey = partyKey,
                source = source ?: throw Util.missingProperty("source", "source", reader),
            )
        }

        // The signature is the thirteen declared parameter types followed by an Int mask and the
        // default-constructor marker; this is the synthetic constructor Kotlin emits for default
        // arguments.
        val localConstructor: Constructor<ReservationBody> =
            this.constructorRef
                ?: ReservationBody::class.java
                    .getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

        // The mask picks the defaults: if only partyKey appeared, mask0 is -1 with bit 11 cleared,
        // -2049, so bit 8 stays set and receivePromotions takes its default of false. The final
        // null fills the marker parameter.
        return localConstructor.newInstance(
            conceptId ?: throw Util.missingProperty("conceptId", "conceptId", reader),
            unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
            locationCode ?: throw Util.missingProperty("locationCode", "locationCode", reader),
            firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            mobileNumber ?: throw Util.missingProperty("mobileNumber", "mobileNumber", reader),
            partySize ?: throw Util.missingProperty("partySize", "partySize", reader),
            email ?: throw Util.missingProperty("email", "email", reader),
            receivePromotions,
            reservationDate ?: throw Util.missingProperty("reservationDate", "reservationDate", reader),
            specialOccasion ?: throw Util.missingProperty("specialOccasion", "specialOccasion", reader),
            partyKey,
            source ?: throw Util.missingProperty("source", "source", reader),
            mask0,
            null,
        )
    }

    /**
     * Writes all thirteen names in declaration order, and a null body is rejected unless the
     * adapter is wrapped with nullSafe.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: ReservationBody?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conceptId")
        intAdapter.toJson(writer, value_.conceptId)
        writer.name("unitId")
        intAdapter.toJson(writer, value_.unitId)
        writer.name("locationCode")
        stringAdapter.toJson(writer, value_.locationCode)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("mobileNumber")
        stringAdapter.toJson(writer, value_.mobileNumber)
        writer.name("partySize")
        intAdapter.toJson(writer, value_.partySize)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("receivePromotions")
        booleanAdapter.toJson(writer, value_.receivePromotions)
        writer.name("reservationDate")
        stringAdapter.toJson(writer, value_.reservationDate)
        writer.name("specialOccasion")
        stringAdapter.toJson(writer, value_.specialOccasion)
        writer.name("partyKey")
        // Whether a null partyKey appears in the output depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.partyKey)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.endObject()
    }

    /**
     * 37 is the exact length of "GeneratedJsonAdapter(ReservationBody)", so the builder never has
     * to grow.
     */
    override fun toString(): String =
        StringBuilder(37)
            .apply {
                append("GeneratedJsonAdapter(").append("ReservationBody")
                append(')')
            }.toString()
}
