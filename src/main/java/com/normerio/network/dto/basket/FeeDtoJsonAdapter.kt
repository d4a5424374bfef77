/*
 * Converts FeeDto to and from a JSON object with the keys amount, description and note. Amount
 * goes through a boxed Float adapter, and both text fields share a nullable-string adapter.
 * fromJson clears one mask bit per key it reads, skipping unknown keys. When a key is absent, the
 * mask goes to Kotlin's synthetic defaults constructor, fetched by reflection once and cached.
 * toJson writes the three properties in a fixed order.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class FeeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FeeDto>() {
    private val options = JsonReader.Options.of("amount", "description", "note")

    /**
     * javaObjectType asks Moshi for the boxed Float adapter, so a JSON null gives a null amount.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "amount")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<FeeDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FeeDto)"

    override fun fromJson(reader: JsonReader): FeeDto {
        var amount: Float? = null
        var description: String? = null
        var note: String? = null

        reader.beginObject()
        // A bit left set marks a property missing from the JSON, to be defaulted
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask reaches -8 only when all three keys appeared; a body with amount alone gives -1
        // and ~1 = -2.
        if (mask == -8) {
            return FeeDto(amount = amount, description = description, note = note)
        }

        // The parameter types must match the synthetic constructor: boxed Float, two Strings, the
        // int mask and the marker; any mismatch makes getDeclaredConstructor throw
        // NoSuchMethodException.
        val ctor = constructorRef
            ?: FeeDto::class.java.getDeclaredConstructor(
                Float::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { constructorRef = it }

        return ctor.newInstance(amount, description, note, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: FeeDto?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        // A name is emitted for every property, but when the writer's serializeNulls is off, Moshi
        // drops any name whose value is null.
        writer.name("amount")
        nullableFloatAdapter.toJson(writer, value_.amount)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }
}
