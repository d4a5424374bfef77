/*
 * Converts between JSON objects and TimeLineDto through Moshi, passing each field to an adapter
 * that is obtained once from the Moshi instance given to the constructor. fromJson reads keys in
 * any order into local variables and records in an int bit mask which required string fields it
 * has seen. If all of them are present, it calls the primary constructor. Otherwise it calls a
 * constructor found by reflection that takes the mask, and caches that constructor in a volatile
 * field after the first lookup. toJson writes all ten fields in one fixed order.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.LocalDateTime

internal class TimeLineDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TimeLineDto>() {
    /**
     * Key order here fixes the indices that selectName returns, so the when branches in fromJson
     * must stay aligned with it: index 0 is conceptName and index 9 is brand.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "conceptName", "activity", "transactionMonth", "formattedDate", "location",
        "transactionDate", "expirationDate", "locationCode", "transactions", "brand",
    )

    /**
     * One non-null String adapter serves all six required string fields; the name passed here does
     * not tie the adapter to that field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "conceptName",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "formattedDate",
    )

    /**
     * Moshi has no built-in adapter for java.time types, so this lookup only succeeds if one is
     * registered on the Moshi instance; otherwise constructing this class throws.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(
        LocalDateTime::class.java,
        emptySet(),
        "transactionDate",
    )

    /**
     * Requested for the parameterized List<TransactionDto> type, so each element is parsed by
     * whatever adapter Moshi supplies for TransactionDto.
     */
    private val nullableListOfTransactionDtoAdapter: JsonAdapter<List<TransactionDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TransactionDto::class.java,
            ),
            emptySet(),
            "transactions",
        )

    @Volatile
    private var constructorRef: Constructor<TimeLineDto>? = null

    override fun fromJson(reader: JsonReader): TimeLineDto {
        // Starts with all 32 bits set; each required string field clears its own bit once read, so
        // a bit still set afterwards marks an absent key. Nullable fields never touch the mask.
        var localMask = -1
        var conceptName: String? = null
        var activity: String? = null
        var transactionMonth: String? = null
        var formattedDate: String? = null
        var location: String? = null
        var transactionDate: LocalDateTime? = null
        var expirationDate: LocalDateTime? = null
        var locationCode: String? = null
        var transactions: List<TransactionDto>? = null
        var brand: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key; a repeated
            // key simply overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                0 -> {
                    conceptName = stringAdapter.fromJson(reader)
                    if (conceptName == null) {
                        // An explicit JSON null for a required string fails at once with the
                        // reader's path, instead of being treated like an absent key.
                        throw unexpectedNull("conceptName", "conceptName", reader)
                    }
                    localMask = localMask and 0x1.inv()
                }
                1 -> {
                    activity = stringAdapter.fromJson(reader)
                    if (activity == null) {
                        throw unexpectedNull("activity", "activity", reader)
                    }
                    localMask = localMask and 0x2.inv()
                }
                2 -> {
                    transactionMonth = stringAdapter.fromJson(reader)
                    if (transactionMonth == null) {
                        throw unexpectedNull("transactionMonth", "transactionMonth", reader)
                    }
                    localMask = localMask and 0x4.inv()
                }
                3 -> {
                    formattedDate = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    location = stringAdapter.fromJson(reader)
                    if (location == null) {
                        throw unexpectedNull("location", "location", reader)
                    }
                    // Bit 0x10 rather than 0x8, because each mask bit follows the parameter
                    // position in the constructor below, and position 3 is formattedDate.
                    localMask = localMask and 0x10.inv()
                }
                5 -> {
                    transactionDate = nullableLocalDateTimeAdapter.fromJson(reader)
                }
                6 -> {
                    expirationDate = nullableLocalDateTimeAdapter.fromJson(reader)
                }
                7 -> {
                    locationCode = stringAdapter.fromJson(reader)
                    if (locationCode == null) {
                        throw unexpectedNull("locationCode", "locationCode", reader)
                    }
                    localMask = localMask and 0x80.inv()
                }
                8 -> {
                    transactions = nullableListOfTransactionDtoAdapter.fromJson(reader)
                }
                9 -> {
                    brand = stringAdapter.fromJson(reader)
                    if (brand == null) {
                        throw unexpectedNull("brand", "brand", reader)
                    }
                    localMask = localMask and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName followed by skipValue discards the unknown key together with its
                    // whole value, including nested arrays or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffd68 is -1 with bits 0x1, 0x2, 0x4, 0x10, 0x80 and 0x200 cleared, so equality
        // means all six required strings were read and the !! below cannot fail. Example: with
        // brand absent the mask is 0xffffff68, which takes the reflective path.
        if (localMask == 0xfffffd68.toInt()) {
            return TimeLineDto(
                conceptName = conceptName!!,
                activity = activity!!,
                transactionMonth = transactionMonth!!,
                formattedDate = formattedDate,
                location = location!!,
                transactionDate = transactionDate,
                expirationDate = expirationDate,
                locationCode = locationCode!!,
                transactions = transactions,
                brand = brand!!,
            )
        } else {
            // The parameter list must match the default-argument constructor Kotlin emits: the ten
            // property types in declaration order, then an int for the mask and the marker type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                ?: TimeLineDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    // conceptName
                    String::class.java,
                    // activity
                    String::class.java,
                    // transactionMonth
                    String::class.java,
                    // formattedDate
                    String::class.java,
                    // location
                    LocalDateTime::class.java,
                    // transactionDate
                    LocalDateTime::class.java,
                    // expirationDate
                    String::class.java,
                    // locationCode
                    List::class.java,
                    // transactions
                    String::class.java,
                    // brand
                    Int::class.javaPrimitiveType,
                    // localMask
                    JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                ).apply { constructorRef = this }
            // Absent required fields arrive as null with their mask bit set, so the constructor
            // uses that parameter's default value in their place; the trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                conceptName,
                activity,
                transactionMonth,
                formattedDate,
                location,
                transactionDate,
                expirationDate,
                locationCode,
                transactions,
                brand,
                localMask,
                null,
            )
        }
    }

    /**
     * Rejects a null value; otherwise writes all ten names in the order of options and hands
     * nullable properties' nulls to their adapters.
     */
    override fun toJson(writer: JsonWriter, value_: TimeLineDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conceptName")
        stringAdapter.toJson(writer, value_.conceptName)
        writer.name("activity")
        stringAdapter.toJson(writer, value_.activity)
        writer.name("transactionMonth")
        stringAdapter.toJson(writer, value_.transactionMonth)
        writer.name("formattedDate")
        nullableStringAdapter.toJson(writer, value_.formattedDate)
        writer.name("location")
        stringAdapter.toJson(writer, value_.location)
        writer.name("transactionDate")
        nullableLocalDateTimeAdapter.toJson(writer, value_.transactionDate)
        writer.name("expirationDate")
        nullableLocalDateTimeAdapter.toJson(writer, value_.expirationDate)
        writer.name("locationCode")
        stringAdapter.toJson(writer, value_.locationCode)
        writer.name("transactions")
        nullableListOfTransactionDtoAdapter.toJson(writer, value_.transactions)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TimeLineDto)"
    }
}
