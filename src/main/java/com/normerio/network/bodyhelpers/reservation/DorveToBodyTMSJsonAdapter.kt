/*
 * Converts DorveToBodyTMS to and from a JSON object with Moshi. fromJson matches each key through
 * the options table and decodes its value with one of four shared delegate adapters. It also
 * clears that key's bit in an int mask, and the final mask decides between the primary constructor
 * and a reflected synthetic default constructor, which is cached in constructorRef after first
 * use. toJson writes the same keys in the same order through the same delegates.
 */
package com.normerio.network.bodyhelpers.reservation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for DorveToBodyTMS. All fourteen keys are read and written. Absent keys
 * fall back to the class's own defaults through its synthetic constructor, but an explicit JSON
 * null is always rejected.
 */
class DorveToBodyTMSJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DorveToBodyTMS>() {

    /**
     * The position of each name here is the index selectName returns in fromJson, and index i
     * matches bit i of mask0. Reordering this list means renumbering both the branches and their
     * masks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "emailAddress", "firstName", "lastName", "mobileNumber", "occasion", "partySize", "marketingOptIn", "reservationDate",
        "specialRequest", "reservationArea", "timeSlot", "source", "callAhead", "metadata"
    )

    /**
     * Shared by all ten string keys, not only emailAddress.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "emailAddress")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "partySize")

    /**
     * Shared by marketingOptIn and callAhead.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "marketingOptIn")

    private val metadataBodyAdapter: JsonAdapter<MetadataBody> = moshi.adapter(MetadataBody::class.java, emptySet(), "metadata")

    /**
     * Caches the reflected synthetic constructor so the lookup need not repeat. Being volatile, a
     * value stored by one thread is seen by others; if two threads race, each simply stores an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DorveToBodyTMS>? = null

    /**
     * Yields "GeneratedJsonAdapter(DorveToBodyTMS)"; 47 is only the initial buffer capacity.
     */
    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("DorveToBodyTMS")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DorveToBodyTMS? {
        // Reference locals start null, and the Int and Boolean locals start at 0 and false. When a
        // key is absent, its placeholder is still passed, but its set mask bit makes the synthetic
        // constructor use the declared default instead.
        var result0: String? = null

        var result1: String? = null

        var result2: String? = null

        var result3: String? = null

        var result4: String? = null

        var result5: Int = 0

        var result6: Boolean = false

        var result7: String? = null

        var result8: String? = null

        var result9: String? = null

        var result10: String? = null

        var result11: String? = null

        var result12: Boolean = false

        var result13: MetadataBody? = null

        // Bit i stays set while key i is unseen; -1 starts with all 32 bits set, and only the low
        // 14 are ever cleared.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1, so the key is not one of the fourteen; both its name
                    // and its value are discarded.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws a JsonDataException naming the key rather than falling
                    // back to the default. A repeated key overwrites the earlier value and leaves
                    // its bit cleared.
                    result0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailAddress", "emailAddress", reader)

                    // Clears bit 0, since 0xfffffffe is -1 with only its lowest bit off. Each
                    // later branch clears the next bit, up to bit 13 for metadata.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    result2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    result3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobileNumber", "mobileNumber", reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    result4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("occasion", "occasion", reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    // partySize is index 5, so its mask 0xffffffdf is the complement of 0x20.
                    result5 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partySize", "partySize", reader)

                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    result6 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketingOptIn", "marketingOptIn", reader)

                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    result7 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reservationDate", "reservationDate", reader)

                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    result8 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialRequest", "specialRequest", reader)

                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    result9 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reservationArea", "reservationArea", reader)

                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    result10 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeSlot", "timeSlot", reader)

                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    result11 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)

                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    result12 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callAhead", "callAhead", reader)

                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    result13 = metadataBodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata", "metadata", reader)

                    // metadata is index 13, the highest bit used; 0xffffdfff is the complement of
                    // 0x2000.
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                else -> {}
            }
        }

        // Consumes the closing brace once hasNext reports no more names.
        reader.endObject()

        // 0xffffc000 is the state with bits 0 to 13 all cleared. That means every key was present
        // and decoded non-null, so the plain constructor is called and the casts below cannot
        // fail.
        return if (mask0 == 0xffffc000.toInt()) {
            DorveToBodyTMS(
                emailAddress = result0 as String,
                firstName = result1 as String,
                lastName = result2 as String,
                mobileNumber = result3 as String,
                occasion = result4 as String,
                partySize = result5,
                marketingOptIn = result6,
                reservationDate = result7 as String,
                specialRequest = result8 as String,
                reservationArea = result9 as String,
                timeSlot = result10 as String,
                source = result11 as String,
                callAhead = result12,
                metadata = result13 as MetadataBody,
            )
        } else {
            // Otherwise the synthetic constructor takes the fourteen values plus the mask and a
            // marker. Example: JSON with only emailAddress and partySize clears bits 0 and 5,
            // giving 0xffffffde; bits 1 to 4 and 6 to 13 stay set, so those twelve parameters get
            // their defaults.
            val localConstructor = constructorRef ?: DorveToBodyTMS::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, MetadataBody::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)

            // The store is unconditional, which only rewrites the same reference when the value
            // came from the cache.
            constructorRef = localConstructor

            // The trailing null fills the marker parameter, which exists only to make the
            // signature distinct.
            localConstructor.newInstance(result0, result1, result2, result3, result4, result5, result6, result7, result8, result9, result10, result11, result12, result13, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DorveToBodyTMS?) {
        // A null value throws instead of writing a JSON null; callers that need null output must
        // wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All fourteen keys are always written in options order, so the output never depends on
        // the class defaults.
        writer.beginObject()

        writer.name("emailAddress")

        stringAdapter.toJson(writer, value.emailAddress)

        writer.name("firstName")

        stringAdapter.toJson(writer, value.firstName)

        writer.name("lastName")

        stringAdapter.toJson(writer, value.lastName)

        writer.name("mobileNumber")

        stringAdapter.toJson(writer, value.mobileNumber)

        writer.name("occasion")

        stringAdapter.toJson(writer, value.occasion)

        writer.name("partySize")

        intAdapter.toJson(writer, value.partySize)

        writer.name("marketingOptIn")

        booleanAdapter.toJson(writer, value.marketingOptIn)

        writer.name("reservationDate")

        stringAdapter.toJson(writer, value.reservationDate)

        writer.name("specialRequest")

        stringAdapter.toJson(writer, value.specialRequest)

        writer.name("reservationArea")

        stringAdapter.toJson(writer, value.reservationArea)

        writer.name("timeSlot")

        stringAdapter.toJson(writer, value.timeSlot)

        writer.name("source")

        stringAdapter.toJson(writer, value.source)

        writer.name("callAhead")

        booleanAdapter.toJson(writer, value.callAhead)

        writer.name("metadata")

        // Nested content is shaped entirely by the MetadataBody adapter obtained from moshi.
        metadataBodyAdapter.toJson(writer, value.metadata)

        writer.endObject()
    }
}
