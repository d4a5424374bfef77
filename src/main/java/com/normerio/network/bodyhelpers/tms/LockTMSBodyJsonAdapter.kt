/*
 * Reads and writes LockTMSBody JSON while keeping the Kotlin defaults for keys the JSON omits.
 * fromJson records in a bit mask which of the four keys appeared. It then builds the body directly
 * when all four were present, or otherwise through the default-filling constructor, whose lookup
 * is cached across calls. toJson writes all four keys in declaration order.
 */
package com.normerio.network.bodyhelpers.tms

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class LockTMSBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LockTMSBody>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("partySize", "dateTime", "reservationAttribute", "experience")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "partySize")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "dateTime")

    private val nullableExperienceBodyAdapter: JsonAdapter<ExperienceBody?> =
        moshi.adapter(ExperienceBody::class.java, emptySet(), "experience")

    /**
     * Set by the first read that lacks a key; being volatile, it lets later reads on other threads
     * see the constructor that was already looked up.
     */
    @Volatile
    private var constructorRef: Constructor<LockTMSBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LockTMSBody)"

    override fun fromJson(reader: JsonReader): LockTMSBody {
        var partySize: Int? = 0
        var dateTime: String? = null
        var reservationAttribute: String? = null
        var experience: ExperienceBody? = null
        // Bit i stands for parameter i and stays set while its key is absent; starting at -1 marks
        // all four as absent.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    partySize =
                        intAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull("partySize", "partySize", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    dateTime =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull("dateTime", "dateTime", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    reservationAttribute =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull("reservationAttribute", "reservationAttribute", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // Only experience accepts a JSON null, which is stored as null instead of
                    // throwing.
                    experience = nullableExperienceBodyAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF0 has only the low four bits cleared, meaning every key was read, so none of
        // the non-null assertions below can fail.
        if (mask == 0xFFFFFFF0.toInt()) {
            return LockTMSBody(
                partySize = partySize!!,
                dateTime = dateTime!!,
                reservationAttribute = reservationAttribute!!,
                experience = experience,
            )
        }
        // For {"partySize":2} the mask is 0xFFFFFFFE, so this path runs and the constructor
        // supplies the current date-time, "special-event" and a null experience for the three bits
        // still set.
        val localRef =
            constructorRef
                ?: LockTMSBody::class.java
                    .getDeclaredConstructor(
                        Int::class.javaPrimitiveType!!,
                        String::class.java,
                        String::class.java,
                        ExperienceBody::class.java,
                        Int::class.javaPrimitiveType!!,
                        JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
        // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter; arguments whose bit is
        // set are replaced by their defaults, so the placeholder values passed for them are not
        // used.
        return localRef.newInstance(partySize, dateTime, reservationAttribute, experience, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value: LockTMSBody?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("partySize")
        intAdapter.toJson(writer, value.partySize)
        writer.name("dateTime")
        stringAdapter.toJson(writer, value.dateTime)
        writer.name("reservationAttribute")
        stringAdapter.toJson(writer, value.reservationAttribute)
        // A null experience is handed to the writer as a JSON null; whether the key then appears
        // depends on the writer's serializeNulls setting.
        writer.name("experience")
        nullableExperienceBodyAdapter.toJson(writer, value.experience)
        writer.endObject()
    }
}
