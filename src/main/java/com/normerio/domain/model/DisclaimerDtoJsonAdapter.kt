/*
 * Converts DisclaimerDto to and from JSON with Moshi. fromJson walks the object's keys through
 * options and hands each value to a string adapter or an image-list adapter. While it reads,
 * localMask records which default-bearing constructor parameters were supplied. It then builds the
 * object either directly or through a cached reflective defaults constructor. toJson writes the
 * four keys in a fixed order, and the child adapters are resolved once from the given Moshi
 * instance when the adapter is constructed.
 */
package com.normerio.domain.model

import com.normerio.network.dto.ImageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class DisclaimerDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisclaimerDto>() {
    /**
     * The index order here fixes the selectName results: 0 is code, 1 is name, 2 is disclaimer and
     * 3 is images, while any other key gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "name", "disclaimer", "images")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "code",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    private val nullableListOfImageDtoAdapter: JsonAdapter<List<ImageDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ImageDto::class.java,
            ),
            emptySet(),
            "images",
        )

    @Volatile
    private var constructorRef: Constructor<DisclaimerDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"DisclaimerDto"})"

    override fun fromJson(reader: JsonReader): DisclaimerDto {
        // Starts with all bits set, meaning every default-bearing parameter uses its default; a
        // cleared bit marks a value that was read from JSON.
        var localMask = -1
        var localCode: String? = null
        var localName: String? = null
        var localDisclaimer: String? = null
        var localImages: List<ImageDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> localCode = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for name or disclaimer fails here with unexpectedNull,
                // while a key that is absent fails later with missingProperty.
                1 ->
                    localName =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                "name",
                                "name",
                                reader,
                            )
                2 ->
                    localDisclaimer =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                "disclaimer",
                                "disclaimer",
                                reader,
                            )
                3 -> {
                    localImages = nullableListOfImageDtoAdapter.fromJson(reader)
                    // Clears bit 3 (value 8), which stands for the fourth parameter: -1 and -9
                    // gives -9. This happens even when images is JSON null, so an explicit null
                    // overrides the default.
                    localMask = localMask and -9
                }
            }
        }
        reader.endObject()
        // Example: {"name":"A","disclaimer":"B","images":[]} leaves the mask at -9 and calls the
        // constructor directly; without the images key the mask stays -1, and the reflective path
        // lets the constructor apply the images default.
        return if (localMask == -9) {
            // All parameters with defaults are set, invoke the constuctor directly
            @Suppress("UNCHECKED_CAST")
            DisclaimerDto(
                code = localCode,
                name = localName ?: throw JsonFieldExceptions.missingProperty("name", "name", reader),
                disclaimer = localDisclaimer ?: throw JsonFieldExceptions.missingProperty("disclaimer", "disclaimer", reader),
                images = localImages,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("USELESS_CAST")
            val localConstructor: Constructor<DisclaimerDto> =
                this.constructorRef ?: DisclaimerDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing mask tells the synthetic constructor which parameters to default, and
            // the final null fills its marker parameter.
            localConstructor.newInstance(
                localCode,
                localName ?: throw JsonFieldExceptions.missingProperty("name", "name", reader),
                localDisclaimer ?: throw JsonFieldExceptions.missingProperty("disclaimer", "disclaimer", reader),
                localImages,
                localMask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DisclaimerDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written on each call, in the same order as options, and null fields are
        // passed straight to the nullable adapters.
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("disclaimer")
        stringAdapter.toJson(writer, value_.disclaimer)
        writer.name("images")
        nullableListOfImageDtoAdapter.toJson(writer, value_.images)
        writer.endObject()
    }
}
