/*
 * Turns Option objects into JSON objects and back, using the keys in the options table. fromJson
 * sends each key to a shared per-type adapter and clears a mask bit for each defaulted parameter
 * it sees. It then calls the constructor directly, or, when some defaulted key was missing, calls
 * Kotlin's default-argument constructor, which is found by reflection and cached. toJson writes
 * all eighteen properties under the same keys. Modifiers are OptionGroup lists read through the
 * OptionGroup adapter, which reads its options back through this one, so nesting follows the JSON.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class OptionJsonAdapter(moshi: Moshi) : JsonAdapter<Option>() {
  /**
   * Each name's position in this list is the when index in fromJson. "isdefault" (preSelected) sits
   * at index 11, so its bit is 0x800; the bit follows constructor parameter order, not alphabetical order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adjustsparentcalories",
      "adjustsparentprice", "availability", "basecalories", "caloriesseparator", "chainoptionid",
      "children", "cost", "displayid", "fields", "id", "isdefault", "maxcalories",
      "menuitemlabels", "metadata", "modifiers", "name", "imageOloUrl")

  /**
   * Shared by adjustsParentCalories, adjustsParentPrice, children and preSelected. It is boxed, so
   * a JSON null gives null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "adjustsParentCalories")

  private val nullableAvailabilityAdapter: JsonAdapter<Availability?> =
      moshi.adapter(Availability::class.java, emptySet(), "availability")

  /**
   * Serves every String property; the field name given is only that of the first one.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "baseCalories")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "chainOptionID")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "cost")

  private val nullableListOfOptionFieldAdapter: JsonAdapter<List<OptionField>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, OptionField::class.java), emptySet(), "fields")

  /**
   * Used for id alone, the only argument the constructor takes as a primitive long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableListOfMenuItemLabelAdapter: JsonAdapter<List<MenuItemLabel>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, MenuItemLabel::class.java), emptySet(),
      "menuItemLabels")

  private val nullableListOfMetaDataAdapter: JsonAdapter<List<MetaData>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, MetaData::class.java), emptySet(), "metadata")

  /**
   * The element type is OptionGroup, whose adapter reads its options back through this class, so
   * modifiers nest as deep as the JSON does.
   */
  private val nullableListOfOptionGroupAdapter: JsonAdapter<List<OptionGroup>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, OptionGroup::class.java), emptySet(),
      "modifiers")

  /**
   * Null until the first read that lacks a defaulted key; after that it holds the reflective
   * constructor for every later read.
   */
  @Volatile
  private var constructorRef: Constructor<Option>? = null

  /**
   * 28 = 21 for the prefix + 6 for the name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Option").append(')') }

  /**
   * Reads one JSON object into an Option. Each local stays null until its key appears, and a
   * repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): Option? {
    var adjustsParentCalories: Boolean? = null
    var adjustsParentPrice: Boolean? = null
    var availability: Availability? = null
    var baseCalories: String? = null
    var caloriesSeparator: String? = null
    var chainOptionID: Long? = null
    var children: Boolean? = null
    var cost: Float? = null
    var displayID: String? = null
    var fields: List<OptionField>? = null
    var id: Long? = null
    var preSelected: Boolean? = null
    var maxCalories: String? = null
    var menuItemLabels: List<MenuItemLabel>? = null
    var metadata: List<MetaData>? = null
    var modifiers: List<OptionGroup>? = null
    var name: String? = null
    var imageOloUrl: String? = null
    // All bits start set. Branches for indexes 0 to 7 and 11 to 17 clear bit 1 shl index. Branches
    // 8, 9 and 10 (displayID, fields, id) clear nothing, so those arguments are passed as read,
    // and an absent displayid or fields just stays null.
    var mask0 = -1
    // Anything but an object here, a JSON null included, makes beginObject throw.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          adjustsParentCalories = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          adjustsParentPrice = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          availability = this.nullableAvailabilityAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          baseCalories = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          caloriesSeparator = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          chainOptionID = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          children = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          cost = this.nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          displayID = this.nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          fields = this.nullableListOfOptionFieldAdapter.fromJson(reader)
        }
        10 -> {
          // A null id fails here at once. An absent id is caught only after the loop, when the
          // constructor arguments are built.
          id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        11 -> {
          // The key isdefault fills preSelected, so renaming either one means updating this branch
          // and the matching name in toJson together.
          preSelected = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          maxCalories = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          menuItemLabels = this.nullableListOfMenuItemLabelAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          metadata = this.nullableListOfMetaDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          modifiers = this.nullableListOfOptionGroupAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          name = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          imageOloUrl = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the full value keeps the reader aligned when a payload carries keys this
          // table lacks.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -260352 is -1 minus 260351, where 260351 = 0xFF (bits 0 to 7) + 0x800 + 0x1000 through
    // 0x20000. It holds only when all fifteen defaulted keys were present, and then the plain
    // constructor is called.
    if (mask0 == -260352) {
      return Option(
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
          id = id ?: throw Util.missingProperty("id", "id", reader),
          preSelected = preSelected,
          maxCalories = maxCalories,
          menuItemLabels = menuItemLabels,
          metadata = metadata,
          modifiers = modifiers,
          name = name,
          imageOloUrl = imageOloUrl
      )
    }
    // The volatile field is read once. A concurrent first call may repeat the lookup, which finds
    // the same constructor.
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // The eighteen property types come first, with id as primitive long; the Int for mask0 and
      // the marker class that follow pick Kotlin's default-argument constructor.
      constructorRef =
          Option::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Availability::class.java, String::class.java,
          String::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType,
          Float::class.javaObjectType, String::class.java, List::class.java,
          Long::class.javaPrimitiveType, Boolean::class.javaObjectType, String::class.java,
          List::class.java, List::class.java, List::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // Example: JSON holding only "id": 7 clears no bit, so mask0 stays -1. Every property but id
    // then takes its default, except displayID and fields, which receive null as read.
    return constructorRef.newInstance(
        /* adjustsParentCalories = */ adjustsParentCalories,
        /* adjustsParentPrice = */ adjustsParentPrice,
        /* availability = */ availability,
        /* baseCalories = */ baseCalories,
        /* caloriesSeparator = */ caloriesSeparator,
        /* chainOptionID = */ chainOptionID,
        /* children = */ children,
        /* cost = */ cost,
        /* displayID = */ displayID,
        /* fields = */ fields,
        /* id = */ id ?: throw Util.missingProperty("id", "id", reader),
        /* preSelected = */ preSelected,
        /* maxCalories = */ maxCalories,
        /* menuItemLabels = */ menuItemLabels,
        /* metadata = */ metadata,
        /* modifiers = */ modifiers,
        /* name = */ name,
        /* imageOloUrl = */ imageOloUrl,
        /* mask0 = */ mask0,
        /* DefaultConstructorMarker = */ null)
  }

  /**
   * Rejects a null value_ outright. Otherwise it writes the eighteen keys in table order, so the
   * output reads back through fromJson. Null properties are still handed to their adapters, and
   * the writer's serializeNulls setting decides whether they are kept or dropped.
   */
  override fun toJson(writer: JsonWriter, value_: Option?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adjustsparentcalories")
    this.nullableBooleanAdapter.toJson(writer, value_.adjustsParentCalories)
    writer.name("adjustsparentprice")
    this.nullableBooleanAdapter.toJson(writer, value_.adjustsParentPrice)
    writer.name("availability")
    this.nullableAvailabilityAdapter.toJson(writer, value_.availability)
    writer.name("basecalories")
    this.nullableStringAdapter.toJson(writer, value_.baseCalories)
    writer.name("caloriesseparator")
    this.nullableStringAdapter.toJson(writer, value_.caloriesSeparator)
    writer.name("chainoptionid")
    this.nullableLongAdapter.toJson(writer, value_.chainOptionID)
    writer.name("children")
    this.nullableBooleanAdapter.toJson(writer, value_.children)
    writer.name("cost")
    this.nullableFloatAdapter.toJson(writer, value_.cost)
    writer.name("displayid")
    this.nullableStringAdapter.toJson(writer, value_.displayID)
    writer.name("fields")
    this.nullableListOfOptionFieldAdapter.toJson(writer, value_.fields)
    writer.name("id")
    this.longAdapter.toJson(writer, value_.id)
    // Written under the same key fromJson maps to preSelected, so reading and writing stay
    // symmetric.
    writer.name("isdefault")
    this.nullableBooleanAdapter.toJson(writer, value_.preSelected)
    writer.name("maxcalories")
    this.nullableStringAdapter.toJson(writer, value_.maxCalories)
    writer.name("menuitemlabels")
    this.nullableListOfMenuItemLabelAdapter.toJson(writer, value_.menuItemLabels)
    writer.name("metadata")
    this.nullableListOfMetaDataAdapter.toJson(writer, value_.metadata)
    writer.name("modifiers")
    this.nullableListOfOptionGroupAdapter.toJson(writer, value_.modifiers)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    // Written with the same mixed-case spelling that fromJson requires.
    writer.name("imageOloUrl")
    this.nullableStringAdapter.toJson(writer, value_.imageOloUrl)
    writer.endObject()
  }
}
