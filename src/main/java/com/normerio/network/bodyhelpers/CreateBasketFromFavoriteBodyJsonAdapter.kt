/*
 * Converts CreateBasketFromFavoriteBody to and from a JSON object keyed faveid and
 * ignoreunavailableproducts. Each value goes through a primitive Long or Boolean adapter taken
 * from the given Moshi. fromJson records in mask0 whether the flag was read. If it was, fromJson
 * calls the primary constructor. If not, it goes through the default-arguments constructor, which
 * is found by reflection once and cached in constructorRef. toJson writes both keys every time.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

@Suppress("CanBeVal", "unused", "RedundantVisibilityModifier", "RedundantUnitReturnType", "LocalVariableName",
    "REDUNDANT_PROJECTION", "DEPRECATION")
public class CreateBasketFromFavoriteBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreateBasketFromFavoriteBody>() {
  @Volatile
  private var constructorRef: Constructor<CreateBasketFromFavoriteBody>? = null

  /**
   * Keys are matched by the declared JSON names as listed here. The order of this list fixes the
   * indices that selectName returns below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("faveid",
      "ignoreunavailableproducts")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "favoriteID")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "ignoreUnavailableProducts")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CreateBasketFromFavoriteBody").append(')') }

  public override fun fromJson(reader: JsonReader): CreateBasketFromFavoriteBody {
    var favoriteID_: Long? = null
    var ignoreUnavailableProducts_: Boolean? = false
    // -1 leaves every default in place; -3 means ignoreUnavailableProducts was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index in options of a known key, or -1 for any other key. A repeated
      // key is read again, so the last value wins.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws a JsonDataException here, while an absent faveid is
          // caught after the loop by missingProperty.
          favoriteID_ = longAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("favoriteID",
              "faveid", reader)
        }
        1 -> {
          ignoreUnavailableProducts_ = booleanAdapter.fromJson(reader) ?: throw
              JsonFieldExceptions.unexpectedNull("ignoreUnavailableProducts", "ignoreunavailableproducts", reader)
          mask0 = -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -3) {
      return CreateBasketFromFavoriteBody(
          favoriteID = favoriteID_ ?: throw JsonFieldExceptions.missingProperty("favoriteID", "faveid", reader),
          ignoreUnavailableProducts = ignoreUnavailableProducts_ as Boolean
      )
    }
    // The synthetic default-arguments constructor fills in the missing default
    val localConstructor: Constructor<CreateBasketFromFavoriteBody> = this.constructorRef
        ?: CreateBasketFromFavoriteBody::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: {"faveid": 42} leaves mask0 at -1, so bit 1 (value 2) is set. The constructor then
    // takes the declared default true for the second argument, whatever ignoreUnavailableProducts_
    // holds. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        favoriteID_ ?: throw JsonFieldExceptions.missingProperty("favoriteID", "faveid", reader),
        ignoreUnavailableProducts_,
        mask0,
        null
    )
  }

  /**
   * Writes both fields every time, under their declared JSON names. The default value is written
   * out, not left out.
   */
  public override fun toJson(writer: JsonWriter, value_: CreateBasketFromFavoriteBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("faveid")
    longAdapter.toJson(writer, value_.favoriteID)
    writer.name("ignoreunavailableproducts")
    booleanAdapter.toJson(writer, value_.ignoreUnavailableProducts)
    writer.endObject()
  }
}
