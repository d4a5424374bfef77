/*
 * Converts DeliverAddressDto to and from a JSON object with eight keys, using shared String, Long
 * and Boolean adapters. Because the constructor has no defaults, fromJson needs no bit mask or
 * reflection. Every local starts null, keys present in the input overwrite it, and the constructor
 * is always called directly. toJson emits the keys in the same fixed order as the options list.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeliverAddressDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeliverAddressDto>() {
  /**
   * Positions in this list are the case numbers in fromJson, so reordering the names requires
   * renumbering the cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("building", "city", "id",
      "isdefault", "phonenumber", "specialinstructions", "streetaddress", "zipcode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "building")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isdefault")

  override fun fromJson(reader: JsonReader): DeliverAddressDto {
    reader.beginObject()
    var building: String? = null
    var city: String? = null
    var id: Long? = null
    var isdefault: Boolean? = null
    var phonenumber: String? = null
    var specialinstructions: String? = null
    var streetaddress: String? = null
    var zipcode: String? = null
    while (reader.hasNext()) {
      // An unknown key is skipped together with its value, and a key given twice keeps its last
      // value. A missing key and an explicit null both leave the property null.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> building = nullableStringAdapter.fromJson(reader)
        1 -> city = nullableStringAdapter.fromJson(reader)
        2 -> id = nullableLongAdapter.fromJson(reader)
        3 -> isdefault = nullableBooleanAdapter.fromJson(reader)
        4 -> phonenumber = nullableStringAdapter.fromJson(reader)
        5 -> specialinstructions = nullableStringAdapter.fromJson(reader)
        6 -> streetaddress = nullableStringAdapter.fromJson(reader)
        7 -> zipcode = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Missing keys never cause an error here, so an empty object yields a DeliverAddressDto with
    // all eight properties null.
    return DeliverAddressDto(
        building = building,
        city = city,
        id = id,
        isdefault = isdefault,
        phonenumber = phonenumber,
        specialinstructions = specialinstructions,
        streetaddress = streetaddress,
        zipcode = zipcode
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeliverAddressDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still passed to the value adapters, so whether their keys appear depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("building")
    nullableStringAdapter.toJson(writer, value_.building)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("isdefault")
    nullableBooleanAdapter.toJson(writer, value_.isdefault)
    writer.name("phonenumber")
    nullableStringAdapter.toJson(writer, value_.phonenumber)
    writer.name("specialinstructions")
    nullableStringAdapter.toJson(writer, value_.specialinstructions)
    writer.name("streetaddress")
    nullableStringAdapter.toJson(writer, value_.streetaddress)
    writer.name("zipcode")
    nullableStringAdapter.toJson(writer, value_.zipcode)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DeliverAddressDto").append(')') }
}
