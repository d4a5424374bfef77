/*
 * Reads and writes AuthErrorBody as a JSON object with four string keys, all going through one
 * shared nullable String adapter. error and errorDescription have no defaults, so a missing key
 * just leaves them null. mfaToken and code have defaults, so fromJson tracks their presence in a
 * bit mask. When both are present it calls the constructor directly; otherwise it calls the cached
 * reflective defaults constructor. toJson writes all four keys in a fixed order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class AuthErrorBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthErrorBody>() {
    /**
     * Names are the snake_case FieldName values such as error_description, not the Kotlin
     * property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "error",
        "error_description",
        "mfa_token",
        "code")

    /**
     * All four properties are String?, so a single adapter serves them all.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<AuthErrorBody>? = null

    override fun fromJson(reader: JsonReader): AuthErrorBody {
        // Only bits 2 and 3 are ever cleared, for the defaulted parameters mfaToken and code; bits
        // 0 and 1 stay set because error and errorDescription have no defaults.
        var mask0 = -1
        var error: String? = null
        var errorDescription: String? = null
        var mfaToken: String? = null
        var code: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No mask bit is cleared here because error has no default to replace.
                    error = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    errorDescription = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    mfaToken = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffb clears bit 2, the index of mfaToken.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    // 0xfffffff7 clears bit 3, the index of code.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the value of an unmatched key so reading resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared; a body holding only error and
        // error_description leaves mask0 at -1, so it goes to the reflective path, where mfaToken
        // and code get their defaults.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are maskable.
            return AuthErrorBody(
                error = error,
                errorDescription = errorDescription,
                mfaToken = mfaToken,
                code = code
            )
        }
        @Suppress("UNCHECKED_CAST")
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            // Four String parameters, then the Int mask, then the marker type, matching the
            // synthetic defaults constructor.
            val constructor = AuthErrorBody::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
            localConstructor = constructor
        }

        // The trailing null fills the marker slot; mask0 still has bits 0 and 1 set, but those
        // parameters have no defaults.
        return localConstructor.newInstance(
            error,
            errorDescription,
            mfaToken,
            code,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthErrorBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes every key whether or not its value is null.
        writer.beginObject()
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("errorDescription")
        nullableStringAdapter.toJson(writer, value_.errorDescription)
        writer.name("mfaToken")
        nullableStringAdapter.toJson(writer, value_.mfaToken)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("AuthErrorBody")
        append(')')
    }
}
