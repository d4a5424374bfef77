/*
 * Converts RecentOrderProductDto to and from a JSON object with Moshi. fromJson matches keys by
 * index through options and hands each value to a per-type adapter built once from the Moshi
 * instance. It also keeps a bit mask of which of the two defaulted properties appeared. When both
 * appeared it calls the primary constructor; otherwise it calls Kotlin's default-argument
 * constructor, found by reflection and cached in constructorRef. toJson writes all eight keys in a
 * fixed order.
 */
package com.normerio.network.dto.order

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

internal class RecentOrderProductDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecentOrderProductDto>() {
    @Volatile
    private var constructorRef: Constructor<RecentOrderProductDto>? = null

    /**
     * Index order here must match the when branches in fromJson: chainproductid is 0, id is 2 and
     * totalcost is 7.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "chainproductid", "choices", "id", "custompassthroughdata", "name",
            "quantity", "specialinstructions", "totalcost"
        )

    /**
     * Shared by chainProductId and productId; the boxed Java type lets the value be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "chainProductId")

    private val nullableListOfRecentOrderChoiceDtoAdapter: JsonAdapter<List<RecentOrderChoiceDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RecentOrderChoiceDto::class.java),
            emptySet(), "choices"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "custompassthroughdata")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "quantity")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "totalcost")


    override fun fromJson(reader: JsonReader): RecentOrderProductDto {
        var chainProductId: Long? = null
        var productId: Long? = null
        var choices: List<RecentOrderChoiceDto>? = null
        var customPassthroughData: String? = null
        var name: String? = null
        var quantity: Int? = null
        var specialInstructions: String? = null
        var totalCost: Float? = null
        // A bit is cleared for each property with a default value that was read
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    chainProductId = nullableLongAdapter.fromJson(reader)
                    // Bit 0 stands for chainProductId, the first constructor parameter; clearing
                    // it makes the default constructor use the passed value, even a JSON null.
                    mask = mask and 1.inv()
                }
                1 -> choices = nullableListOfRecentOrderChoiceDtoAdapter.fromJson(reader)
                2 -> {
                    productId = nullableLongAdapter.fromJson(reader)
                    // productId is the third constructor parameter, so its bit is bit 2, with
                    // value 4.
                    mask = mask and 4.inv()
                }
                3 -> customPassthroughData = nullableStringAdapter.fromJson(reader)
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> quantity = nullableIntAdapter.fromJson(reader)
                6 -> specialInstructions = nullableStringAdapter.fromJson(reader)
                7 -> totalCost = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for keys not in options; the key and its whole value
                    // are skipped so reading goes on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaulted properties were present, so no defaults are needed
        if (mask == -6) {
            // Worked case: -1 with the bits of value 1 and 4 cleared is ...11111010, which is -6.
            // Missing keys for the other, non-defaulted properties just leave them null.
            return RecentOrderProductDto(
                chainProductId = chainProductId,
                productId = productId,
                choices = choices,
                custompassthroughdata = customPassthroughData,
                name = name,
                quantity = quantity,
                specialinstructions = specialInstructions,
                totalcost = totalCost
            )
        }
        // The signature is the eight property types in declaration order, then the Int mask and
        // the marker type that selects Kotlin's synthetic default-argument constructor.
        val localConstructor = this.constructorRef
            ?: RecentOrderProductDto::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                List::class.java,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Float::class.javaObjectType,
                Int::class.javaPrimitiveType,
                JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments follow declaration order, with choices before productId; a set bit makes the
        // constructor use that property's default instead of the passed null.
        return localConstructor.newInstance(
            chainProductId,
            choices,
            productId,
            customPassthroughData,
            name,
            quantity,
            specialInstructions,
            totalCost,
            mask,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RecentOrderProductDto?
    ) {
        // This adapter does not accept null; callers writing a possibly-null DTO must wrap it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its property is null, and the key id carries productId.
        writer.name("chainproductid")
        nullableLongAdapter.toJson(writer, value.chainProductId)
        writer.name("choices")
        nullableListOfRecentOrderChoiceDtoAdapter.toJson(writer, value.choices)
        writer.name("id")
        nullableLongAdapter.toJson(writer, value.productId)
        writer.name("custompassthroughdata")
        nullableStringAdapter.toJson(writer, value.custompassthroughdata)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("quantity")
        nullableIntAdapter.toJson(writer, value.quantity)
        writer.name("specialinstructions")
        nullableStringAdapter.toJson(writer, value.specialinstructions)
        writer.name("totalcost")
        nullableFloatAdapter.toJson(writer, value.totalcost)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RecentOrderProductDto)"
    }
}
