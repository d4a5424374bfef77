/*
 * Reads and writes SignUpErrorBody as a JSON object with five nullable keys: four strings share
 * one string adapter, and statusCode uses an integer adapter. fromJson matches each name against a
 * fixed options table, clears one mask bit per key it sees and skips unknown keys. The mask then
 * selects between the primary constructor and a cached reflected default-argument constructor.
 * toJson writes all five names in a fixed order.
 */
package com.normerio.network.bodyhelpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class SignUpErrorBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignUpErrorBody>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("error", "name", "code", "description", "statusCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "statusCode")

  @Volatile
  private var constructorRef: Constructor<SignUpErrorBody>? = null

  /**
   * Capacity 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SignUpErrorBody").append(')')
  }

  override fun fromJson(reader: JsonReader): SignUpErrorBody {
    var error: String? = null
    var name: String? = null
    var code: String? = null
    var description: String? = null
    var statusCode: Int? = null
    // Bits 0 to 4 follow the options order; each starts set and is cleared once its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          statusCode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010).inv()
        }
        -1 -> {
          // selectName gives -1 for a name not in options; both the name and its value are dropped
          // so the reader stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five bits were cleared. Example: a body with only error and code clears
    // bits 0 and 2, giving 0xfffffffa, so the reflected constructor runs and name, description and
    // statusCode take their defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SignUpErrorBody(
        error = error,
        name = name,
        code = code,
        description = description,
        statusCode = statusCode
      )
    }
    val localConstructor: Constructor<SignUpErrorBody> = this.constructorRef ?:
        SignUpErrorBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
        JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        error,
        name,
        code,
        description,
        statusCode,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SignUpErrorBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("statusCode")
    nullableIntAdapter.toJson(writer, value.statusCode)
    writer.endObject()
  }
}
