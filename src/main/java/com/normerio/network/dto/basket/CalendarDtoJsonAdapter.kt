/*
 * Converts CalendarDto to and from a JSON object with the keys label, ranges and type, handing
 * each value to a Moshi adapter fetched once in the constructor. fromJson fills local variables
 * and records in a bit mask which keys it saw. If every key appeared, it calls the constructor
 * directly; otherwise it uses Kotlin's synthetic defaults constructor, found by reflection and
 * cached. toJson writes the three keys in a fixed order.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class CalendarDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CalendarDto>() {
    /**
     * The order of the keys sets the indices selectName returns: label 0, ranges 1, type 2, and
     * any other key gives -1.
     */
    private val options = JsonReader.Options.of("label", "ranges", "type")

    /**
     * Shared by label and type, since both are nullable strings with no qualifiers.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")
    private val nullableListOfDateRangeDtoAdapter: JsonAdapter<List<DateRangeDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DateRangeDto::class.java),
            emptySet(),
            "ranges",
        )

    @Volatile
    private var constructorRef: Constructor<CalendarDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CalendarDto)"

    override fun fromJson(reader: JsonReader): CalendarDto {
        var label: String? = null
        var ranges: List<DateRangeDto>? = null
        var type: String? = null

        reader.beginObject()
        // A bit left set marks a property missing from the JSON, to be defaulted
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ranges = nullableListOfDateRangeDtoAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared, so every key appeared; if only label and type came,
        // mask is -1 and ~1 and ~4 = -6, and bit 1 tells the defaults constructor to use the
        // default for ranges.
        if (mask == -8) {
            return CalendarDto(label = label, ranges = ranges, type = type)
        }

        val ctor = constructorRef
            ?: CalendarDto::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }

        return ctor.newInstance(label, ranges, type, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CalendarDto?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("ranges")
        nullableListOfDateRangeDtoAdapter.toJson(writer, value_.ranges)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
