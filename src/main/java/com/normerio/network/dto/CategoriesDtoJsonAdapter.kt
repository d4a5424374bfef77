/*
 * Moshi adapter for CategoriesDto. fromJson reads "categories" through a List<CategoryDto> adapter
 * and "imagepath" through a String adapter, recording each key it sees in mask0. When a key is
 * absent, the object is built through the reflective defaults constructor. toJson writes both
 * keys, in that order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class CategoriesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategoriesDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories",
            "imagepath")

    /**
     * The parameterized type makes Moshi build an adapter that converts each element as a
     * CategoryDto instead of treating the list as a raw List.
     */
    private val nullableListOfCategoryDtoAdapter: JsonAdapter<List<CategoryDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CategoryDto::class.java),
            emptySet(), "categories")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imagepath")

    @Volatile
    private var constructorRef: Constructor<CategoriesDto>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CategoriesDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CategoriesDto {
        var categories: List<CategoryDto>? = null
        var imagepath: String? = null
        // Only bits 0 and 1 are used, one for "categories" and one for "imagepath".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categories = nullableListOfCategoryDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imagepath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both keys were read. For example, if only "imagepath" is present, only
        // bit 1 is cleared, which leaves 0xfffffffd, so categories takes its default through the
        // reflective constructor.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CategoriesDto(categories, imagepath)
        } else {
            // Reflectively invoke the synthetic defaults constructor marked with DefaultConstructorMarker
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CategoriesDto> = this.constructorRef ?:
                CategoriesDto::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                        Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(categories, imagepath, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CategoriesDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        nullableListOfCategoryDtoAdapter.toJson(writer, value_.categories)
        writer.name("imagepath")
        nullableStringAdapter.toJson(writer, value_.imagepath)
        writer.endObject()
    }
}
