/*
 * Reads and writes ReservationProperties as a JSON object with the single key pushs, and hands the
 * list to a Moshi adapter for List<Push>. fromJson uses a bit mask to record whether pushs
 * appeared. A missing key then falls back to the constructor default instead of an explicit null.
 * The reflective default-arguments constructor is looked up only when it is needed, and it is
 * cached in a volatile field shared across calls.
 */
package com.normerio.domain.model.braze

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class ReservationPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<ReservationProperties>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pushs")

    private val nullableListOfPushAdapter: JsonAdapter<List<Push>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Push::class.java),
                    emptySet(), "pushs")

    @Volatile
    private var constructorRef: Constructor<ReservationProperties>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("ReservationProperties")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ReservationProperties {
        var pushs: List<Push>? = null
        // Bit 0 set means pushs was absent. Clearing it records that the key was read, even when
        // its value was null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pushs = nullableListOfPushAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With pushs present, -1 and 0xfffffffe gives 0xfffffffe, so the plain constructor runs.
        // With pushs absent, the mask stays -1 and is passed to the constructor taking the mask,
        // so the default value applies.
        if (mask0 == 0xfffffffe.toInt()) {
            return ReservationProperties(
                    pushs = pushs
            )
        } else {
            val localConstructor: Constructor<ReservationProperties> = constructorRef
                    ?: ReservationProperties::class.java.getDeclaredConstructor(List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            return localConstructor.newInstance(
                    pushs,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReservationProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pushs")
        nullableListOfPushAdapter.toJson(writer, value_.pushs)
        writer.endObject()
    }
}
