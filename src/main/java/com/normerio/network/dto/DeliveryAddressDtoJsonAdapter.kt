/*
 * Converts DeliveryAddressDto to and from JSON for Moshi. fromJson walks the object's keys and
 * routes each known key to a nullable String, Long or Boolean adapter built once in the
 * constructor. It records in a bit mask which keys appeared. When all eight appeared it calls the
 * normal constructor; otherwise it calls Kotlin's synthetic defaults constructor, found once by
 * reflection and cached, so absent fields take their declared defaults. toJson writes the same
 * eight keys in a fixed order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UnusedReceiverParameter", "ClassName")
public class DeliveryAddressDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryAddressDto>() {
    /**
     * Index order here fixes the numbers selectName returns, so it must match the when branches in
     * fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("building", "city", "id",
            "isdefault", "phonenumber", "specialinstructions", "streetaddress", "zipcode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "building")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isdefault")

    @Volatile
    private var constructorRef: Constructor<DeliveryAddressDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DeliveryAddressDto").append(')')
            }

    @Suppress("LongMethod", "ComplexMethod")
    override fun fromJson(reader: JsonReader): DeliveryAddressDto {
        var building: String? = null
        var city: String? = null
        var id: Long? = null
        var isdefault: Boolean? = null
        var phonenumber: String? = null
        var specialinstructions: String? = null
        var streetaddress: String? = null
        var zipcode: String? = null

        // Starts with all bits set; branch n clears bit n, so a set bit among the low eight marks
        // a parameter that was never read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1, so the key is not one of the eight; its name and
                    // value are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value and clears the same bit again.
                    building = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    isdefault = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    phonenumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    specialinstructions = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    streetaddress = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    zipcode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // All eight keys present leaves only the upper 24 bits set, 0xffffff00, so every argument
        // can be passed directly.
        if (mask == 0xffffff00.toInt()) {
            return DeliveryAddressDto(
                building = building,
                city = city,
                id = id,
                isdefault = isdefault,
                phonenumber = phonenumber,
                specialinstructions = specialinstructions,
                streetaddress = streetaddress,
                zipcode = zipcode
            )
        } else {
            // Example: a body with only "city" and "id" gives mask 0xfffffff9; bits 0 and 3 to 7
            // stay set, telling the synthetic constructor to use defaults for building, isdefault
            // and the last four fields. Since every default is null, the result matches passing
            // nulls.
            val localConstructor: Constructor<DeliveryAddressDto> =
                this.constructorRef ?:
                    DeliveryAddressDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Long::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, which only
            // distinguishes this synthetic signature.
            return localConstructor.newInstance(
                building,
                city,
                id,
                isdefault,
                phonenumber,
                specialinstructions,
                streetaddress,
                zipcode,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeliveryAddressDto?) {
        if (value_ == null) {
            // A null value is rejected here; callers that need to write JSON null must use the
            // nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All eight names are written every time; for null properties, whether the pair appears in
        // output depends on the writer's serializeNulls setting.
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
}
