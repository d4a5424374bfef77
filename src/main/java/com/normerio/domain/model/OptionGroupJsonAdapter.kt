/*
 * Converts OptionGroup objects to and from JSON objects keyed by the names in the options table.
 * fromJson hands each value to a shared per-type adapter and clears a mask bit for each defaulted
 * constructor parameter it meets. The final mask picks between the plain constructor and Kotlin's
 * default-argument constructor, which is found by reflection and cached. toJson writes every
 * property under the same keys, so its output reads back through fromJson. Group options are read
 * by the Option adapter, whose modifiers come back to this adapter, so parsing recurses through
 * both.
 */
package com.normerio.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for OptionGroup. It reads and writes every field under the JSON name its property
 * declares. Other adapters are looked up once from the given Moshi instance, and the lookup uses
 * the declared type.
 */
public class OptionGroupJsonAdapter(moshi: Moshi) : JsonAdapter<OptionGroup>() {
  /**
   * A key's index here is three things at once: its branch in fromJson, its constructor parameter
   * position and its mask bit (1 shl index). Matching is exact, so each key must equal the one
   * toJson writes. Inserting or reordering entries shifts every later branch and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availability", "chainmodifierid",
      "choicequantityincrement", "description", "explanationtext", "id", "mandatory",
      "maxaggregatequantity", "maxchoicequantity", "maxselects", "metadata",
      "minaggregatequantity", "minchoicminselectsequantity", "minselects", "options",
      "parentchoiceid", "supportschoicequantities")

  private val nullableAvailabilityAdapter: JsonAdapter<Availability?> =
      moshi.adapter(Availability::class.java, emptySet(), "availability")

  /**
   * The adapter is for boxed Long, so a JSON null gives a null chainModifierID instead of an
   * error.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "chainModifierID")

  /**
   * Every String property shares this adapter; the field name passed here only labels the lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "choiceQuantityIncrement")

  /**
   * This primitive long adapter is used only for id, the one property the constructor takes as a
   * primitive.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "mandatory")

  private val nullableListOfMetaDataAdapter: JsonAdapter<List<MetaData>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, MetaData::class.java), emptySet(), "metadata")

  private val nullableListOfOptionAdapter: JsonAdapter<List<Option>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Option::class.java), emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<OptionGroup>? = null

  /**
   * 33 is the exact length: 21 for the prefix, 11 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OptionGroup").append(')') }

  /**
   * Every local starts null, and a later duplicate key overwrites an earlier one. A key present
   * with a JSON null still clears its mask bit, so its property gets null rather than its default.
   */
  override fun fromJson(reader: JsonReader): OptionGroup? {
    var availability: Availability? = null
    var chainModifierID: Long? = null
    var choiceQuantityIncrement: String? = null
    var description: String? = null
    var explanationText: String? = null
    var id: Long? = null
    var mandatory: Boolean? = null
    var maxAggregateQuantity: String? = null
    var maxChoiceQuantity: String? = null
    var maxSelects: String? = null
    var metadata: List<MetaData>? = null
    var minAggregateQuantity: String? = null
    var minChoicminSelectseQuantity: String? = null
    var minSelects: String? = null
    var options: List<Option>? = null
    var parentChoiceID: String? = null
    var supportsChoiceQuantities: Boolean? = null
    // All bits set means every parameter takes its default. Branches 1, 4, 5 and 6 never clear a
    // bit: those arguments are always passed as read, so an absent key leaves them null. The
    // exception is id, which then fails.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in the options table, or -1 when the key is not in it.
      when (reader.selectName(this.options)) {
        0 -> {
          availability = this.nullableAvailabilityAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          chainModifierID = this.nullableLongAdapter.fromJson(reader)
        }
        2 -> {
          choiceQuantityIncrement = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          description = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          explanationText = this.nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          // A JSON null for id ends in an exception that names the key and the reader path; it
          // never yields a null id.
          id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        6 -> {
          mandatory = this.nullableBooleanAdapter.fromJson(reader)
        }
        7 -> {
          maxAggregateQuantity = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          maxChoiceQuantity = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          maxSelects = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          metadata = this.nullableListOfMetaDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          minAggregateQuantity = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          minChoicminSelectseQuantity = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          minSelects = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          options = this.nullableListOfOptionAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          parentChoiceID = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          supportsChoiceQuantities = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value, nested objects and arrays included, so an unknown key cannot
          // throw the loop out of step.
          reader.skipValue()
        }
      }
    }
    // Leaves the reader just past this object, so a caller such as a list adapter can read what
    // follows.
    reader.endObject()
    // -130958 is -1 with the thirteen default bits cleared (0x1 + 0x4 + 0x8 + 0x80 through 0x10000
    // = 130957). So it holds only when every defaulted key appeared, and then the constructor is
    // called without reflection. A single absent defaulted key keeps its bit set and falls through
    // to the reflective path.
    if (mask0 == -130958) {
      return OptionGroup(
          availability = availability,
          chainModifierID = chainModifierID,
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
          minChoicminSelectseQuantity = minChoicminSelectseQuantity,
          minSelects = minSelects,
          options = options,
          parentChoiceID = parentChoiceID,
          supportsChoiceQuantities = supportsChoiceQuantities
      )
    }
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // The types mirror the constructor, with id as primitive long and nullable values boxed. The
      // trailing Int and marker class select Kotlin's default-argument constructor.
      constructorRef =
          OptionGroup::class.java.getDeclaredConstructor(Availability::class.java,
          Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Long::class.javaPrimitiveType, Boolean::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // Each bit still set makes the constructor ignore the passed value and use the default.
    // Example: with only metadata absent, bit 0x400 stays set, mask0 is -130958 + 1024 = -129934,
    // and metadata alone gets its default.
    return constructorRef.newInstance(
        /* availability = */ availability,
        /* chainModifierID = */ chainModifierID,
        /* choiceQuantityIncrement = */ choiceQuantityIncrement,
        /* description = */ description,
        /* explanationText = */ explanationText,
        /* id = */ id ?: throw Util.missingProperty("id", "id", reader),
        /* mandatory = */ mandatory,
        /* maxAggregateQuantity = */ maxAggregateQuantity,
        /* maxChoiceQuantity = */ maxChoiceQuantity,
        /* maxSelects = */ maxSelects,
        /* metadata = */ metadata,
        /* minAggregateQuantity = */ minAggregateQuantity,
        /* minChoicminSelectseQuantity = */ minChoicminSelectseQuantity,
        /* minSelects = */ minSelects,
        /* options = */ options,
        /* parentChoiceID = */ parentChoiceID,
        /* supportsChoiceQuantities = */ supportsChoiceQuantities,
        /* mask0 = */ mask0,
        /* DefaultConstructorMarker = */ null)
  }

  /**
   * A null value_ is rejected outright. Keys go out in table order. A null property is still
   * passed to its adapter, and the writer's serializeNulls setting decides whether that key
   * appears.
   */
  override fun toJson(writer: JsonWriter, value_: OptionGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availability")
    this.nullableAvailabilityAdapter.toJson(writer, value_.availability)
    writer.name("chainmodifierid")
    this.nullableLongAdapter.toJson(writer, value_.chainModifierID)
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
    this.nullableListOfMetaDataAdapter.toJson(writer, value_.metadata)
    writer.name("minaggregatequantity")
    this.nullableStringAdapter.toJson(writer, value_.minAggregateQuantity)
    writer.name("minchoicminselectsequantity")
    this.nullableStringAdapter.toJson(writer, value_.minChoicminSelectseQuantity)
    writer.name("minselects")
    this.nullableStringAdapter.toJson(writer, value_.minSelects)
    writer.name("options")
    this.nullableListOfOptionAdapter.toJson(writer, value_.options)
    writer.name("parentchoiceid")
    this.nullableStringAdapter.toJson(writer, value_.parentChoiceID)
    writer.name("supportschoicequantities")
    this.nullableBooleanAdapter.toJson(writer, value_.supportsChoiceQuantities)
    writer.endObject()
  }
}
