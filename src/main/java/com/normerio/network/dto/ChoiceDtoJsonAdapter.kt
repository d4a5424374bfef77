/*
 * Converts ChoiceDto to and from JSON with Moshi, using child adapters taken from the given Moshi
 * instance; one nullable Int adapter serves indent, metric and quantity. fromJson treats id as
 * required: an explicit null fails at once, and a missing key fails after the object closes, on
 * both construction paths. The seven other properties are tracked in a bitmask. That mask chooses
 * between the primary constructor and a cached defaults constructor found by reflection. toJson
 * always writes all eight keys in a fixed order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class ChoiceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChoiceDto>() {
    /**
     * Filled on the first read that omits an optional property and reused afterwards; volatile
     * publishes the reference to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ChoiceDto>? = null

    /**
     * Positions here are the numbers selectName returns and fromJson matches, so id is 2 and
     * quantity is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cost",
        "customfields",
        "id",
        "indent",
        "metric",
        "name",
        "optionid",
        "quantity")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "cost")

    private val nullableListOfCustomFieldDtoAdapter: JsonAdapter<List<CustomFieldDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CustomFieldDto::class.java),
        emptySet(), "customfields")

    /**
     * Uses the primitive long type because id is a non-null Long with no default.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "indent")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "optionid")

    /**
     * 31 is the exact length of "GeneratedJsonAdapter(ChoiceDto)": 21 plus 9 plus 1 characters.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ChoiceDto").append(')') }

    override fun fromJson(reader: JsonReader): ChoiceDto {
        // Bits still set mark optional properties absent from the JSON; "id" is required and has no bit.
        var mask0 = -1
        var cost: Double? = null
        var customfields: List<CustomFieldDto>? = null
        // Kept nullable so that a missing id can be detected after the loop.
        var id: Long? = null
        var indent: Int? = null
        var metric: Int? = null
        var name: String? = null
        var optionid: Long? = null
        var quantity: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cost = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    customfields = nullableListOfCustomFieldDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // No mask bit is cleared here; only whether a non-null id arrived matters.
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonFieldExceptions.unexpectedNull("id", "id", reader)
                    }
                }
                3 -> {
                    indent = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    metric = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    optionid = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    quantity = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the seven optional bits 0x1, 0x2 and 0x8 through 0x80 (together 0xFB) from -1
        // gives -252; a body with only "id" and "cost" leaves -2 instead, so the defaults
        // constructor supplies the other six.
        if (mask0 == -252) {
            if (id == null) {
                throw JsonFieldExceptions.missingProperty("id", "id", reader)
            }
            return ChoiceDto(
                cost = cost,
                customfields = customfields,
                id = id,
                indent = indent,
                metric = metric,
                name = name,
                optionid = optionid,
                quantity = quantity
            )
        }
        // Here id is a primitive long, followed by the int mask and the marker type, matching the
        // arguments passed to newInstance below.
        val localConstructor: Constructor<ChoiceDto> = this.constructorRef
            ?: ChoiceDto::class.java.getDeclaredConstructor(Double::class.javaObjectType, List::class.java,
                Long::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaObjectType,
                String::class.java, Long::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // This path is also reached when id is absent; without the check, null would go to the
        // primitive long parameter and newInstance would fail with a less specific error.
        if (id == null) {
            throw JsonFieldExceptions.missingProperty("id", "id", reader)
        }
        return localConstructor.newInstance(cost, customfields, id, indent, metric, name, optionid, quantity,
            mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ChoiceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values are passed to the writer too, and its serializeNulls setting decides whether
        // those keys appear.
        writer.beginObject()
        writer.name("cost")
        nullableDoubleAdapter.toJson(writer, value_.cost)
        writer.name("customfields")
        nullableListOfCustomFieldDtoAdapter.toJson(writer, value_.customfields)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("indent")
        nullableIntAdapter.toJson(writer, value_.indent)
        writer.name("metric")
        nullableIntAdapter.toJson(writer, value_.metric)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("optionid")
        nullableLongAdapter.toJson(writer, value_.optionid)
        writer.name("quantity")
        nullableIntAdapter.toJson(writer, value_.quantity)
        writer.endObject()
    }
}
