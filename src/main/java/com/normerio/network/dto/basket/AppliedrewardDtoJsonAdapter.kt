/*
 * Converts AppliedrewardDto to and from a JSON object with twenty nullable fields, using Moshi.
 * Reading matches each name against options to get an index, parses the value with the adapter for
 * that field's type, and clears the matching bit in a mask. When every field was seen, the primary
 * constructor is called directly. Otherwise a cached reflective constructor receives the mask, so
 * absent fields take their declared defaults. Writing emits every field in the same fixed order,
 * including nulls.
 */
package com.normerio.network.dto.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AppliedrewardDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppliedrewardDto>() {

    /**
     * The order of these names fixes the index selectName returns, and name i clears bit i of the
     * mask. So the order must stay aligned with the when branches in fromJson and with the bit
     * each branch clears. Adding a field means appending its name here, adding a branch and
     * updating the all-present mask value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("applied", "availableoffline", "availableonline",
            "categories", "description", "expirationdate", "externalreference", "fineprint", "imageurl", "items",
            "label", "membershipid", "quantityapplied", "quantityavailable", "reference", "rewardid", "type",
            "validminutes", "value", "vendorrefs")

    /**
     * There is one adapter per value type, shared by every field of that type. Boolean, Long and
     * Int use their boxed classes so a JSON null can come through as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "applied")

    /**
     * Elements are boxed Long. Both categories and items are read and written through this one
     * adapter.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "categories")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "description")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "membershipid")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "quantityapplied")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "vendorrefs")

    // Cached synthetic constructor that applies default values for absent properties.
    @Volatile
    private var constructorRef: Constructor<AppliedrewardDto>? = null

    /**
     * The capacity of 38 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AppliedrewardDto").append(')')
    }

    /**
     * Each field starts as null and is filled only when its name appears, so the result depends on
     * the mask as well as on the values read.
     */
    override fun fromJson(reader: JsonReader): AppliedrewardDto {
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
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a known name and returns its index in options. For a name not in
            // options it returns -1 and leaves that name for skipName.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so it counts as present and
                    // replaces any default with null. A repeated name overwrites the earlier
                    // value, and its bit is already clear.
                    applied = nullableBooleanAdapter.fromJson(reader)
                    // 0xfffffffe has only bit 0 clear. Each later branch clears the next bit, up
                    // to bit 19 (0xfff7ffff) for vendorrefs.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    availableoffline = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    availableonline = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    categories = nullableListOfLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    expirationdate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    externalreference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    fineprint = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    imageurl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // Same adapter as categories; the two fields differ only in their mask bit.
                    items = nullableListOfLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    membershipid = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    quantityapplied = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    quantityavailable = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    rewardid = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    validminutes = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    value = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    vendorrefs = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unknown key and skipValue drops
                    // its whole value, nested objects or arrays included. Without them the loop
                    // would not resume at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all 20 low bits are clear, every field appeared and the mask equals 0xfff00000.
        // Example: JSON holding only applied and label clears bits 0 and 10, giving 0xfffffbfe.
        // This check then fails and the constructor path below runs.
        if (mask0 == 0xfff00000.toInt()) {
            return AppliedrewardDto(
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
        // The looked-up constructor takes the 20 field values in options order, then an Int mask
        // and a marker argument. It is looked up once and cached in constructorRef. Two threads
        // reaching this line together may each look it up, and whichever result is written last
        // stays cached.
        val localConstructor: Constructor<AppliedrewardDto> = this.constructorRef
            ?: AppliedrewardDto::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                List::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, List::class.java, String::class.java, Long::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Long::class.javaObjectType,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passing mask0 tells the constructor which fields to replace with their defaults, where a
        // set bit means absent. The marker slot receives null.
        return localConstructor.newInstance(
            applied,
            availableoffline,
            availableonline,
            categories,
            description,
            expirationdate,
            externalreference,
            fineprint,
            imageurl,
            items,
            label,
            membershipid,
            quantityapplied,
            quantityavailable,
            reference,
            rewardid,
            type,
            validminutes,
            value,
            vendorrefs,
            mask0,
            null
        )
    }

    /**
     * A null object is rejected with an exception. Callers that need null output must use the
     * adapter wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: AppliedrewardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written in options order, nulls included. Whether a name with a null
        // value appears in the output depends on the writer's serializeNulls setting.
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
