/*
 * Converts between JSON objects and TransactionDto through Moshi, with one adapter per value type
 * that is shared by all fields of that type. fromJson reads keys in any order into local
 * variables. It clears a mask bit for every key it meets except walletCode, which is required and
 * checked after the object ends. When all twelve other keys were present, it calls the primary
 * constructor; otherwise it calls a mask-taking constructor found by reflection and cached in a
 * volatile field, so absent keys get their parameter defaults. toJson writes all thirteen fields
 * in a fixed order.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class TransactionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransactionDto>() {
    /**
     * Key order fixes the selectName indices used in fromJson; each index equals the field's
     * constructor parameter position and its mask bit, so index 6 is walletCode and index 12 is
     * rewardValue.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "creatorType", "detailMessage", "reward", "accrued", "redeemed", "transactionType",
        "walletCode", "isExpired", "isOffer", "isVoided", "hasOfferRedeemed", "isQualified",
        "rewardValue",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "creatorType",
    )

    /**
     * Uses the boxed Integer class so that a JSON null yields null, which a primitive int adapter
     * would reject.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "accrued",
    )

    /**
     * Int::class.java is the primitive int type, so walletCode is read as a plain number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "walletCode",
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isExpired",
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "rewardValue",
    )

    @Volatile
    private var constructorRef: Constructor<TransactionDto>? = null

    override fun fromJson(reader: JsonReader): TransactionDto {
        // All bits start set; every key except walletCode clears its bit when read, even if its
        // value is null, so a set bit means the key was absent rather than null.
        var localMask = -1
        var creatorType: String? = null
        var detailMessage: String? = null
        var reward: String? = null
        var accrued: Int? = null
        var redeemed: Int? = null
        var transactionType: String? = null
        var walletCode: Int? = null
        var isExpired: Boolean? = null
        var isOffer: Boolean? = null
        var isVoided: Boolean? = null
        var hasOfferRedeemed: Boolean? = null
        var isQualified: Boolean? = null
        var rewardValue: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is stored and its bit is still cleared, so a key present
                    // with null keeps null, while an absent key gets the constructor's default.
                    creatorType = nullableStringAdapter.fromJson(reader)

                    localMask = localMask and 0x1.inv()
                }
                1 -> {
                    detailMessage = nullableStringAdapter.fromJson(reader)

                    localMask = localMask and 0x2.inv()
                }
                2 -> {
                    reward = nullableStringAdapter.fromJson(reader)

                    localMask = localMask and 0x4.inv()
                }
                3 -> {
                    accrued = nullableIntAdapter.fromJson(reader)

                    localMask = localMask and 0x8.inv()
                }
                4 -> {
                    redeemed = nullableIntAdapter.fromJson(reader)

                    localMask = localMask and 0x10.inv()
                }
                5 -> {
                    transactionType = nullableStringAdapter.fromJson(reader)

                    localMask = localMask and 0x20.inv()
                }
                6 -> {
                    walletCode = intAdapter.fromJson(reader)
                    // A JSON null for walletCode fails here straight away; an absent walletCode is
                    // caught only after endObject, through missingProperty.
                    if (walletCode == null) {
                        throw unexpectedNull("walletCode", "walletCode", reader)
                    }
                }
                7 -> {
                    isExpired = nullableBooleanAdapter.fromJson(reader)

                    localMask = localMask and 0x80.inv()
                }
                8 -> {
                    isOffer = nullableBooleanAdapter.fromJson(reader)

                    localMask = localMask and 0x100.inv()
                }
                9 -> {
                    isVoided = nullableBooleanAdapter.fromJson(reader)

                    localMask = localMask and 0x200.inv()
                }
                10 -> {
                    hasOfferRedeemed = nullableBooleanAdapter.fromJson(reader)

                    localMask = localMask and 0x400.inv()
                }
                11 -> {
                    isQualified = nullableBooleanAdapter.fromJson(reader)

                    localMask = localMask and 0x800.inv()
                }
                12 -> {
                    rewardValue = nullableDoubleAdapter.fromJson(reader)

                    localMask = localMask and 0x1000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffe040 is -1 with bits 0 to 5 and 7 to 12 cleared, so equality means all twelve
        // optional keys appeared; bit 0x40 stays set because walletCode never clears it. Example:
        // JSON holding only walletCode 5 and rewardValue 1.5 leaves the mask at 0xffffefff and
        // takes the reflective path.
        if (localMask == 0xffffe040.toInt()) {
            // The mask says nothing about walletCode, so its presence is checked separately on
            // both paths.
            if (walletCode == null) {
                throw missingProperty("walletCode", "walletCode", reader)
            } else {
                return TransactionDto(
                    creatorType = creatorType,
                    detailMessage = detailMessage,
                    reward = reward,
                    accrued = accrued,
                    redeemed = redeemed,
                    transactionType = transactionType,
                    walletCode = walletCode,
                    isExpired = isExpired,
                    isOffer = isOffer,
                    isVoided = isVoided,
                    hasOfferRedeemed = hasOfferRedeemed,
                    isQualified = isQualified,
                    rewardValue = rewardValue,
                )
            }
        } else {
            // Parameter types must match the default-argument constructor exactly: boxed Integer,
            // Boolean and Double for the nullable fields, primitive int for walletCode and for the
            // mask, then the marker type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                ?: TransactionDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    // creatorType
                    String::class.java,
                    // detailMessage
                    String::class.java,
                    // reward
                    Int::class.javaObjectType,
                    // accrued
                    Int::class.javaObjectType,
                    // redeemed
                    String::class.java,
                    // transactionType
                    Int::class.javaPrimitiveType,
                    // walletCode
                    Boolean::class.javaObjectType,
                    // isExpired
                    Boolean::class.javaObjectType,
                    // isOffer
                    Boolean::class.javaObjectType,
                    // isVoided
                    Boolean::class.javaObjectType,
                    // hasOfferRedeemed
                    Boolean::class.javaObjectType,
                    // isQualified
                    Double::class.javaObjectType,
                    // rewardValue
                    Int::class.javaPrimitiveType,
                    // localMask
                    JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                ).apply { constructorRef = this }
            // This check runs after the lookup, so a missing walletCode still caches the
            // constructor before the exception is thrown.
            if (walletCode == null) {
                throw missingProperty("walletCode", "walletCode", reader)
            }
            // walletCode is passed boxed and reflection unboxes it into the primitive parameter;
            // set mask bits make the constructor use defaults for absent keys, and the final null
            // fills the marker slot.
            return localConstructor.newInstance(
                creatorType,
                detailMessage,
                reward,
                accrued,
                redeemed,
                transactionType,
                walletCode,
                isExpired,
                isOffer,
                isVoided,
                hasOfferRedeemed,
                isQualified,
                rewardValue,
                localMask,
                null,
            )
        }
    }

    /**
     * Throws on a null value; otherwise writes every key in the order of options, handing nulls to
     * the nullable adapters and walletCode to the primitive int adapter.
     */
    override fun toJson(writer: JsonWriter, value_: TransactionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("creatorType")
        nullableStringAdapter.toJson(writer, value_.creatorType)
        writer.name("detailMessage")
        nullableStringAdapter.toJson(writer, value_.detailMessage)
        writer.name("reward")
        nullableStringAdapter.toJson(writer, value_.reward)
        writer.name("accrued")
        nullableIntAdapter.toJson(writer, value_.accrued)
        writer.name("redeemed")
        nullableIntAdapter.toJson(writer, value_.redeemed)
        writer.name("transactionType")
        nullableStringAdapter.toJson(writer, value_.transactionType)
        writer.name("walletCode")
        intAdapter.toJson(writer, value_.walletCode)
        writer.name("isExpired")
        nullableBooleanAdapter.toJson(writer, value_.isExpired)
        writer.name("isOffer")
        nullableBooleanAdapter.toJson(writer, value_.isOffer)
        writer.name("isVoided")
        nullableBooleanAdapter.toJson(writer, value_.isVoided)
        writer.name("hasOfferRedeemed")
        nullableBooleanAdapter.toJson(writer, value_.hasOfferRedeemed)
        writer.name("isQualified")
        nullableBooleanAdapter.toJson(writer, value_.isQualified)
        writer.name("rewardValue")
        nullableDoubleAdapter.toJson(writer, value_.rewardValue)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TransactionDto)"
    }
}
