/*
 * Converts ApplyRewardsBody to and from a JSON object with Moshi's streaming reader and writer.
 * fromJson matches each key against options by index and hands the value to the nullable Long or
 * List<String> adapter. It also records in a bit mask which constructor parameters appeared. When
 * both appeared it calls the primary constructor directly. Otherwise it calls the Kotlin defaults
 * constructor, found by reflection once and cached in constructorRef. toJson writes both keys in a
 * fixed order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class ApplyRewardsBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplyRewardsBody>() {
    /**
     * The JSON names here are the FieldName values; the index each name has in this list is the
     * branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "membershipid",
        "references")

    /**
     * Boxed Long type, matching the nullable membershipId property.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "membershipId")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "references")

    /**
     * Volatile so a constructor cached by one thread is visible to others; if two threads race,
     * each looks it up and stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ApplyRewardsBody>? = null

    override fun fromJson(reader: JsonReader): ApplyRewardsBody {
        // Bit i set means parameter i was absent and should take its default; starting at -1 marks
        // every parameter absent until its key is read.
        var mask0 = -1
        var membershipId: Long? = null
        var references: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    membershipId = nullableLongAdapter.fromJson(reader)
                    // Clears bit 0 (membershipId) even when the JSON value is null, so an explicit
                    // null overrides the default; a duplicate key simply overwrites the earlier
                    // value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    references = nullableListOfStringAdapter.fromJson(reader)
                    // Clears bit 1 for references, parameter index 1.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, or the next selectName would land on it
                    // instead of a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were read; for
        // {"membershipid":5} mask0 is 0xfffffffe, so control goes on to the reflective path and
        // references gets its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are maskable.
            return ApplyRewardsBody(membershipId, references)
        }
        @Suppress("UNCHECKED_CAST")
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            // Looks up the synthetic constructor with the declared parameters, then the Int mask,
            // then the marker type.
            val constructor = ApplyRewardsBody::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
            localConstructor = constructor
        }

        // The mask tells the constructor which arguments to replace with defaults; the trailing
        // null fills the marker slot.
        return localConstructor.newInstance(
            membershipId,
            references,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApplyRewardsBody?) {
        if (value_ == null) {
            // A null body cannot be written here; callers must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("membershipid")
        nullableLongAdapter.toJson(writer, value_.membershipId)
        writer.name("references")
        nullableListOfStringAdapter.toJson(writer, value_.references)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("ApplyRewardsBody")
        append(')')
    }
}
