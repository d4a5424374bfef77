/*
 * Converts the top-level billing schemes object to and from BillingSchemesDto. Its only key,
 * billingschemes, is delegated to a List<BillingschemeDto> adapter obtained from Moshi, which
 * resolves the element type for each scheme. fromJson requires that key to be present and
 * non-null, while an empty array is accepted and yields an empty list.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BillingSchemesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillingSchemesDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("billingschemes")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can pick a list adapter for
     * BillingschemeDto rather than for a raw List.
     */
    private val listOfBillingschemeDtoAdapter: JsonAdapter<List<BillingschemeDto>> =
          moshi.adapter(Types.newParameterizedType(List::class.java, BillingschemeDto::class.java),
          emptySet(), "billingschemes")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BillingSchemesDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BillingSchemesDto {
        var billingschemes_: List<BillingschemeDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> billingschemes_ = listOfBillingschemeDtoAdapter.fromJson(reader) ?: throw
                        unexpectedNull("billingschemes", "billingschemes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without billingschemes, for example {}, reaches this point with a null local
        // and throws.
        return BillingSchemesDto(
              billingschemes = billingschemes_ ?: throw missingProperty("billingschemes",
                  "billingschemes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillingSchemesDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("billingschemes")
        listOfBillingschemeDtoAdapter.toJson(writer, value_.billingschemes)
        writer.endObject()
    }
}
