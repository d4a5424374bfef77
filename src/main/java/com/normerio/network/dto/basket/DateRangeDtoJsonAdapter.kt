/*
 * Converts DateRangeDto to and from a JSON object with the keys end, start and weekday, all three
 * handled by one shared nullable-string adapter. fromJson reads the keys in any order, skips
 * unknown ones and tracks in a mask which keys were present. The mask decides whether it calls the
 * plain constructor or a reflected defaults constructor, which is cached in constructorRef after
 * its first lookup. toJson always emits the three names in declaration order.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class DateRangeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DateRangeDto>() {
    /**
     * selectName returns 0 for end, 1 for start, 2 for weekday and -1 for anything else, matching
     * the branches below.
     */
    private val options = JsonReader.Options.of("end", "start", "weekday")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "end")

    @Volatile
    private var constructorRef: Constructor<DateRangeDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DateRangeDto)"

    override fun fromJson(reader: JsonReader): DateRangeDto {
        var end: String? = null
        var start: String? = null
        var weekday: String? = null

        reader.beginObject()
        // A bit left set marks a property missing from the JSON, to be defaulted
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, and clearing a bit that is
                    // already cleared changes nothing.
                    end = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    start = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    weekday = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // An unknown name and its whole value, nested or not, are consumed so the loop
                    // lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With only start and weekday present, mask is -1 and ~2 and ~4 = -7, not -8, so the
        // reflective path runs and end takes its default.
        if (mask == -8) {
            return DateRangeDto(end = end, start = start, weekday = weekday)
        }

        val ctor = constructorRef
            ?: DateRangeDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }

        return ctor.newInstance(end, start, weekday, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: DateRangeDto?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("end")
        nullableStringAdapter.toJson(writer, value_.end)
        writer.name("start")
        nullableStringAdapter.toJson(writer, value_.start)
        writer.name("weekday")
        nullableStringAdapter.toJson(writer, value_.weekday)
        writer.endObject()
    }
}
