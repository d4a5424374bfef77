/*
 * Reads and writes SendMfaDto with Moshi, using the keys challengeType, oobCode and bindingMethod
 * in both directions. fromJson collects each key into a nullable local through one shared String
 * adapter and skips unknown keys. A key holding JSON null fails at once, and after the object
 * closes, any key that never appeared fails too. The data class is built only after all three
 * checks pass. toJson writes the three keys in the same order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SendMfaDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendMfaDto>() {
    /**
     * selectName returns the position in this list, so branches 0, 1 and 2 must follow this order
     * if it changes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("challengeType", "oobCode", "bindingMethod")

    /**
     * A single String adapter is reused for all three keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "challengeType")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SendMfaDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SendMfaDto {
        var challengeType: String? = null
        var oobCode: String? = null
        // This local holds the "bindingMethod" value and becomes the constructor's third argument.
        var bindingRole: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present but null value throws here, which is a separate error from a
                    // missing key, reported after the loop.
                    challengeType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "challengeType",
                            "challengeType",
                            reader,
                        )
                }

                1 -> {
                    oobCode =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "oobCode",
                            "oobCode",
                            reader,
                        )
                }

                2 -> {
                    bindingRole =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bindingMethod",
                            "bindingMethod",
                            reader,
                        )
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so when several keys are missing the error names
        // challengeType first.
        if (challengeType == null) {
            throw Util.missingProperty("challengeType", "challengeType", reader)
        }
        if (oobCode == null) {
            throw Util.missingProperty("oobCode", "oobCode", reader)
        }
        if (bindingRole == null) {
            throw Util.missingProperty("bindingMethod", "bindingMethod", reader)
        }
        // The arguments are positional and must stay in the constructor's order: challengeType,
        // oobCode, bindingMethod.
        return SendMfaDto(challengeType, oobCode, bindingRole)
    }

    override fun toJson(writer: JsonWriter, value_: SendMfaDto?) {
        // Null is refused, as the message says; a nullSafe wrapper is needed to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("challengeType")
        stringAdapter.toJson(writer, value_.challengeType)
        writer.name("oobCode")
        stringAdapter.toJson(writer, value_.oobCode)
        writer.name("bindingMethod")
        stringAdapter.toJson(writer, value_.bindingMethod)
        writer.endObject()
    }
}
