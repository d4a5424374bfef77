/*
 * Converts OptionGroupDto to and from JSON objects whose keys are the lowercase forms of its
 * property names. Reading walks the object once. It stores each recognised value in a local and
 * clears one bit of mask0 for every defaulted property whose key appears, and it skips unknown
 * keys. When every such key was seen, the constructor is called directly; otherwise the synthetic
 * defaults constructor is found by reflection, cached in constructorRef, and handed the mask so
 * absent properties get their declared defaults. Writing emits all seventeen keys in a fixed
 * order, and chainModifierID and id must be present when reading.
 */
package com.normerio.network.dto.menu

import com.normerio.network.dto.AvailabilityDto
import com.normerio.network.dto.MetadataDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionGroupDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionGroupDto>() {
    /**
     * selectName returns the position of a key in this list, so the order here fixes the branch
     * numbers in fromJson and the mask bits; a key that is added or moved needs both updated.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "availability", "chainmodifierid", "choicequantityincrement", "description",
        "explanationtext", "id", "mandatory", "maxaggregatequantity", "maxchoicequantity",
        "maxselects", "metadata", "minaggregatequantity", "minchoicequantity", "minselects",
        "options", "parentchoiceid", "supportschoicequantities"
    )

    private val nullableAvailabilityDtoAdapter: JsonAdapter<AvailabilityDto?> =
        moshi.adapter(AvailabilityDto::class.java, emptySet(), "availability")

    /**
     * Serves both required Long properties, chainModifierID and id, which have no mask bit and
     * fail the read when missing.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "chainModifierID")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "choiceQuantityIncrement")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "mandatory")

    private val nullableListOfMetadataDtoAdapter: JsonAdapter<List<MetadataDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MetadataDto::class.java),
            emptySet(), "metadata")

    private val nullableListOfOptionDtoAdapter: JsonAdapter<List<OptionDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OptionDto::class.java),
            emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<OptionGroupDto>? = null

    /**
     * The capacity 36 is the exact length of "GeneratedJsonAdapter(OptionGroupDto)": 21 + 14 + 1
     * characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("OptionGroupDto").append(')') }

    /**
     * Locals start as null and take the last value seen for a key, so a repeated key overwrites
     * the earlier one.
     */
    override fun fromJson(reader: JsonReader): OptionGroupDto {
        var availability: AvailabilityDto? = null
        var chainModifierID: Long? = null
        var choiceQuantityIncrement: String? = null
        var description: String? = null
        var explanationText: String? = null
        var id: Long? = null
        var mandatory: Boolean? = null
        var maxAggregateQuantity: String? = null
        var maxChoiceQuantity: String? = null
        var maxSelects: String? = null
        var metadata: List<MetadataDto>? = null
        var minAggregateQuantity: String? = null
        var minChoiceQuantity: String? = null
        var minSelects: String? = null
        var options: List<OptionDto>? = null
        var parentChoiceID: String? = null
        var supportsChoiceQuantities: Boolean? = null
        // Starts with all 32 bits set, and a cleared bit means that property's key was read. Bit n
        // belongs to option n, so availability is bit 0 and supportsChoiceQuantities is bit 16.
        // Bits 1 and 5 (the required longs) and bits 17 to 31 are never cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    availability = nullableAvailabilityDtoAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the constructor default rather than falling back to it.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // A JSON null here is rejected at once, naming both the property and its JSON key;
                // an absent key is caught later, at construction.
                1 -> chainModifierID = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull(
                    "chainModifierID",
                    "chainmodifierid",
                    reader)
                2 -> {
                    choiceQuantityIncrement = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    explanationText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                // Same rule as chainModifierID: a null fails here, and absence fails at
                // construction.
                5 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                6 -> {
                    mandatory = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    maxAggregateQuantity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    maxChoiceQuantity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    maxSelects = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    metadata = nullableListOfMetadataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    minAggregateQuantity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    minChoiceQuantity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    minSelects = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    options = nullableListOfOptionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    parentChoiceID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    supportsChoiceQuantities = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that a reader shared with an enclosing adapter resumes at
        // the next token.
        reader.endObject()
        // 0xfffe0022 is the mask left when all fifteen defaulted keys were read: only the
        // never-cleared bits 1, 5 and 17 to 31 remain. If, say, description is absent, bit 3 stays
        // set, the mask is 0xfffe002a, and the reflective branch runs.
        return if (mask0 == 0xfffe0022.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            OptionGroupDto(
                availability = availability,
                chainModifierID = chainModifierID ?: throw Util.missingProperty("chainModifierID",
                "chainmodifierid", reader),
                choiceQuantityIncrement = choiceQuantityIncrement,
                description = description,
                explanationText = explanationText,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                mandatory = mandatory,
                maxAggregateQuantity = maxAggregateQuantity,
                maxChoiceQuantity = maxChoiceQuantity,
                maxSelects = maxSelects,
                metadata = metadata,
                minAggregateQuantity = minAggregateQuantity,
                minChoiceQuantity = minChoiceQuantity,
                minSelects = minSelects,
                options = options,
                parentChoiceID = parentChoiceID,
                supportsChoiceQuantities = supportsChoiceQuantities
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<OptionGroupDto> =
                this.constructorRef ?:
                    OptionGroupDto::class.java.getDeclaredConstructor(AvailabilityDto::class.java,
                        Long::class.javaPrimitiveType, String::class.java,
                        String::class.java, String::class.java, Long::class.javaPrimitiveType,
                        Boolean::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, List::class.java, String::class.java,
                        String::class.java, String::class.java, List::class.java, String::class.java,
                        Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Stored after the lookup so that later reads with missing keys skip
                        // reflection.
                        this.constructorRef =
                            it
                    }
            // The arguments follow the declared order, then mask0, whose set bits tell the
            // synthetic constructor which parameters take their defaults, then null for the marker
            // parameter. Missing required longs still throw before the call.
            localConstructor.newInstance(
                availability,
                chainModifierID ?: throw Util.missingProperty("chainModifierID",
                "chainmodifierid", reader),
                choiceQuantityIncrement,
                description,
                explanationText,
                id ?: throw Util.missingProperty("id", "id", reader),
                mandatory,
                maxAggregateQuantity,
                maxChoiceQuantity,
                maxSelects,
                metadata,
                minAggregateQuantity,
                minChoiceQuantity,
                minSelects,
                options,
                parentChoiceID,
                supportsChoiceQuantities,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null value before writing anything, so the writer is left untouched.
     */
    override fun toJson(writer: JsonWriter, value_: OptionGroupDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed on to the nullable adapters. Whether their keys appear in the
        // output depends on the writer's serializeNulls setting, and keys dropped this way come
        // back as constructor defaults when the output is read again.
        writer.beginObject()
        writer.name("availability")
        this.nullableAvailabilityDtoAdapter.toJson(writer, value_.availability)
        writer.name("chainmodifierid")
        this.longAdapter.toJson(writer, value_.chainModifierID)
        writer.name("choicequantityincrement")
        this.nullableStringAdapter.toJson(writer, value_.choiceQuantityIncrement)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("explanationtext")
        this.nullableStringAdapter.toJson(writer, value_.explanationText)
        writer.name("id")
        this.longAdapter.toJson(writer, value_.id)
        writer.name("mandatory")
        this.nullableBooleanAdapter.toJson(writer, value_.mandatory)
        writer.name("maxaggregatequantity")
        this.nullableStringAdapter.toJson(writer, value_.maxAggregateQuantity)
        writer.name("maxchoicequantity")
        this.nullableStringAdapter.toJson(writer, value_.maxChoiceQuantity)
        writer.name("maxselects")
        this.nullableStringAdapter.toJson(writer, value_.maxSelects)
        writer.name("metadata")
        this.nullableListOfMetadataDtoAdapter.toJson(writer, value_.metadata)
        writer.name("minaggregatequantity")
        this.nullableStringAdapter.toJson(writer, value_.minAggregateQuantity)
        writer.name("minchoicequantity")
        this.nullableStringAdapter.toJson(writer, value_.minChoiceQuantity)
        writer.name("minselects")
        this.nullableStringAdapter.toJson(writer, value_.minSelects)
        writer.name("options")
        this.nullableListOfOptionDtoAdapter.toJson(writer, value_.options)
        writer.name("parentchoiceid")
        this.nullableStringAdapter.toJson(writer, value_.parentChoiceID)
        writer.name("supportschoicequantities")
        this.nullableBooleanAdapter.toJson(writer, value_.supportsChoiceQuantities)
        writer.endObject()
    }
}
