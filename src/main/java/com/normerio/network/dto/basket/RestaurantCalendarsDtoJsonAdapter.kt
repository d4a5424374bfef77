/*
 * Converts JSON objects to and from RestaurantCalendarsDto by reading and writing its single
 * calendar field through a Moshi list adapter. While reading, fromJson records in a bit mask
 * whether calendar appeared. If it did, the public constructor is called directly. If not,
 * Kotlin's default-arguments constructor is found by reflection, cached, and given the mask so the
 * field's default applies. toJson writes the one field and rejects a null DTO.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class RestaurantCalendarsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RestaurantCalendarsDto>() {
    /**
     * selectName returns index 0 for a calendar key and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("calendar")

    private val nullableListOfCalendarDtoAdapter: JsonAdapter<List<CalendarDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CalendarDto::class.java),
            emptySet(), "calendar")

    /**
     * Volatile so a constructor looked up on one thread is visible to others; if two threads race,
     * both look up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RestaurantCalendarsDto>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RestaurantCalendarsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): RestaurantCalendarsDto {
        var calendar: List<CalendarDto>? = null
        // Starts with every bit set, and bit 0 is cleared once calendar is read, so a set bit
        // means the parameter was absent and its default should apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    calendar = nullableListOfCalendarDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bit 0 of -1 gives exactly 0xfffffffe, so this holds only when calendar was
        // present, even as JSON null, and the plain constructor can take the read value.
        return if (mask0 == 0xfffffffe.toInt()) {
            RestaurantCalendarsDto(
                calendar = calendar
            )
        } else {
            // The extra int and marker parameters select Kotlin's synthetic default-arguments
            // constructor, which is looked up on the first parse that lacks calendar and reused
            // afterwards.
            val localConstructor: Constructor<RestaurantCalendarsDto> = constructorRef ?:
                RestaurantCalendarsDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The mask still has bit 0 set, which tells this constructor to use calendar's default
            // of null, and the marker argument is passed as null.
            localConstructor.newInstance(
                calendar,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RestaurantCalendarsDto?) {
        // A null DTO throws here, so callers who need null output must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("calendar")
        nullableListOfCalendarDtoAdapter.toJson(writer, value_.calendar)
        writer.endObject()
    }
}
