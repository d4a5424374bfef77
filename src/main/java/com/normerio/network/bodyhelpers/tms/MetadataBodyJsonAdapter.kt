/*
 * Reads and writes MetadataBody JSON, where externalSystemId is required and the other two keys
 * may be null or missing. Only skipPreTimeSlotLock has a Kotlin default, so the mask tracks that
 * one key alone. reservationToken has no default and is simply null when absent. fromJson uses the
 * plain constructor when the flag key appeared, and the cached default-filling constructor
 * otherwise.
 */
package com.normerio.network.bodyhelpers.tms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class MetadataBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MetadataBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("externalSystemId", "skipPreTimeSlotLock", "reservationToken")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "externalSystemId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "skipPreTimeSlotLock")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reservationToken")

    @Volatile
    private var constructorRef: Constructor<MetadataBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MetadataBody)"

    override fun fromJson(reader: JsonReader): MetadataBody {
        var externalSystemId: String? = null
        var skipPreTimeSlotLock: Boolean? = null
        var reservationToken: String? = null
        // Bit 1 (value 2) belongs to skipPreTimeSlotLock, the second parameter, and no other bit
        // is ever cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once, but an absent key is caught only after the
                    // loop, since this field has no mask bit.
                    externalSystemId =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull("externalSystemId", "externalSystemId", reader)
                }
                1 -> {
                    skipPreTimeSlotLock = nullableBooleanAdapter.fromJson(reader)
                    // Clearing the bit marks the defaulted parameter as present.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // An absent key and a JSON null both leave null here, and the constructors
                    // accept it as an ordinary argument.
                    reservationToken = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Equal only when the flag key was read. For example,
        // {"externalSystemId":"a","skipPreTimeSlotLock":null} turns -1 into 0xfffffffd, so the
        // explicit null is passed as is.
        if (mask == 0xfffffffd.toInt()) {
            return MetadataBody(
                externalSystemId =
                    externalSystemId
                        ?: throw JsonFieldExceptions.missingProperty("externalSystemId", "externalSystemId", reader),
                skipPreTimeSlotLock = skipPreTimeSlotLock,
                reservationToken = reservationToken,
            )
        }
        // Reached when the flag key was absent; a mask of 0xffffffff tells the constructor to use
        // the default for it, and the lookup is stored in constructorRef for later calls.
        val localRef =
            constructorRef
                ?: MetadataBody::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
        return localRef.newInstance(
            externalSystemId ?: throw JsonFieldExceptions.missingProperty("externalSystemId", "externalSystemId", reader),
            skipPreTimeSlotLock,
            reservationToken,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MetadataBody?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("externalSystemId")
        stringAdapter.toJson(writer, value.externalSystemId)
        writer.name("skipPreTimeSlotLock")
        nullableBooleanAdapter.toJson(writer, value.skipPreTimeSlotLock)
        writer.name("reservationToken")
        nullableStringAdapter.toJson(writer, value.reservationToken)
        writer.endObject()
    }
}
