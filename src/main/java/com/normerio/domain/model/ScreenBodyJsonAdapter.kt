/*
 * Reads and writes ScreenBody as a JSON object with the keys title, subtitle, body and type.
 * fromJson matches keys against the options table and records in a bit mask which optional fields
 * were present. It then calls either the primary constructor or a reflective defaults constructor,
 * cached in a volatile field, so that absent fields keep their Kotlin defaults. toJson writes the
 * four keys in a fixed order through the two string adapters.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class ScreenBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScreenBody>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "subtitle", "body", "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var nullableConstructorRef: Constructor<ScreenBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ScreenBody)"

    override fun fromJson(reader: JsonReader): ScreenBody {
        reader.beginObject()

        // Bit i starts set and is cleared when option i is read (title 0, subtitle 1, body 2); a
        // bit still set tells the defaults constructor to use that field's default.
        var mask = -1
        var title: String? = null
        var subtitle: String? = null
        var body: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key.
            when (reader.selectName(this.options)) {
                // Unknown name, skip it.
                -1 -> {
                    reader.skipName();
                    reader.skipValue()
                }

                0 -> {
                    title = nullableStringAdapter.fromJson(reader);
                    mask = mask and 1.inv()
                }

                1 -> {
                    subtitle = nullableStringAdapter.fromJson(reader);
                    mask = mask and 2.inv()
                }

                2 -> {
                    body = nullableStringAdapter.fromJson(reader);
                    mask = mask and 4.inv()
                }

                // type has no default, so the mask does not track it; an explicit null fails here,
                // and an absent key fails at construction below.
                3 -> {
                    type =
                        stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull(
                            "type", "type", reader
                        )
                }
            }
        }
        reader.endObject()

        // -8 is -1 with its three low bits cleared, for example -1 and ~1 and ~2 and ~4 gives -8,
        // so this branch runs only when title, subtitle and body were all present.
        if (mask == -8) {
            return ScreenBody(
                title = title,
                subtitle = subtitle,
                body = body,
                type =
                    type ?: throw JsonFieldExceptions.missingProperty("type", "type", reader),
            )
        } else {
            // Looked up once and cached; the extra Int parameter receives the mask, and the
            // trailing marker parameter is passed as null.
            @Suppress("UNCHECKED_CAST")
            val nullableConstructor = this.nullableConstructorRef ?: ScreenBody::class.java.getDeclaredConstructor(
                *arrayOf(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    kotlin.Int::class.javaPrimitiveType,
                    JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER
                )
            ).also {
                // Concurrent callers may each look the constructor up, and the volatile write
                // publishes whichever one finishes.
                nullableConstructorRef = it
            }

            return nullableConstructor.newInstance(
                title,
                subtitle,
                body,
                type ?: throw JsonFieldExceptions.missingProperty("type", "type", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ScreenBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options.
        writer.beginObject();
        run {
            writer.name("title")
            nullableStringAdapter.toJson(writer, value.title)
        }
        run {
            writer.name("subtitle")
            nullableStringAdapter.toJson(writer, value.subtitle)
        }
        run {
            writer.name("body")
            nullableStringAdapter.toJson(writer, value.body)
        }
        run {
            writer.name("type")
            stringAdapter.toJson(writer, value.type)
        }
        writer.endObject()
    }
}
