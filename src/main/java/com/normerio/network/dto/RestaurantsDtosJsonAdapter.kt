/*
 * Converts between JSON objects and RestaurantsDtos with Moshi. fromJson reads only the
 * "restaurants" key, through a list adapter, skips every other key, and records in a bit mask
 * whether that key appeared. When it appeared, the primary constructor is called directly.
 * Otherwise a constructor that takes the mask and a marker is looked up once, cached in
 * constructorRef, and reused on later calls. toJson always writes the "restaurants" name, whatever
 * the list holds.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RestaurantsDtosJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RestaurantsDtos>() {
    /**
     * selectName returns 0 for "restaurants" and -1 for any other key, and the when branches below
     * depend on that.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("restaurants")

    private val nullableListOfRestaurantDtoAdapter: JsonAdapter<List<RestaurantDto>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, RestaurantDto::class.java), emptySet(), "restaurants")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads
     * race, each only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RestaurantsDtos>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RestaurantsDtos").append(')')
    }

    override fun fromJson(reader: JsonReader): RestaurantsDtos {
        var restaurants: List<RestaurantDto>? = null
        // All bits start set (-1). Reading "restaurants" clears bit 0, which leaves 0xfffffffe,
        // that is -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its whole value keeps the reader aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    restaurants = nullableListOfRestaurantDtoAdapter.fromJson(reader)
                    // Clear bit 0 to mark "restaurants" as present
                    mask0 = mask0 and (0x00000001.inv())
                }
            }
        }
        reader.endObject()

        // Without the field, the defaults constructor fills in the missing value
        return if (mask0 == 0xfffffffe.toInt()) {
            // The key was present, so all values are known and the reflective path is not needed.
            RestaurantsDtos(
                restaurants = restaurants,
            )
        } else {
            val localConstructor = constructorRef ?: RestaurantsDtos::class.java.getDeclaredConstructor(
                MutableList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Bit 0 is still set here, which tells the defaults constructor to ignore the passed
            // restaurants and use the property's default; null fills the marker slot.
            localConstructor.newInstance(
                restaurants,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RestaurantsDtos?) {
        // Null is rejected because only a nullSafe wrapper may turn it into a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("restaurants")
        nullableListOfRestaurantDtoAdapter.toJson(writer, value_.restaurants)
        writer.endObject()
    }
}
