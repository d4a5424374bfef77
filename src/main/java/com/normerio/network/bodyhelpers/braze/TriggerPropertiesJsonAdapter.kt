/*
 * Converts TriggerProperties to and from a JSON object whose snake_case keys are listed in
 * options. fromJson walks the object once and matches each key by its index in options. Each value
 * is decoded by one of three shared delegate adapters, while an Int bitmask records which
 * defaultable parameters appeared. After the object closes, the mask chooses between the primary
 * constructor and a reflectively found defaults constructor, which is cached in constructorRef
 * after first use. toJson writes all seven keys back in a fixed order.
 */
package com.normerio.network.bodyhelpers.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonFieldExceptions

import java.lang.reflect.Constructor

/**
 * Reads and writes TriggerProperties. Only reservationPartyKey, dorveToEventName and
 * reservationOccasion can be left out of the JSON; the other four must be present and non-null.
 */
class TriggerPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<TriggerProperties>() {
    @Volatile
    private var constructorRef: Constructor<TriggerProperties>? = null

    /**
     * The order must match the when-branch indexes in fromJson, because selectName returns the
     * matched key's position. Reordering this list routes values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "reservation_party_key",
        "special_reservation_event_name",
        "restaurant_name",
        "reservation_time",
        "reservation_party_size",
        "reservation_occasion",
        "reservation_time_offset",
    )

    /**
     * Shared by all three optional strings. A JSON null comes back as null and is stored as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        kotlin.collections.emptySet(),
        "reservationPartyKey",
    )

    /**
     * Shared by the three required strings. It still returns null for a JSON null, so each call
     * site turns that into unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        kotlin.collections.emptySet(),
        "restaurantName",
    )
    /**
     * Reads the primitive long offset. A JSON null here is rejected with unexpectedNull rather
     * than replaced by a default.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        kotlin.collections.emptySet(),
        "reservationTimeOffset",
    )

    /**
     * The capacity of 39 is the exact result length: 21 prefix characters, 17 for the class name
     * and the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(39)
        .apply {
            append("GeneratedJsonAdapter(")
            append("TriggerProperties")
            append(')')
        }
        .toString()

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value. A required key
     * that appears as null fails at once with unexpectedNull. One that never appears fails with
     * missingProperty after the object ends.
     */
    override fun fromJson(reader: JsonReader): TriggerProperties {
        reader.beginObject()
        // Bits are cleared for each parameter with a default value that was present in the JSON
        var mask = -1
        // Every local starts as null, so after the loop null means the key was absent. For the
        // optional keys it can also mean the key was present with an explicit null.
        var reservationPartyKey: String? = null
        var dorveToEventName: String? = null
        var restaurantName: String? = null
        var reservationTime: String? = null
        var reservationPartySize: String? = null
        var reservationOccasion: String? = null
        var reservationTimeOffset: Long? = null
        while (reader.hasNext()) {
            // -1 means a key not in options. Both its name and its value must be consumed, or the
            // reader would be left in the middle of an entry.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    reservationPartyKey = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null. An explicit null is
                    // therefore passed to the constructor instead of the declared default.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    dorveToEventName = nullableStringAdapter.fromJson(reader)
                    // Each bit's position is the constructor parameter index: 0x1 is parameter 0
                    // and 0x2 is parameter 1. Required keys clear no bit.
                    mask = mask and 0x2.inv()
                }

                2 -> restaurantName = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                    "restaurantName",
                    "restaurant_name",
                    reader,
                )

                3 -> reservationTime = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                    "reservationTime",
                    "reservation_time",
                    reader,
                )

                4 -> reservationPartySize = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                    "reservationPartySize",
                    "reservation_party_size",
                    reader,
                )

                5 -> {
                    reservationOccasion = nullableStringAdapter.fromJson(reader)
                    // 0x20 is bit 5, matching reservationOccasion's place as the sixth constructor
                    // parameter.
                    mask = mask and 0x20.inv()
                }

                6 -> reservationTimeOffset = longAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                    "reservationTimeOffset",
                    "reservation_time_offset",
                    reader,
                )
            }
        }
        reader.endObject()
        // All parameters with default values were present, so the primary constructor can be used
        if (mask == -36) {
            // The primary path needs all three optional keys present: -1 - 1 - 2 - 32 = -36.
            // Required keys can still be missing here, hence the missingProperty checks on each
            // argument.
            return TriggerProperties(
                reservationPartyKey = reservationPartyKey,
                dorveToEventName = dorveToEventName,
                restaurantName = restaurantName ?: throw JsonFieldExceptions.missingProperty("restaurantName", "restaurant_name", reader),
                reservationTime = reservationTime ?: throw JsonFieldExceptions.missingProperty(
                    "reservationTime",
                    "reservation_time",
                    reader,
                ),
                reservationPartySize = reservationPartySize ?: throw JsonFieldExceptions.missingProperty(
                    "reservationPartySize",
                    "reservation_party_size",
                    reader,
                ),
                reservationOccasion = reservationOccasion,
                reservationTimeOffset = reservationTimeOffset ?: throw JsonFieldExceptions.missingProperty(
                    "reservationTimeOffset",
                    "reservation_time_offset",
                    reader,
                ),
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing values
        val localConstructor: Constructor<TriggerProperties> = this.constructorRef
            ?: TriggerProperties::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Example: JSON lacking only reservation_occasion ends with mask -1 & ~0x1 & ~0x2 = -4,
        // with bit 0x20 still set, so this constructor supplies the default for that one
        // parameter. The lookup signature must list six Strings, a primitive long, the Int mask
        // and the marker type in parameter order. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            reservationPartyKey,
            dorveToEventName,
            restaurantName ?: throw JsonFieldExceptions.missingProperty("restaurantName", "restaurant_name", reader),
            reservationTime ?: throw JsonFieldExceptions.missingProperty(
                "reservationTime",
                "reservation_time",
                reader,
            ),
            reservationPartySize ?: throw JsonFieldExceptions.missingProperty(
                "reservationPartySize",
                "reservation_party_size",
                reader,
            ),
            reservationOccasion,
            reservationTimeOffset ?: throw JsonFieldExceptions.missingProperty(
                "reservationTimeOffset",
                "reservation_time_offset",
                reader,
            ),
            mask,
            null,
        )
    }

    /**
     * Every key is written, optional ones included. Whether a null optional value reaches the
     * output depends on the writer's serializeNulls setting. A null object throws instead of
     * producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TriggerProperties?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("reservation_party_key")
        nullableStringAdapter.toJson(writer, value.reservationPartyKey)
        writer.name("special_reservation_event_name")
        nullableStringAdapter.toJson(writer, value.dorveToEventName)
        writer.name("restaurant_name")
        stringAdapter.toJson(writer, value.restaurantName)
        writer.name("reservation_time")
        stringAdapter.toJson(writer, value.reservationTime)
        writer.name("reservation_party_size")
        stringAdapter.toJson(writer, value.reservationPartySize)
        writer.name("reservation_occasion")
        nullableStringAdapter.toJson(writer, value.reservationOccasion)
        writer.name("reservation_time_offset")
        longAdapter.toJson(writer, value.reservationTimeOffset)
        writer.endObject()
    }
}
