/*
 * Converts QualifyingRewardDto to and from a JSON object through Moshi. The constructor fetches
 * one delegate adapter for each distinct property type, and both directions reuse those delegates.
 * fromJson reads the object key by key, matches each name against a fixed option table, keeps each
 * decoded value in a local, and builds the DTO once the object closes. toJson writes all twenty
 * keys in declaration order. No key is required, so a missing or unknown key does not fail the
 * read.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi is used only during construction to look up the delegates; it is not kept as a field.
 */
class QualifyingRewardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QualifyingRewardDto>() {
    override fun toString(): String = "GeneratedJsonAdapter(QualifyingRewardDto)"

    /**
     * The position in this table is the index that selectName returns, so it must match the when
     * branches in fromJson: index 0 is applied and 19 is vendorrefs. Reordering one without the
     * other would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("applied", "availableoffline", "availableonline", "categories", "description", "expirationdate", "externalreference", "fineprint", "imageurl", "items", "label", "membershipid", "quantityapplied", "quantityavailable", "reference", "rewardid", "type", "validminutes", "value", "vendorrefs")

    /**
     * One delegate serves every property of its type: here applied, availableoffline and
     * availableonline. The adapters below share the same way.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "applied")

    /**
     * Shared by categories and items.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(),
        "categories"
    )

    /**
     * Shared by all eight String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Shared by membershipid and rewardid.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "membershipid")

    /**
     * Shared by quantityapplied, quantityavailable, validminutes and value.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "quantityapplied")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "vendorrefs"
    )

    /**
     * Expects the reader at the start of an object and leaves it just past the matching end.
     * beginObject throws if the next token is not an object.
     */
    override fun fromJson(reader: JsonReader): QualifyingRewardDto {
        reader.beginObject()
        // Each local starts null and is overwritten whenever its key is seen, so a repeated key
        // keeps its last value. For example, {"value":5,"extra":1,"value":7} yields value 7, skips
        // extra and leaves every other property null.
        var applied: Boolean? = null
        var availableoffline: Boolean? = null
        var availableonline: Boolean? = null
        var categories: List<Long>? = null
        var description: String? = null
        var expirationdate: String? = null
        var externalreference: String? = null
        var fineprint: String? = null
        var imageurl: String? = null
        var items: List<Long>? = null
        var label: String? = null
        var membershipid: Long? = null
        var quantityapplied: Int? = null
        var quantityavailable: Int? = null
        var reference: String? = null
        var rewardid: Long? = null
        var type: String? = null
        var validminutes: Int? = null
        var value: Int? = null
        var vendorrefs: List<String>? = null
        // Each pass must consume exactly one name and its value, or the loop loses its place in
        // the object.
        while (reader.hasNext()) {
            // selectName consumes the name only on a match. On -1 the name is still pending, which
            // is why the unknown branch skips the name before the value.
            when (reader.selectName(options)) {
                // With these nullable delegates, a JSON null gives the same result as leaving the
                // key out.
                0 -> applied = nullableBooleanAdapter.fromJson(reader)

                1 -> availableoffline = nullableBooleanAdapter.fromJson(reader)

                2 -> availableonline = nullableBooleanAdapter.fromJson(reader)

                3 -> categories = nullableListOfLongAdapter.fromJson(reader)

                4 -> description = nullableStringAdapter.fromJson(reader)

                5 -> expirationdate = nullableStringAdapter.fromJson(reader)

                6 -> externalreference = nullableStringAdapter.fromJson(reader)

                7 -> fineprint = nullableStringAdapter.fromJson(reader)

                8 -> imageurl = nullableStringAdapter.fromJson(reader)

                9 -> items = nullableListOfLongAdapter.fromJson(reader)

                10 -> label = nullableStringAdapter.fromJson(reader)

                11 -> membershipid = nullableLongAdapter.fromJson(reader)

                12 -> quantityapplied = nullableIntAdapter.fromJson(reader)

                13 -> quantityavailable = nullableIntAdapter.fromJson(reader)

                14 -> reference = nullableStringAdapter.fromJson(reader)

                15 -> rewardid = nullableLongAdapter.fromJson(reader)

                16 -> type = nullableStringAdapter.fromJson(reader)

                17 -> validminutes = nullableIntAdapter.fromJson(reader)

                18 -> value = nullableIntAdapter.fromJson(reader)

                19 -> vendorrefs = nullableListOfStringAdapter.fromJson(reader)

                -1 -> { // Unknown name, skip it.
                    // Skipping both name and value keeps the reader aligned on the next key, so
                    // keys outside the option table are ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Must follow the loop so the reader ends up past this object, for example at the next
        // element when the object sits inside a list.
        reader.endObject()
        return QualifyingRewardDto(
            applied = applied,
            availableoffline = availableoffline,
            availableonline = availableonline,
            categories = categories,
            description = description,
            expirationdate = expirationdate,
            externalreference = externalreference,
            fineprint = fineprint,
            imageurl = imageurl,
            items = items,
            label = label,
            membershipid = membershipid,
            quantityapplied = quantityapplied,
            quantityavailable = quantityavailable,
            reference = reference,
            rewardid = rewardid,
            type = type,
            validminutes = validminutes,
            value = value,
            vendorrefs = vendorrefs
        )
    }

    /**
     * Writes every key even when its property is null. Whether a null key actually appears in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: QualifyingRewardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("applied")
        nullableBooleanAdapter.toJson(writer, value_.applied)

        writer.name("availableoffline")
        nullableBooleanAdapter.toJson(writer, value_.availableoffline)

        writer.name("availableonline")
        nullableBooleanAdapter.toJson(writer, value_.availableonline)

        writer.name("categories")
        nullableListOfLongAdapter.toJson(writer, value_.categories)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("expirationdate")
        nullableStringAdapter.toJson(writer, value_.expirationdate)

        writer.name("externalreference")
        nullableStringAdapter.toJson(writer, value_.externalreference)

        writer.name("fineprint")
        nullableStringAdapter.toJson(writer, value_.fineprint)

        writer.name("imageurl")
        nullableStringAdapter.toJson(writer, value_.imageurl)

        writer.name("items")
        nullableListOfLongAdapter.toJson(writer, value_.items)

        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)

        writer.name("membershipid")
        nullableLongAdapter.toJson(writer, value_.membershipid)

        writer.name("quantityapplied")
        nullableIntAdapter.toJson(writer, value_.quantityapplied)

        writer.name("quantityavailable")
        nullableIntAdapter.toJson(writer, value_.quantityavailable)

        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)

        writer.name("rewardid")
        nullableLongAdapter.toJson(writer, value_.rewardid)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("validminutes")
        nullableIntAdapter.toJson(writer, value_.validminutes)

        writer.name("value")
        nullableIntAdapter.toJson(writer, value_.value)

        writer.name("vendorrefs")
        nullableListOfStringAdapter.toJson(writer, value_.vendorrefs)
        writer.endObject()
    }
}
