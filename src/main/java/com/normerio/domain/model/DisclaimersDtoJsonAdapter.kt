/*
 * Converts DisclaimersDto to and from JSON with Moshi, reading and writing the keys imagePath and
 * disclaimers. fromJson hands each value to a nullable string adapter or a nullable
 * DisclaimerDto-list adapter. It records in localMask whether the disclaimers key appeared. That
 * mask then picks between the plain constructor and a cached reflective defaults constructor.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class DisclaimersDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DisclaimersDto>() {
    /**
     * Names must match exactly: selectName returns 0 for imagePath, 1 for disclaimers and -1 for
     * anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imagePath", "disclaimers")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "imagePath",
        )

    private val nullableListOfDisclaimerDtoAdapter: JsonAdapter<List<DisclaimerDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DisclaimerDto::class.java,
            ),
            emptySet(),
            "disclaimers",
        )

    @Volatile
    private var constructorRef: Constructor<DisclaimersDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"DisclaimersDto"})"

    override fun fromJson(reader: JsonReader): DisclaimersDto {
        // With all bits set, every default-bearing parameter starts out as defaulted.
        var localMask = -1
        var localImagePath: String? = null
        var localDisclaimers: List<DisclaimerDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An absent imagePath stays null, because it has no default bit in the mask.
                0 -> localImagePath = nullableStringAdapter.fromJson(reader)
                1 -> {
                    localDisclaimers = nullableListOfDisclaimerDtoAdapter.fromJson(reader)
                    // Clears bit 1 (value 2), which stands for the second parameter: -1 and -3
                    // gives -3. The bit is cleared even when the value is JSON null.
                    localMask = localMask and -3
                }
            }
        }
        reader.endObject()
        // Example: {"disclaimers":null} gives mask -3 and a direct call with a null list, whereas
        // {} keeps mask -1, so the reflective constructor substitutes the emptyList() default.
        return if (localMask == -3) {
            // All parameters with defaults are set, invoke the constuctor directly
            @Suppress("UNCHECKED_CAST")
            DisclaimersDto(
                imagePath = localImagePath,
                disclaimers = localDisclaimers,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("USELESS_CAST")
            val localConstructor: Constructor<DisclaimersDto> =
                this.constructorRef ?: DisclaimersDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments follow the constructor's declared order, then the mask and a null marker.
            localConstructor.newInstance(
                localImagePath,
                localDisclaimers,
                localMask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DisclaimersDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written on every call, even when their values are null.
        writer.beginObject()
        writer.name("imagePath")
        nullableStringAdapter.toJson(writer, value_.imagePath)
        writer.name("disclaimers")
        nullableListOfDisclaimerDtoAdapter.toJson(writer, value_.disclaimers)
        writer.endObject()
    }
}
