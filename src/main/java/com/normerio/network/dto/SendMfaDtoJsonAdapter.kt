package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import dc.c_2

public class SendMfaDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendMfaDto>() {
    /**
     * The index of each name here is the when branch below, so order must match the cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("challengeType", "oobCode", "bindingMethod")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "challengeType")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SendMfaDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SendMfaDto {
        var challengeType: String? = null
        var oobCode: String? = null
        // Holds the "bindingMethod" value; the local name differs but it is passed to
        // bindingMethod.
        var bindingRole: String? = null
        reader.e()
        while (reader.u()) {
            when (reader.S0(options)) {
                -1 -> {
                    reader.W0()
                    reader.X0()
                }

                0 -> {
                    // An explicit JSON null is rejected at once, separately from a missing key,
                    // which is caught after the loop.
                    challengeType =
                        stringAdapter.fromJson(reader) ?: throw c_2.w(
                            "challengeType",
                            "challengeType",
                            reader,
                        )
                }

                1 -> {
                    oobCode =
                        stringAdapter.fromJson(reader) ?: throw c_2.w(
                            "oobCode",
                            "oobCode",
                            reader,
                        )
                }

                2 -> {
                    bindingRole =
                        stringAdapter.fromJson(reader) ?: throw c_2.w(
                            "bindingMethod",
                            "bindingMethod",
                            reader,
                        )
                }
            }
        }
        // All three fields are required; the first one still null after the object closes is
        // reported as missing.
        reader.m()
        if (challengeType == null) {
            throw c_2.o("challengeType", "challengeType", reader)
        }
        if (oobCode == null) {
            throw c_2.o("oobCode", "oobCode", reader)
        }
        if (bindingRole == null) {
            throw c_2.o("bindingMethod", "bindingMethod", reader)
        }
        // Arguments go by position: type, code, then method.
        return SendMfaDto(challengeType, oobCode, bindingRole)
    }

    /**
     * Writes the keys in fixed order, and every value is non-null because the properties are
     * non-nullable.
     */
    override fun toJson(writer: JsonWriter, value_: SendMfaDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.j0("challengeType")
        stringAdapter.toJson(writer, value_.challengeType)
        writer.j0("oobCode")
        stringAdapter.toJson(writer, value_.oobCode)
        writer.j0("bindingMethod")
        stringAdapter.toJson(writer, value_.bindingMethod)
        writer.n()
    }
}
