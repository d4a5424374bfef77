/*
 * Converts BasketValidationDto to and from JSON with Moshi, handing each property to a child
 * adapter built once from the shared Moshi instance. fromJson matches keys against a fixed option
 * table and tracks in a bit mask which defaulted properties were present. If all of them were
 * present it calls the primary constructor; otherwise it calls the Kotlin synthetic defaults
 * constructor, found by reflection and cached. toJson writes all twelve keys in declaration order.
 */
package com.normerio.network.dto.basket

import com.normerio.network.dto.ContextualpricingDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("unused", "DEPRECATION")
class BasketValidationDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BasketValidationDto>() {
    /**
     * These are the names given in @Json on the DTO fields, so only JSON keyed like "basketid" is
     * matched here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("basketid",
        "contextualpricing", "tax", "taxes", "customerhandoffcharge", "fees", "subtotal",
        "total", "readytime", "posreferenceresponse", "totalfees", "upsellgroups")

    /**
     * Shared by basketId, readyTime and posReferenceResponse; the trailing name only labels the
     * adapter in Moshi error messages and does not change parsing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "basketId")

    private val nullableContextualpricingDtoAdapter:
            JsonAdapter<ContextualpricingDto?> = moshi.adapter(ContextualpricingDto::class.java,
        emptySet(), "contextPricingDto")

    /**
     * The boxed Float type lets a JSON null become a null Float; this one adapter serves tax,
     * customerHandoffCharge, subTotal, total and totalFees.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "tax")

    /**
     * The parameterized List type carries the element type, so Moshi resolves a TaxesDto adapter
     * for each list element.
     */
    private val nullableListOfTaxesDtoAdapter: JsonAdapter<List<TaxesDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TaxesDto::class.java),
        emptySet(), "taxesDto")

    private val nullableListOfFeeDtoAdapter: JsonAdapter<List<FeeDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FeeDto::class.java), emptySet(),
        "feesDto")

    private val nullableListOfUpsellDtoAdapter: JsonAdapter<List<UpsellDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UpsellDto::class.java),
        emptySet(), "upsellGroups")

    /**
     * Holds the reflective constructor after the first parse that needs defaults, so later parses
     * skip getDeclaredConstructor; Volatile makes a value stored by one thread visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<BasketValidationDto>? = null

    /**
     * The capacity 41 is the exact length of "GeneratedJsonAdapter(BasketValidationDto)": 21
     * characters of prefix, 19 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("BasketValidationDto").append(')')
    }

    @Suppress("UNCHECKED_CAST", "USELESS_CAST", "UNUSED_VARIABLE")
    override fun fromJson(reader: JsonReader): BasketValidationDto {
        // Every local starts as null, so a missing key leaves null for the properties that have no
        // default.
        var basketId: String? = null
        var contextPricingDto: ContextualpricingDto? = null
        var tax: Float? = null
        var taxesDto: List<TaxesDto>? = null
        var customerHandoffCharge: Float? = null
        var feesDto: List<FeeDto>? = null
        var subTotal: Float? = null
        var total: Float? = null
        var readyTime: String? = null
        var posReferenceResponse: String? = null
        var totalFees: Float? = null
        var upsellGroups: List<UpsellDto>? = null
        // Starts with all bits set; bit n stands for constructor parameter n, and clearing it
        // marks that the JSON supplied the value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not in the table.
            when (reader.selectName(options)) {
                // basketId, contextPricingDto and upsellGroups have no default, so their branches
                // leave the mask unchanged.
                0 -> basketId = nullableStringAdapter.fromJson(reader)
                1 -> contextPricingDto = nullableContextualpricingDtoAdapter.fromJson(reader)
                2 -> {
                    tax = nullableFloatAdapter.fromJson(reader)
                    // Clears bit 2, because tax is parameter index 2; each following branch clears
                    // the bit matching its own parameter, up to bit 10 for totalFees.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    taxesDto = nullableListOfTaxesDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    customerHandoffCharge = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    feesDto = nullableListOfFeeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    subTotal = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    total = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    readyTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    posReferenceResponse = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    totalFees = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                // If the same key appears twice, the later value overwrites the earlier one.
                11 -> upsellGroups = nullableListOfUpsellDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, including any
                    // nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 2 to 10 are cleared only when all nine defaulted keys appeared. For example, a body
        // without "tax" leaves bit 2 set, giving 0xfffff807, and takes the reflective path.
        return if (mask0 == 0xfffff803.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            BasketValidationDto(
                basketId = basketId,
                contextPricingDto = contextPricingDto,
                tax = tax,
                taxesDto = taxesDto,
                customerHandoffCharge = customerHandoffCharge,
                feesDto = feesDto,
                subTotal = subTotal,
                total = total,
                readyTime = readyTime,
                posReferenceResponse = posReferenceResponse,
                totalFees = totalFees,
                upsellGroups = upsellGroups
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BasketValidationDto> = this.constructorRef ?:
                BasketValidationDto::class.java.getDeclaredConstructor(String::class.java,
                    ContextualpricingDto::class.java, Float::class.javaObjectType,
                    List::class.java, Float::class.javaObjectType, List::class.java,
                    Float::class.javaObjectType, Float::class.javaObjectType, String::class.java,
                    String::class.java, Float::class.javaObjectType, List::class.java,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                    // Caches the constructor for later calls; if two threads race, each stores an
                    // equivalent constructor.
                    this.constructorRef = it
                }
            // The mask tells the synthetic constructor which parameters to replace with their
            // declared defaults; the trailing null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                basketId, contextPricingDto,tax, taxesDto,customerHandoffCharge,feesDto, subTotal,
                total,readyTime,posReferenceResponse,totalFees,upsellGroups,mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BasketValidationDto?) {
        // Writing a null top-level value fails here, so callers that need null output must use
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even when null; whether null entries appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("basketid")
        nullableStringAdapter.toJson(writer, value_.basketId)
        writer.name("contextualpricing")
        nullableContextualpricingDtoAdapter.toJson(writer, value_.contextPricingDto)
        writer.name("tax")
        nullableFloatAdapter.toJson(writer, value_.tax)
        writer.name("taxes")
        nullableListOfTaxesDtoAdapter.toJson(writer, value_.taxesDto)
        writer.name("customerhandoffcharge")
        nullableFloatAdapter.toJson(writer, value_.customerHandoffCharge)
        writer.name("fees")
        nullableListOfFeeDtoAdapter.toJson(writer, value_.feesDto)
        writer.name("subtotal")
        nullableFloatAdapter.toJson(writer, value_.subTotal)
        writer.name("total")
        nullableFloatAdapter.toJson(writer, value_.total)
        writer.name("readytime")
        nullableStringAdapter.toJson(writer, value_.readyTime)
        writer.name("posreferenceresponse")
        nullableStringAdapter.toJson(writer, value_.posReferenceResponse)
        writer.name("totalfees")
        nullableFloatAdapter.toJson(writer, value_.totalFees)
        writer.name("upsellgroups")
        nullableListOfUpsellDtoAdapter.toJson(writer, value_.upsellGroups)
        writer.endObject()
    }
}
