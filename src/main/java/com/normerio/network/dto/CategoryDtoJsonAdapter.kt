/*
 * Converts CategoryDto to and from JSON objects with Moshi. Each property is delegated to a child
 * adapter built once from the supplied Moshi instance. fromJson matches keys against a fixed name
 * table and records which properties appeared in a bitmask. It then builds the object through the
 * primary constructor when every key appeared, and otherwise through a defaults constructor found
 * by reflection and cached in a volatile field. toJson writes all six properties in a fixed order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class CategoryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryDto>() {
    /**
     * Looked up on the first read that lacks a property and reused afterwards; volatile makes the
     * stored reference visible to other threads sharing this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<CategoryDto>? = null

    /**
     * selectName returns a key's position in this list, so the order must match the branch numbers
     * in fromJson: description is 0 and products is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description",
        "id",
        "imageDtos",
        "metadata",
        "name",
        "products")

    /**
     * Shared by description and name; the trailing string names the property for Moshi's error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "id")

    private val nullableListOfImageDtoAdapter: JsonAdapter<List<ImageDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ImageDto::class.java),
        emptySet(), "imageDtos")

    private val nullableListOfMetadataDtoAdapter: JsonAdapter<List<MetadataDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MetadataDto::class.java),
        emptySet(), "metadata")

    private val nullableListOfProductDtoAdapter: JsonAdapter<List<ProductDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductDto::class.java),
        emptySet(), "products")

    /**
     * Capacity 33 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(", 11
     * of "CategoryDto" and one ")".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CategoryDto").append(')') }

    override fun fromJson(reader: JsonReader): CategoryDto {
        // Bits still set mark properties absent from the JSON; the defaults constructor fills those in.
        var mask0 = -1
        var description: String? = null
        var id: Long? = null
        var imageDtos: List<ImageDto>? = null
        var metadata: List<MetadataDto>? = null
        var name: String? = null
        var products: List<ProductDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    imageDtos = nullableListOfImageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    metadata = nullableListOfMetadataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    products = nullableListOfProductDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unrecognised keys are consumed together with their values and ignored, so
                    // extra fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all six bits from -1 leaves -64 (-1 and not 0x3F), so this path runs only when
        // every key appeared, even with a null value; a body with just "id" and "name" leaves -19
        // and falls through to the defaults constructor.
        if (mask0 == -64) {
            return CategoryDto(
                description = description,
                id = id,
                imageDtos = imageDtos,
                metadata = metadata,
                name = name,
                products = products
            )
        }
        // The parameter list is the six properties, then the int mask, then the marker type,
        // matching the arguments below, where null is passed for the marker.
        val localConstructor: Constructor<CategoryDto> = this.constructorRef
            ?: CategoryDto::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
                List::class.java, List::class.java, String::class.java, List::class.java,
                Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(description, id, imageDtos, metadata, name, products, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CategoryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, null values included; the writer's serializeNulls setting decides
        // whether null properties appear in the output.
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("imageDtos")
        nullableListOfImageDtoAdapter.toJson(writer, value_.imageDtos)
        writer.name("metadata")
        nullableListOfMetadataDtoAdapter.toJson(writer, value_.metadata)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("products")
        nullableListOfProductDtoAdapter.toJson(writer, value_.products)
        writer.endObject()
    }
}
