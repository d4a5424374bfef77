/*
 * Converts QualifyingRewardsDto to and from JSON through Moshi, passing each list element to the
 * adapter Moshi resolves for QualifyingRewardDto. Unlike the element adapter, it treats rewards as
 * required.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class QualifyingRewardsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QualifyingRewardsDto>() {
    override fun toString(): String = "GeneratedJsonAdapter(QualifyingRewardsDto)"

    private val options: JsonReader.Options = JsonReader.Options.of("rewards")

    private val listOfQualifyingRewardDtoAdapter: JsonAdapter<List<QualifyingRewardDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, QualifyingRewardDto::class.java),
        emptySet(),
        "rewards"
    )

    override fun fromJson(reader: JsonReader): QualifyingRewardsDto {
        reader.beginObject()
        // Stays nullable while reading so that a missing key can be detected after the loop. With
        // duplicate rewards keys, the last list wins.
        var rewards: List<QualifyingRewardDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws here immediately, before any later duplicate key is
                // read.
                0 -> rewards = listOfQualifyingRewardDtoAdapter.fromJson(reader)
                        ?: throw JsonFieldExceptions.unexpectedNull("rewards", "rewards", reader)

                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here, so {} fails while {"rewards":[]} yields an empty
        // list.
        return QualifyingRewardsDto(
            rewards = rewards ?: throw JsonFieldExceptions.missingProperty("rewards", "rewards", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: QualifyingRewardsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rewards")
        listOfQualifyingRewardDtoAdapter.toJson(writer, value_.rewards)
        writer.endObject()
    }
}
