/*
 * Converts between JSON objects and BillingschemeDto through Moshi, reading and writing ten keys.
 * fromJson walks the object once and dispatches each key by its position in options to one of six
 * child adapters. It holds each value in a local variable, then checks the required ones after the
 * object closes and builds the DTO. toJson writes the same ten keys in the same order, so fromJson
 * can read its output back. The three list keys are optional on input, while the four booleans,
 * id, name and type must be present and non-null.
 */
package com.normerio.network.dto.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BillingschemeDtoJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<BillingschemeDto>() {
    /**
     * Order is binding: selectName returns the index of a matched key in this list, and each
     * branch in fromJson is keyed by that index, so "id" at position 4 is read by branch 4.
     * Inserting or reordering names without renumbering the branches would send values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accounts",
            "cancheckbalance", "fields", "billingsettings", "id", "name", "supportsolopay", "supportsfulladdresscollection",
            "supportssaveonfile", "type")

    /**
     * Each child adapter is resolved once here and reused on every call; the last argument passes
     * a property name to Moshi's lookup for its error messages.
     */
    private val nullableListOfAccountDtoAdapter: JsonAdapter<List<AccountDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AccountDto::class.java),
                    emptySet(), "accounts")

    /**
     * One adapter serves all four boolean keys, even though it is registered under the first of
     * them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "cancheckbalance")

    private val nullableListOfBillingSchemeFieldDtoAdapter: JsonAdapter<List<BillingSchemeFieldDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BillingSchemeFieldDto::class.java),
                    emptySet(), "fields")

    private val nullableListOfBillingSchemeSettingsDtoAdapter: JsonAdapter<List<BillingSchemeSettingsDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BillingSchemeSettingsDto::class.java),
                    emptySet(), "billingsettings")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    public override fun toString(): String {
        // The capacity 38 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 16 for "BillingschemeDto" and 1 for the closing parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("BillingschemeDto").append(')')
        }
    }

    public override fun fromJson(reader: JsonReader): BillingschemeDto {
        // Every field starts as null so that, after the loop, null means the key never appeared; a
        // key that appears twice keeps its later value.
        var accounts: List<AccountDto>? = null
        var cancheckbalance: Boolean? = null
        var fields: List<BillingSchemeFieldDto>? = null
        var billingsettings: List<BillingSchemeSettingsDto>? = null
        var id: Long? = null
        var name: String? = null
        var supportsolopay: Boolean? = null
        var supportsfulladdresscollection: Boolean? = null
        var supportssaveonfile: Boolean? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check: a JSON null and an absent key both leave accounts null, and
                    // the DTO receives null; the same holds for fields and billingsettings.
                    accounts = nullableListOfAccountDtoAdapter.fromJson(reader)
                }

                1 -> {
                    cancheckbalance = booleanAdapter.fromJson(reader)
                    // A key that is present with a JSON null fails here with a JsonDataException
                    // naming both the property and the JSON key, instead of at the absent-key
                    // checks below.
                    if (cancheckbalance == null) {
                        throw unexpectedNull("cancheckbalance", "cancheckbalance", reader)
                    }
                }

                2 -> {
                    fields = nullableListOfBillingSchemeFieldDtoAdapter.fromJson(reader)
                }

                3 -> {
                    billingsettings = nullableListOfBillingSchemeSettingsDtoAdapter.fromJson(reader)
                }

                4 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }

                5 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull("name", "name", reader)
                    }
                }

                6 -> {
                    supportsolopay = booleanAdapter.fromJson(reader)
                    if (supportsolopay == null) {
                        throw unexpectedNull("supportsolopay", "supportsolopay", reader)
                    }
                }

                7 -> {
                    supportsfulladdresscollection = booleanAdapter.fromJson(reader)
                    if (supportsfulladdresscollection == null) {
                        throw unexpectedNull("supportsfulladdresscollection", "supportsfulladdresscollection",
                                reader)
                    }
                }

                8 -> {
                    supportssaveonfile = booleanAdapter.fromJson(reader)
                    if (supportssaveonfile == null) {
                        throw unexpectedNull("supportssaveonfile", "supportssaveonfile", reader)
                    }
                }

                9 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull("type", "type", reader)
                    }
                }

                -1 -> {
                    // selectName returned -1 for a key not in options and left the name
                    // unconsumed, so skipName must come before skipValue, which then discards the
                    // whole value, nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys can arrive in any order, so they are checked only after the object is
        // read; the checks run in a fixed order, so an object lacking both id and type fails on
        // id.
        if (cancheckbalance == null) {
            throw missingProperty("cancheckbalance", "cancheckbalance", reader)
        }
        if (id == null) {
            throw missingProperty("id", "id", reader)
        }
        if (name == null) {
            throw missingProperty("name", "name", reader)
        }
        if (supportsolopay == null) {
            throw missingProperty("supportsolopay", "supportsolopay", reader)
        }
        if (supportsfulladdresscollection == null) {
            throw missingProperty("supportsfulladdresscollection",
            "supportsfulladdresscollection", reader)
        }
        if (supportssaveonfile == null) {
            throw missingProperty("supportssaveonfile", "supportssaveonfile", reader)
        }
        if (type == null) {
            throw missingProperty("type", "type", reader)
        }
        // Each required local has been proven non-null by the checks above, so Kotlin smart-casts
        // it for the constructor.
        return BillingschemeDto(
                accounts = accounts,
                cancheckbalance = cancheckbalance,
                fields = fields,
                billingsettings = billingsettings,
                id = id,
                name = name,
                supportsolopay = supportsolopay,
                supportsfulladdresscollection = supportsfulladdresscollection,
                supportssaveonfile = supportssaveonfile,
                type = type,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: BillingschemeDto?) {
        // Only non-null values are accepted; callers that need to write null must use the nullSafe
        // wrapper the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the same order as options; null lists are handed to their
        // adapter, not skipped here.
        writer.beginObject()
        writer.name("accounts")
        nullableListOfAccountDtoAdapter.toJson(writer, value_.accounts)
        writer.name("cancheckbalance")
        booleanAdapter.toJson(writer, value_.cancheckbalance)
        writer.name("fields")
        nullableListOfBillingSchemeFieldDtoAdapter.toJson(writer, value_.fields)
        writer.name("billingsettings")
        nullableListOfBillingSchemeSettingsDtoAdapter.toJson(writer, value_.billingsettings)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("supportsolopay")
        booleanAdapter.toJson(writer, value_.supportsolopay)
        writer.name("supportsfulladdresscollection")
        booleanAdapter.toJson(writer, value_.supportsfulladdresscollection)
        writer.name("supportssaveonfile")
        booleanAdapter.toJson(writer, value_.supportssaveonfile)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
