/*
 * Reads and writes OloAuthorizationDto as a flat JSON object whose eight keys match the property
 * names exactly. fromJson accepts the keys in any order and uses each key's index in options to
 * pick a branch, which stores the decoded value in a nullable local. The DTO is built only after
 * endObject, once every required local has been checked. contactnumber is the only field that may
 * be absent or null; any of the other seven that is missing or null makes reading fail. toJson
 * writes all eight keys in declaration order using the same two adapters.
 */
package com.normerio.network.dto.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

public class OloAuthorizationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OloAuthorizationDto>() {
    /**
     * This order must match the when in fromJson: authtoken is 0, contactnumber 1 and emailaddress
     * 7. Reordering keys without renumbering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authtoken",
            "contactnumber", "provider", "providertoken", "provideruserid", "firstname",
            "lastname", "emailaddress")

    /**
     * One String adapter serves all seven required fields; the checks after each read, not the
     * adapter, make sure none of them is null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "authtoken")

    /**
     * Used only for contactnumber, so that a JSON null becomes a Kotlin null and is not an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "contactnumber")

    /**
     * The capacity 41 is the exact output length: 21 characters of prefix, 19 of type name and the
     * closing parenthesis.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("OloAuthorizationDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): OloAuthorizationDto {
        var _reader = reader
        var authtoken: String? = null
        var contactnumber: String? = null
        var provider: String? = null
        var providertoken: String? = null
        var provideruserid: String? = null
        var firstname: String? = null
        var lastname: String? = null
        var emailaddress: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // An unrecognised key gives -1, and its name and value are skipped together, so extra
            // fields in the object do not break parsing.
            when (_reader.selectName(options)) {
                -1 -> {
                    _reader.skipName()
                    _reader.skipValue()
                }
                0 -> {
                    authtoken = stringAdapter.fromJson(_reader)
                    // For example, {"authtoken": null} stops here with unexpectedNull("authtoken",
                    // "authtoken", ...), before any later key is read.
                    if (authtoken == null) {
                        throw JsonFieldExceptions.unexpectedNull("authtoken", "authtoken", _reader)
                    }
                }
                // There is no null check here, so a missing contactnumber and a null one both come
                // out as null.
                1 -> contactnumber = nullableStringAdapter.fromJson(_reader)
                2 -> {
                    provider = stringAdapter.fromJson(_reader)
                    if (provider == null) {
                        throw JsonFieldExceptions.unexpectedNull("provider", "provider", _reader)
                    }
                }
                3 -> {
                    providertoken = stringAdapter.fromJson(_reader)
                    if (providertoken == null) {
                        throw JsonFieldExceptions.unexpectedNull("providertoken", "providertoken", _reader)
                    }
                }
                4 -> {
                    provideruserid = stringAdapter.fromJson(_reader)
                    if (provideruserid == null) {
                        throw JsonFieldExceptions.unexpectedNull("provideruserid", "provideruserid", _reader)
                    }
                }
                5 -> {
                    firstname = stringAdapter.fromJson(_reader)
                    if (firstname == null) {
                        throw JsonFieldExceptions.unexpectedNull("firstname", "firstname", _reader)
                    }
                }
                6 -> {
                    lastname = stringAdapter.fromJson(_reader)
                    if (lastname == null) {
                        throw JsonFieldExceptions.unexpectedNull("lastname", "lastname", _reader)
                    }
                }
                7 -> {
                    emailaddress = stringAdapter.fromJson(_reader)
                    if (emailaddress == null) {
                        throw JsonFieldExceptions.unexpectedNull("emailaddress", "emailaddress", _reader)
                    }
                }
            }
        }
        // endObject has to run before the missing-property checks. For an object that lacks only
        // lastname, every other local is set, and building the DTO throws missingProperty for
        // lastname.
        _reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return OloAuthorizationDto(
                authtoken = authtoken ?: throw JsonFieldExceptions.missingProperty("authtoken", "authtoken",
                        _reader),
                contactnumber = contactnumber,
                provider = provider ?: throw JsonFieldExceptions.missingProperty("provider", "provider", _reader),
                providertoken = providertoken ?: throw JsonFieldExceptions.missingProperty("providertoken",
                        "providertoken", _reader),
                provideruserid = provideruserid ?: throw JsonFieldExceptions.missingProperty("provideruserid",
                        "provideruserid", _reader),
                firstname = firstname ?: throw JsonFieldExceptions.missingProperty("firstname", "firstname",
                        _reader),
                lastname = lastname ?: throw JsonFieldExceptions.missingProperty("lastname", "lastname", _reader),
                emailaddress = emailaddress ?: throw JsonFieldExceptions.missingProperty("emailaddress",
                        "emailaddress", _reader)
        )
    }

    /**
     * A null DTO throws NullPointerException instead of producing JSON null; wrap the adapter with
     * nullSafe() to allow null here.
     */
    public override fun toJson(writer: JsonWriter, value_: OloAuthorizationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("authtoken")
        stringAdapter.toJson(writer, value_.authtoken)
        writer.name("contactnumber")
        // A null contactnumber is passed to the writer as a null value; a writer without
        // serializeNulls leaves it out along with its name.
        nullableStringAdapter.toJson(writer, value_.contactnumber)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("providertoken")
        stringAdapter.toJson(writer, value_.providertoken)
        writer.name("provideruserid")
        stringAdapter.toJson(writer, value_.provideruserid)
        writer.name("firstname")
        stringAdapter.toJson(writer, value_.firstname)
        writer.name("lastname")
        stringAdapter.toJson(writer, value_.lastname)
        writer.name("emailaddress")
        stringAdapter.toJson(writer, value_.emailaddress)
        writer.endObject()
    }
}
