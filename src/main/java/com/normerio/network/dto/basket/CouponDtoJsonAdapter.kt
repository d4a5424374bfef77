/*
 * Reads and writes CouponDto as a JSON object with the keys couponcode and description, both
 * passed through one nullable-string adapter. fromJson ignores unknown keys and clears one mask
 * bit for each known key it sees. If both keys were seen it calls the constructor directly;
 * otherwise it passes the mask to Kotlin's defaults constructor, which is looked up by reflection
 * once and kept in constructorRef.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class CouponDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CouponDto>() {
    private val options = JsonReader.Options.of("couponcode", "description")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "couponcode")

    @Volatile
    private var constructorRef: Constructor<CouponDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CouponDto)"

    override fun fromJson(reader: JsonReader): CouponDto {
        var couponcode: String? = null
        var description: String? = null

        reader.beginObject()
        // A bit left set marks a property missing from the JSON, to be defaulted
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    couponcode = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // kept rather than replaced by the declared default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared; a body with only couponcode leaves the mask at -1
        // and ~1 = -2.
        if (mask == -4) {
            return CouponDto(couponcode = couponcode, description = description)
        }

        val ctor = constructorRef
            ?: CouponDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }

        // Each set bit makes the defaults constructor use the declared default for that parameter;
        // the final null fills the DefaultConstructorMarker slot.
        return ctor.newInstance(couponcode, description, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CouponDto?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("couponcode")
        nullableStringAdapter.toJson(writer, value_.couponcode)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
