/*
 * Reads and writes AppliedRewardsDto as a JSON object whose only known key is "rewards", passing
 * the list itself to a Moshi adapter for List<AppliedrewardDto>. fromJson records in a bit mask
 * whether that key appeared. It then builds the object with the primary constructor, or, when the
 * key was missing, with the Kotlin defaults constructor. That constructor is found by reflection
 * once and cached in a volatile field. toJson rejects a null value and always writes the rewards
 * key.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("unused")
class AppliedRewardsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppliedRewardsDto>() {

    /**
     * selectName returns 0 for "rewards" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rewards")
    private val nullableListOfAppliedrewardDtoAdapter: JsonAdapter<List<AppliedrewardDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AppliedrewardDto::class.java), emptySet(), "rewards")

    /**
     * The cache is volatile so that a constructor found on one thread is seen by other threads. If
     * two threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<AppliedRewardsDto>? = null

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("AppliedRewardsDto").append(')')
        }

    override fun fromJson(reader: JsonReader): AppliedRewardsDto? {
        var rewards: List<AppliedrewardDto>? = null
        // All bits set means no known key was read yet. Clearing bit 0 marks rewards as read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rewards = nullableListOfAppliedrewardDtoAdapter.fromJson(reader)
                    mask = mask and -2
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared. The key was present even when its value was JSON null.
        return if (mask == -2) {
            // Fast path when bit 0 not set.
            AppliedRewardsDto(
                rewards = rewards,
            )
        } else {
            // For a missing key, the defaults constructor takes the mask, and the set bit 0 makes
            // it use rewards' default of null. The trailing null fills the
            // DefaultConstructorMarker parameter.
            val ctor = constructorRef ?: AppliedRewardsDto::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).also { constructorRef = it }
            ctor.newInstance(rewards, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AppliedRewardsDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("rewards")
        nullableListOfAppliedrewardDtoAdapter.toJson(writer, value_.rewards)
        writer.endObject()
    }
}
