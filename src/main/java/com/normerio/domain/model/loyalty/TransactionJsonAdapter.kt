/*
 * Converts Transaction to and from JSON with Moshi. fromJson reads names one at a time, matches
 * each against options by index, and decodes the value into a local with that field's adapter. It
 * builds the Transaction only after the whole object has been read, so missing required fields
 * fail at the end. toJson writes all nine fields in a fixed order using the same per-type
 * adapters. These adapters are fetched from the Moshi instance once, at construction, and reused
 * on every call.
 */
package com.normerio.domain.model.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions

class TransactionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Transaction>() {
    /**
     * The index order here is the contract with the when branches in fromJson: selectName returns
     * 0 for creatorType through 8 for rewardValue, so adding or reordering a name means
     * renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "creatorType",
            "detailMessage",
            "redeemed",
            "isRedeemed",
            "reward",
            "accrued",
            "transactionType",
            "walletCode",
            "rewardValue",
        )

    /**
     * One String adapter serves all four String fields: creatorType, detailMessage, reward and
     * transactionType.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "creatorType")

    /**
     * Uses the boxed Integer class so that a JSON null decodes to null instead of failing, unlike
     * intAdapter below, which uses the primitive class.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "redeemed")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isRedeemed")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "accrued")

    private val walletCodeAdapter: JsonAdapter<WalletCode> =
        moshi.adapter<WalletCode>(WalletCode::class.java, emptySet(), "walletCode")

    /**
     * Boxed Double for the same reason as nullableIntAdapter: rewardValue may be null in the JSON.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "rewardValue")

    /**
     * A capacity of 33 is exactly the label's length: 21 characters of prefix, 11 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Transaction").append(')')
    }

    override fun fromJson(reader: JsonReader): Transaction {
        // Every field starts as null, so after the loop null means the name never appeared; a
        // duplicate name simply overwrites the earlier value.
        var creatorType: String? = null
        var detailMessage: String? = null
        var redeemed: Int? = null
        var isRedeemed: Boolean? = null
        var reward: String? = null
        var accrued: Int? = null
        var transactionType: String? = null
        var walletCode: WalletCode? = null
        var rewardValue: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For a required field, an explicit JSON null fails here at once with
                    // unexpectedNull, naming the field and the reader's path, rather than waiting
                    // for the final check.
                    creatorType =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                "creatorType",
                                "creatorType",
                                reader,
                            )
                }

                1 -> {
                    detailMessage =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                "detailMessage",
                                "detailMessage",
                                reader,
                            )
                }

                // Optional field: an explicit null and an absent name both leave redeemed null, so
                // the two cases cannot be told apart afterwards.
                2 -> {
                    redeemed = nullableIntAdapter.fromJson(reader)
                }

                3 -> {
                    isRedeemed =
                        booleanAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                "isRedeemed",
                                "isRedeemed",
                                reader,
                            )
                }

                4 -> {
                    reward =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull("reward", "reward", reader)
                }

                5 -> {
                    accrued =
                        intAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                "accrued",
                                "accrued",
                                reader,
                            )
                }

                6 -> {
                    transactionType =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                "transactionType",
                                "transactionType",
                                reader,
                            )
                }

                7 -> {
                    walletCode =
                        walletCodeAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                "walletCode",
                                "walletCode",
                                reader,
                            )
                }

                8 -> {
                    rewardValue = nullableDoubleAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name in place, so skipName consumes it first;
                    // then skipValue discards the value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before validation, so a missing required field is reported only
        // after the whole object has been consumed.
        reader.endObject()
        // Required fields still null here never appeared in the JSON and raise missingProperty.
        // Arguments are evaluated in the order written, so {"creatorType":"x"} alone fails on
        // detailMessage, the first one checked.
        return Transaction(
            creatorType =
                creatorType ?: throw JsonFieldExceptions.missingProperty(
                    "creatorType",
                    "creatorType",
                    reader,
                ),
            detailMessage =
                detailMessage ?: throw JsonFieldExceptions.missingProperty(
                    "detailMessage",
                    "detailMessage",
                    reader,
                ),
            redeemed = redeemed,
            isRedeemed =
                isRedeemed ?: throw JsonFieldExceptions.missingProperty(
                    "isRedeemed",
                    "isRedeemed",
                    reader,
                ),
            reward =
                reward ?: throw JsonFieldExceptions.missingProperty("reward", "reward", reader),
            accrued =
                accrued ?: throw JsonFieldExceptions.missingProperty("accrued", "accrued", reader),
            transactionType =
                transactionType ?: throw JsonFieldExceptions.missingProperty(
                    "transactionType",
                    "transactionType",
                    reader,
                ),
            walletCode =
                walletCode ?: throw JsonFieldExceptions.missingProperty(
                    "walletCode",
                    "walletCode",
                    reader,
                ),
            rewardValue = rewardValue,
        )
    }

    /**
     * Every field name is written, even when redeemed or rewardValue is null; whether such a name
     * with a null value reaches the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Transaction?,
    ) {
        // A null Transaction is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("creatorType")
        stringAdapter.toJson(writer, value_.creatorType)
        writer.name("detailMessage")
        stringAdapter.toJson(writer, value_.detailMessage)
        writer.name("redeemed")
        nullableIntAdapter.toJson(writer, value_.redeemed)
        writer.name("isRedeemed")
        booleanAdapter.toJson(writer, value_.isRedeemed)
        writer.name("reward")
        stringAdapter.toJson(writer, value_.reward)
        writer.name("accrued")
        intAdapter.toJson(writer, value_.accrued)
        writer.name("transactionType")
        stringAdapter.toJson(writer, value_.transactionType)
        writer.name("walletCode")
        walletCodeAdapter.toJson(writer, value_.walletCode)
        writer.name("rewardValue")
        nullableDoubleAdapter.toJson(writer, value_.rewardValue)
        writer.endObject()
    }
}
