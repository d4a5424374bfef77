/*
 * Converts a billing-scheme field between a JSON object and BillingSchemeFieldDto with Moshi's
 * streaming reader and writer. Delegate adapters taken from the given Moshi at construction handle
 * the values: the Int adapter serves both length keys, and the String adapter serves label, name
 * and type. fromJson gathers recognised keys into nullable locals and builds the DTO only after
 * the object closes, so all six keys must be present and non-null. toJson writes them back in a
 * fixed order.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BillingSchemeFieldDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillingSchemeFieldDto>() {
    /**
     * selectName returns an index into this list, so the case numbers in fromJson depend on this
     * order; inserting a key shifts every later case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isMandatory", "label",
          "maxlength", "minlength", "name", "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
          "isMandatory")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "label")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "maxlength")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("BillingSchemeFieldDto").append(')')
    }

    override fun fromJson(reader: JsonReader): BillingSchemeFieldDto {
        // A local that is still null after the loop means its key never appeared, while an
        // explicit JSON null throws inside the loop instead, giving a different error.
        var isMandatory_: Boolean? = null
        var label_: String? = null
        var maxlength_: Int? = null
        var minlength_: Int? = null
        var name_: String? = null
        var type_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"name":"iban","extra":1} this yields 4, then -1 for the unknown key.
            when (reader.selectName(options)) {
                0 -> {
                    isMandatory_ = booleanAdapter.fromJson(reader) ?: throw
                            unexpectedNull("isMandatory", "isMandatory", reader)
                }
                1 -> label_ = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("label", "label", reader)
                2 -> maxlength_ = intAdapter.fromJson(reader) ?: throw
                        unexpectedNull("maxlength", "maxlength", reader)
                3 -> minlength_ = intAdapter.fromJson(reader) ?: throw
                        unexpectedNull("minlength", "minlength", reader)
                4 -> name_ = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("name", "name", reader)
                5 -> type_ = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is read, and they stop at the first absent
        // property in constructor order, so only that one is reported.
        return BillingSchemeFieldDto(
              isMandatory = isMandatory_ ?: throw missingProperty("isMandatory", "isMandatory", reader),
              label = label_ ?: throw missingProperty("label", "label", reader),
              maxlength = maxlength_ ?: throw missingProperty("maxlength", "maxlength", reader),
              minlength = minlength_ ?: throw missingProperty("minlength", "minlength", reader),
              name = name_ ?: throw missingProperty("name", "name", reader),
              type = type_ ?: throw missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillingSchemeFieldDto?) {
        // Null is rejected rather than written as JSON null; callers that need null output wrap
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isMandatory")
        booleanAdapter.toJson(writer, value_.isMandatory)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("maxlength")
        intAdapter.toJson(writer, value_.maxlength)
        writer.name("minlength")
        intAdapter.toJson(writer, value_.minlength)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
