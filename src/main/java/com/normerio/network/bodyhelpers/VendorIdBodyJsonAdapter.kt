/*
 * Converts VendorIdBody to and from JSON with keys vendorid and authtoken. fromJson records which
 * optional keys were present in a bit mask. When authtoken was read, it calls the constructor
 * directly; otherwise it reflects on the synthetic defaults constructor so Kotlin supplies
 * authtoken's default. That constructor is looked up once and kept in a volatile field that later
 * calls share. toJson writes both keys and hands a null token to the nullable String adapter.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonFieldExceptions

/**
 * Adapter mirrors Moshi's code-generated output for VendorIdBody.
 */
class VendorIdBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VendorIdBody>() {
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("VendorIdBody").append(')')
  }
  private val options: JsonReader.Options = JsonReader.Options.of("vendorid", "authtoken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "vendorid")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "authtoken")

  @Volatile
  private var constructorRef: Constructor<VendorIdBody>? = null

  override fun fromJson(reader: JsonReader): VendorIdBody {
    var vendorid: Long? = null
    var authtoken: String? = null
    // Every bit starts set, and bit 1 stands for authtoken; a set bit tells the defaults
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            vendorid = longAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("vendorid",
                "vendorid", reader)
        }
        1 -> {
            authtoken = nullableStringAdapter.fromJson(reader)
            // Clearing bit 1 turns -1 into 0xfffffffd (-3), which marks authtoken as supplied even
            // when its JSON value is null.
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask matches only when authtoken was read, so every parameter has a value and the
    // ordinary constructor is enough.
    return if (mask0 == 0xfffffffd.toInt()) {
      VendorIdBody(
          vendorid = vendorid ?: throw JsonFieldExceptions.missingProperty("vendorid", "vendorid", reader),
          authtoken = authtoken
      )
    } else {
      val localConstructor = this.constructorRef ?: VendorIdBody::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          vendorid ?: throw JsonFieldExceptions.missingProperty("vendorid", "vendorid", reader),
          authtoken,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VendorIdBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vendorid")
    longAdapter.toJson(writer, value_.vendorid)
    writer.name("authtoken")
    nullableStringAdapter.toJson(writer, value_.authtoken)
    writer.endObject()
  }
}
