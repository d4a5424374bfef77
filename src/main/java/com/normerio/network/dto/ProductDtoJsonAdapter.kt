/*
 * Converts ProductDto to and from JSON with Moshi, using child adapters that are built once in the
 * constructor and reused on every call. fromJson reads the object's keys and matches each one
 * against a fixed name table. It stores the decoded value and clears that key's bit in a presence
 * mask. Once the object closes, it calls the primary constructor if all 23 keys appeared;
 * otherwise it reflectively calls Kotlin's defaults constructor, which fills in the absent
 * properties. toJson writes the same 23 keys in the same order, and the only mutable state is the
 * cached reflective constructor.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class ProductDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductDto>() {
  /**
   * selectName returns a key's position in this list, and fromJson's when branches and mask bits
   * rely on that position, so inserting or reordering a name shifts every branch after it; the key
   * images feeds the imageDtos property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availability", "basecalories",
      "caloriesseparator", "chainproductid", "cost", "description", "displayid", "endhour", "id",
      "imagefilename", "images", "maxcalories", "maximumbasketquantity", "maximumquantity",
      "menuitemlabels", "metadata", "minimumbasketquantity", "minimumquantity", "name",
      "quantityincrement", "shortdescription", "starthour", "unavailablehandoffmodes")

  private val nullableAvailabilityDtoAdapter: JsonAdapter<AvailabilityDto?> =
      moshi.adapter(AvailabilityDto::class.java, emptySet(), "availability")

  /**
   * One nullable String adapter serves all 13 String properties, even though the lookup is
   * labelled with basecalories.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "basecalories")

  /**
   * javaObjectType requests boxed java.lang.Long so that JSON null can decode to null; both
   * chainproductid and id share this adapter.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "chainproductid")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "cost")

  /**
   * Boxed Integer adapter shared by endhour and starthour, so either one may decode to null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "endhour")

  /**
   * Types.newParameterizedType builds List<ImageDto> at runtime, because a plain class literal
   * loses the element type that Moshi needs to decode each element.
   */
  private val nullableListOfImageDtoAdapter: JsonAdapter<List<ImageDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageDto::class.java), emptySet(),
      "imageDtos")

  private val nullableListOfMenuItemLabelDtoAdapter: JsonAdapter<List<MenuItemLabelDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MenuItemLabelDto::class.java),
      emptySet(), "menuitemlabels")

  private val nullableListOfMetadataDtoAdapter: JsonAdapter<List<MetadataDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MetadataDto::class.java),
      emptySet(), "metadata")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "unavailablehandoffmodes")

  /**
   * Caches the reflective defaults constructor after its first lookup; Volatile makes one thread's
   * write visible to others, and a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ProductDto>? = null

  /**
   * The capacity is exactly the result's length: 21 characters for GeneratedJsonAdapter( plus 10
   * for ProductDto plus 1 for the closing parenthesis gives 32.
   */
  override fun toString(): String =
      StringBuilder(32).append("GeneratedJsonAdapter(").append("ProductDto").append(')').toString()

  /**
   * No key is required: every property starts as null, and a repeated key simply overwrites the
   * earlier value, so the last one wins.
   */
  override fun fromJson(reader: JsonReader): ProductDto {
    var availability: AvailabilityDto? = null
    var basecalories: String? = null
    var caloriesseparator: String? = null
    var chainproductid: Long? = null
    var cost: Float? = null
    var description: String? = null
    var displayid: String? = null
    var endhour: Int? = null
    var id: Long? = null
    var imagefilename: String? = null
    var imageDtos: List<ImageDto>? = null
    var maxcalories: String? = null
    var maximumbasketquantity: String? = null
    var maximumquantity: String? = null
    var menuitemlabels: List<MenuItemLabelDto>? = null
    var metadata: List<MetadataDto>? = null
    var minimumbasketquantity: String? = null
    var minimumquantity: String? = null
    var name: String? = null
    var quantityincrement: String? = null
    var shortdescription: String? = null
    var starthour: Int? = null
    var unavailablehandoffmodes: List<String>? = null
    // Bits 0 to 22 stand for the 23 keys in options order, and a set bit means the key has not
    // been seen yet; starting at -1 means every bit is set.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          availability = nullableAvailabilityDtoAdapter.fromJson(reader)
          // Bit 0 is cleared even when the value is JSON null, so an explicit null reaches the
          // constructor as null instead of being replaced by a default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          basecalories = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          caloriesseparator = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          chainproductid = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          cost = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          displayid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          endhour = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          imagefilename = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // Bit 10 belongs to the JSON key images, whose list is stored in imageDtos.
          imageDtos = nullableListOfImageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          maxcalories = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          maximumbasketquantity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          maximumquantity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          menuitemlabels = nullableListOfMenuItemLabelDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          metadata = nullableListOfMetadataDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          minimumbasketquantity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          minimumquantity = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          quantityincrement = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          shortdescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          starthour = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          unavailablehandoffmodes = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested arrays and objects, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Throws if the reader is not at the end of the current object, so a stream that is not
    // exactly one object fails here.
    reader.endObject()
    // 0xff800000 has only bits 23 to 31 set, and no branch ever touches those bits, so mask0
    // equals it only when all 23 keys were read.
    return if (mask0 == 0xff800000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      ProductDto(
        availability = availability,
        basecalories = basecalories,
        caloriesseparator = caloriesseparator,
        chainproductid = chainproductid,
        cost = cost,
        description = description,
        displayid = displayid,
        endhour = endhour,
        id = id,
        imagefilename = imagefilename,
        imageDtos = imageDtos,
        maxcalories = maxcalories,
        maximumbasketquantity = maximumbasketquantity,
        maximumquantity = maximumquantity,
        menuitemlabels = menuitemlabels,
        metadata = metadata,
        minimumbasketquantity = minimumbasketquantity,
        minimumquantity = minimumquantity,
        name = name,
        quantityincrement = quantityincrement,
        shortdescription = shortdescription,
        starthour = starthour,
        unavailablehandoffmodes = unavailablehandoffmodes
      )
    } else {
      // The parameter types list the 23 properties in constructor order, then the int mask and the
      // marker class that Kotlin's defaults constructor takes; if they differ from ProductDto's
      // declared constructor, getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor: Constructor<ProductDto> = this.constructorRef ?:
          ProductDto::class.java.getDeclaredConstructor(AvailabilityDto::class.java,
          String::class.java, String::class.java, Long::class.javaObjectType, Float::class.javaObjectType,
          String::class.java, String::class.java, Int::class.javaObjectType, Long::class.javaObjectType,
          String::class.java, List::class.java, String::class.java, String::class.java,
          String::class.java, List::class.java, List::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, a body holding only id clears bit 8 and leaves mask0 at 0xfffffeff; the bits
      // still set make the constructor use defaults for the other 22 parameters, and the trailing
      // null fills the marker slot.
      localConstructor.newInstance(
          availability,
          basecalories,
          caloriesseparator,
          chainproductid,
          cost,
          description,
          displayid,
          endhour,
          id,
          imagefilename,
          imageDtos,
          maxcalories,
          maximumbasketquantity,
          maximumquantity,
          menuitemlabels,
          metadata,
          minimumbasketquantity,
          minimumquantity,
          name,
          quantityincrement,
          shortdescription,
          starthour,
          unavailablehandoffmodes,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value is rejected rather than written as JSON null; every property is written,
   * including null ones, which are passed to their nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value_: ProductDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availability")
    nullableAvailabilityDtoAdapter.toJson(writer, value_.availability)
    writer.name("basecalories")
    nullableStringAdapter.toJson(writer, value_.basecalories)
    writer.name("caloriesseparator")
    nullableStringAdapter.toJson(writer, value_.caloriesseparator)
    writer.name("chainproductid")
    nullableLongAdapter.toJson(writer, value_.chainproductid)
    writer.name("cost")
    nullableFloatAdapter.toJson(writer, value_.cost)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("displayid")
    nullableStringAdapter.toJson(writer, value_.displayid)
    writer.name("endhour")
    nullableIntAdapter.toJson(writer, value_.endhour)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("imagefilename")
    nullableStringAdapter.toJson(writer, value_.imagefilename)
    // Written under the name images so that fromJson reads it back into imageDtos and a round trip
    // keeps the list.
    writer.name("images")
    nullableListOfImageDtoAdapter.toJson(writer, value_.imageDtos)
    writer.name("maxcalories")
    nullableStringAdapter.toJson(writer, value_.maxcalories)
    writer.name("maximumbasketquantity")
    nullableStringAdapter.toJson(writer, value_.maximumbasketquantity)
    writer.name("maximumquantity")
    nullableStringAdapter.toJson(writer, value_.maximumquantity)
    writer.name("menuitemlabels")
    nullableListOfMenuItemLabelDtoAdapter.toJson(writer, value_.menuitemlabels)
    writer.name("metadata")
    nullableListOfMetadataDtoAdapter.toJson(writer, value_.metadata)
    writer.name("minimumbasketquantity")
    nullableStringAdapter.toJson(writer, value_.minimumbasketquantity)
    writer.name("minimumquantity")
    nullableStringAdapter.toJson(writer, value_.minimumquantity)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("quantityincrement")
    nullableStringAdapter.toJson(writer, value_.quantityincrement)
    writer.name("shortdescription")
    nullableStringAdapter.toJson(writer, value_.shortdescription)
    writer.name("starthour")
    nullableIntAdapter.toJson(writer, value_.starthour)
    writer.name("unavailablehandoffmodes")
    nullableListOfStringAdapter.toJson(writer, value_.unavailablehandoffmodes)
    writer.endObject()
  }
}
