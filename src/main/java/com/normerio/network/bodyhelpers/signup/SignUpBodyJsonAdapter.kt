/*
 * Converts SignUpBody to and from JSON with Moshi. fromJson collects the six keys into locals and
 * builds the object only after the whole object is read. Because of this, a missing required key
 * is reported at the end, while an explicit null is reported where it occurs. dateOfBirth alone
 * may be absent or null, and both give null; toJson writes every key in a fixed order.
 */
package com.normerio.network.bodyhelpers.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignUpBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SignUpBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "email", "password", "phoneNumber", "firstName",
            "lastName", "dateOfBirth")
    /**
     * Serves all five required strings; a JSON null read through it is rejected by the elvis
     * throws in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")
    /**
     * Uses the same String type as stringAdapter but is typed nullable, so a null for dateOfBirth
     * is kept.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dateOfBirth")

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(")
            append("SignUpBody")
            append(')')
        }
    }

    /**
     * There are no defaults here, so no mask or synthetic constructor is needed; the nullness of
     * each local alone shows whether its key was seen.
     */
    override fun fromJson(reader: JsonReader): SignUpBody {
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        var result5: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, so the last one read wins.
                0 -> result0 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> result1 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("password", "password", reader)
                2 -> result2 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                3 -> result3 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                4 -> result4 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                // There is no elvis here, so an absent key and an explicit null both leave result5
                // null.
                5 -> result5 = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Nulls were rejected while reading, so a required local is null only if its key never
        // appeared, and missingProperty then throws naming that key. Example: an object with only
        // email and password fails on phoneNumber first, since the arguments are evaluated in
        // order.
        return SignUpBody(
            email = result0 ?: throw Util.missingProperty("email", "email", reader),
            password = result1 ?: throw Util.missingProperty("password", "password", reader),
            phoneNumber = result2 ?: throw Util.missingProperty("phoneNumber", "phoneNumber", reader),
            firstName = result3 ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = result4 ?: throw Util.missingProperty("lastName", "lastName", reader),
            dateOfBirth = result5
        )
    }

    override fun toJson(writer: JsonWriter, value: SignUpBody?) {
        // A null value throws; use nullSafe for nullable output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        // dateOfBirth is always named, and how a null value is emitted depends on the writer's
        // serializeNulls setting.
        writer.name("dateOfBirth")
        nullableStringAdapter.toJson(writer, value.dateOfBirth)
        writer.endObject()
    }
}
