/*
 * Converts OptionDto to and from a JSON object whose keys are the lowercase names in the options
 * table. fromJson walks the object key by key and passes each value to a delegate adapter for its
 * type. It also clears one bit of an int mask for each key it sees. After the loop, that mask
 * chooses between a direct constructor call and a reflective call to the defaults-aware
 * constructor, which is looked up once and cached in constructorRef. toJson writes the same keys
 * in the same order. For each property, the option index, the mask bit and the constructor
 * argument position must stay aligned.
 */
package com.normerio.network.dto.menu

import com.normerio.network.dto.AvailabilityDto
import com.normerio.network.dto.ImageDto
import com.normerio.network.dto.MenuItemLabelDto
import com.normerio.network.dto.MetadataDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

/**
 * Moshi adapter for OptionDto. Each property is read and written under the JSON name it declares,
 * such as the lowercase "isdefault".
 */
class OptionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OptionDto>() {
    /**
     * selectName returns a key's position in this list, or -1 for a name not listed. Matching is
     * exact, so a camelCase key such as "isDefault" counts as unknown and is skipped. Each
     * position is also the mask bit and argument index for that property in fromJson, so inserting
     * or reordering a name means renumbering the when branches, the mask constants and the
     * argument arrays.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "adjustsparentcalories",
            "adjustsparentprice",
            "availability",
            "basecalories",
            "caloriesseparator",
            "chainoptionid",
            "children",
            "cost",
            "displayid",
            "fields",
            "id",
            "isdefault",
            "maxcalories",
            "menuitemlabels",
            "metadata",
            "modifiers",
            "name",
            "images",
        )

    /**
     * The last argument names a property for Moshi's error reporting. The same delegate also
     * serves adjustsParentPrice, children and isDefault.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "adjustsParentCalories",
        )
    private val nullableAvailabilityDtoAdapter: JsonAdapter<AvailabilityDto?> =
        moshi.adapter(
            AvailabilityDto::class.java,
            emptySet(),
            "availability",
        )
    /**
     * Shared by all five String properties: baseCalories, caloriesSeparator, displayID,
     * maxCalories and name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "baseCalories",
        )
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "chainOptionID",
        )
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(
            Float::class.javaObjectType,
            emptySet(),
            "cost",
        )
    /**
     * Requesting a parameterized List type makes Moshi decode each element with the element
     * class's adapter.
     */
    private val nullableListOfOptionFieldDtoAdapter: JsonAdapter<List<OptionFieldDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                OptionFieldDto::class.java,
            ),
            emptySet(),
            "fields",
        )
    /**
     * Requested with the primitive long type, unlike the other delegates, because id is the only
     * non-nullable property.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "id",
        )
    private val nullableListOfMenuItemLabelDtoAdapter: JsonAdapter<List<MenuItemLabelDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MenuItemLabelDto::class.java,
            ),
            emptySet(),
            "menuItemLabels",
        )
    private val nullableListOfMetadataDtoAdapter: JsonAdapter<List<MetadataDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MetadataDto::class.java,
            ),
            emptySet(),
            "metadata",
        )
    private val nullableListOfOptionGroupDtoAdapter: JsonAdapter<List<OptionGroupDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                OptionGroupDto::class.java,
            ),
            emptySet(),
            "modifiers",
        )
    private val nullableListOfImageDtoAdapter: JsonAdapter<List<ImageDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ImageDto::class.java,
            ),
            emptySet(),
            "images",
        )

    /**
     * Caches the defaults-aware constructor, found by reflection the first time a partial object
     * is read. Volatile makes a stored value visible to other threads. Two threads that miss at
     * the same time each look it up and store the same constructor, so the race only costs an
     * extra lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OptionDto>? = null

    /**
     * 31 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 9 for "OptionDto"
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(31) {
            append("GeneratedJsonAdapter(").append("OptionDto").append(')')
        }

    /**
     * The reader must be positioned at a JSON object. mask0 starts with all 32 bits set, and each
     * known key clears its own bit, so afterwards a set bit marks a key that did not appear. A
     * repeated key overwrites the earlier value. An explicit JSON null still clears the bit, so
     * null is passed on in place of the default.
     */
    override fun fromJson(reader: JsonReader): OptionDto {
        var adjustsParentCalories: Boolean? = null
        var adjustsParentPrice: Boolean? = null
        var availability: AvailabilityDto? = null
        var baseCalories: String? = null
        var caloriesSeparator: String? = null
        var chainOptionID: Long? = null
        var children: Boolean? = null
        var cost: Float? = null
        var displayID: String? = null
        var fields: List<OptionFieldDto>? = null
        // id is tracked by nullness instead of a mask bit. If it is still null after the loop, the
        // key never appeared, and building the object throws.
        var id: Long? = null
        var isDefault: Boolean? = null
        var maxCalories: String? = null
        var menuItemLabels: List<MenuItemLabelDto>? = null
        var metadata: List<MetadataDto>? = null
        var modifiers: List<OptionGroupDto>? = null
        var name: String? = null
        var images: List<ImageDto>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    adjustsParentCalories = nullableBooleanAdapter.fromJson(reader)
                    // ANDing with a complement clears a single bit: 0xFFFFFFFE removes bit 0. Each
                    // later branch removes the bit matching its option index, for example
                    // 0xFFFFFFFB removes bit 2 for "availability".
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    adjustsParentPrice = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    availability = nullableAvailabilityDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    baseCalories = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    caloriesSeparator = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                // This branch clears no mask bit, so bit 5 stays set whether or not
                // "chainoptionid" was present.
                5 -> {
                    chainOptionID = nullableLongAdapter.fromJson(reader)
                }

                6 -> {
                    children = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    cost = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    displayID = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    fields = nullableListOfOptionFieldDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    // A JSON null for "id" fails here at once instead of being treated like a
                    // missing key.
                    id =
                        longAdapter.fromJson(reader)
                            ?: throw JsonFieldExceptions.unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                }

                11 -> {
                    isDefault = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }

                12 -> {
                    maxCalories = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }

                13 -> {
                    menuItemLabels = nullableListOfMenuItemLabelDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFDFFF.toInt()
                }

                14 -> {
                    metadata = nullableListOfMetadataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFBFFF.toInt()
                }

                15 -> {
                    modifiers = nullableListOfOptionGroupDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                }

                16 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFEFFFF.toInt()
                }

                17 -> {
                    images = nullableListOfImageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFDFFFF.toInt()
                }

                -1 -> {
                    // The unmatched name and its whole value, including any nested object or
                    // array, are consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The target has bits 18 to 31 still set, plus bits 5 and 10, which no branch clears. It
        // is met only when all sixteen mask-tracked keys appeared. For example, an object holding
        // only "id" and "name" leaves mask0 at 0xFFFEFFFF and takes the reflective path.
        return if (mask0 == 0xFFFC0420.toInt()) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            OptionDto(
                adjustsParentCalories = adjustsParentCalories,
                adjustsParentPrice = adjustsParentPrice,
                availability = availability,
                baseCalories = baseCalories,
                caloriesSeparator = caloriesSeparator,
                chainOptionID = chainOptionID,
                children = children,
                cost = cost,
                displayID = displayID,
                fields = fields,
                id =
                    id
                        ?: throw JsonFieldExceptions.missingProperty(
                            "id",
                            "id",
                            reader,
                        ),
                isdefault = isDefault,
                maxCalories = maxCalories,
                menuItemLabels = menuItemLabels,
                metadata = metadata,
                modifiers = modifiers,
                name = name,
                images = images,
            )
        } else {
            val localConstructor: Constructor<OptionDto> =
                this.constructorRef ?: run {
                    // The 18 property types in constructor order, using primitive long for id,
                    // then an int for the default mask and the marker class that identifies
                    // Kotlin's synthetic defaults constructor. A mismatch in count or order makes
                    // getDeclaredConstructor throw.
                    val constructorArgs: Array<Class<*>?> =
                        arrayOf(
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            AvailabilityDto::class.java,
                            String::class.java,
                            String::class.java,
                            Long::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            Float::class.javaObjectType,
                            String::class.java,
                            List::class.java,
                            java.lang.Long.TYPE,
                            Boolean::class.javaObjectType,
                            String::class.java,
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            String::class.java,
                            List::class.java,
                            Integer.TYPE,
                            JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                    OptionDto::class.java.getDeclaredConstructor(*constructorArgs).also {
                        this.constructorRef = it
                    }
                }
            // mask0 tells the constructor which parameters take their declared defaults. With only
            // "id" and "name" read, name is passed as read and the other mask-tracked properties
            // fall back to defaults. The trailing null fills the marker slot. The id check runs
            // while the arguments are evaluated, so a missing id throws before any instance is
            // created.
            localConstructor.newInstance(
                adjustsParentCalories, // 0
                adjustsParentPrice, // 1
                availability, // 2
                baseCalories, // 3
                caloriesSeparator, // 4
                chainOptionID, // 5
                children, // 6
                cost, // 7
                displayID, // 8
                fields, // 9
                id ?: throw JsonFieldExceptions.missingProperty("id", "id", reader), // 10
                isDefault, // 11
                maxCalories, // 12
                menuItemLabels, // 13
                metadata, // 14
                modifiers, // 15
                name, // 16
                images, // 17
                mask0, // 18
                null, // 19
            )
        }
    }

    /**
     * Writes every property under its lowercase key, including null ones. Whether a null actually
     * appears in the output depends on the writer's serializeNulls setting. A null OptionDto is
     * rejected, so writing null requires nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OptionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adjustsparentcalories")
        nullableBooleanAdapter.toJson(writer, value_.adjustsParentCalories)
        writer.name("adjustsparentprice")
        nullableBooleanAdapter.toJson(writer, value_.adjustsParentPrice)
        writer.name("availability")
        nullableAvailabilityDtoAdapter.toJson(writer, value_.availability)
        writer.name("basecalories")
        nullableStringAdapter.toJson(writer, value_.baseCalories)
        writer.name("caloriesseparator")
        nullableStringAdapter.toJson(writer, value_.caloriesSeparator)
        writer.name("chainoptionid")
        nullableLongAdapter.toJson(writer, value_.chainOptionID)
        writer.name("children")
        nullableBooleanAdapter.toJson(writer, value_.children)
        writer.name("cost")
        nullableFloatAdapter.toJson(writer, value_.cost)
        writer.name("displayid")
        nullableStringAdapter.toJson(writer, value_.displayID)
        writer.name("fields")
        nullableListOfOptionFieldDtoAdapter.toJson(writer, value_.fields)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("isdefault")
        nullableBooleanAdapter.toJson(writer, value_.isdefault)
        writer.name("maxcalories")
        nullableStringAdapter.toJson(writer, value_.maxCalories)
        writer.name("menuitemlabels")
        nullableListOfMenuItemLabelDtoAdapter.toJson(writer, value_.menuItemLabels)
        writer.name("metadata")
        nullableListOfMetadataDtoAdapter.toJson(writer, value_.metadata)
        writer.name("modifiers")
        nullableListOfOptionGroupDtoAdapter.toJson(writer, value_.modifiers)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("images")
        nullableListOfImageDtoAdapter.toJson(writer, value_.images)
        writer.endObject()
    }
}
