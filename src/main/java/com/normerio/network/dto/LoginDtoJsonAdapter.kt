/*
 * Converts LoginDto to and from JSON using snake_case names such as access_token and expires_in.
 * fromJson reads fields in any order into nullable locals, rejects explicit nulls for the five
 * required fields and skips unknown names. It then builds the object either directly or through
 * the defaults constructor, depending on whether refresh_token was present. toJson writes all six
 * names in a fixed order.
 */
package com.normerio.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class LoginDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginDto>() {
  /**
   * Indices returned by selectName follow this order and must match the when branches 0 to 5 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token",
      "refresh_token", "id_token", "scope", "expires_in", "token_type")

  /**
   * Shared by all four non-null string fields; a null result from it is turned into an
   * unexpectedNull error in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "refreshToken")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "expiresIn")

  /**
   * Caches the reflected defaults constructor after its first lookup; volatile so other threads
   * see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<LoginDto>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("LoginDto").append(')') }

  override fun fromJson(reader: JsonReader): LoginDto {
    var accessToken: String? = null
    var refreshToken: String? = null
    var idToken: String? = null
    var scope: String? = null
    var expiresIn: Int? = null
    var tokenType: String? = null
    // Cleared bits mark defaulted parameters that were present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, naming both the property and the JSON name.
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("accessToken",
            "access_token", reader)
        1 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          // refresh_token is the only parameter with a default, so only bit 1 is ever cleared; a
          // JSON null still counts as present.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> idToken = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("idToken",
            "id_token", reader)
        3 -> scope = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("scope", "scope",
            reader)
        4 -> expiresIn = intAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("expiresIn",
            "expires_in", reader)
        5 -> tokenType = stringAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("tokenType",
            "token_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 can only be -1 or 0xfffffffd; the latter means refresh_token was in the JSON, so the
    // plain constructor is used, and each absent required field throws missingProperty.
    if (mask0 == 0xfffffffd.toInt()) {
      return LoginDto(
        accessToken = accessToken ?: throw JsonFieldExceptions.missingProperty("accessToken", "access_token",
            reader),
        refreshToken = refreshToken,
        idToken = idToken ?: throw JsonFieldExceptions.missingProperty("idToken", "id_token", reader),
        scope = scope ?: throw JsonFieldExceptions.missingProperty("scope", "scope", reader),
        expiresIn = expiresIn ?: throw JsonFieldExceptions.missingProperty("expiresIn", "expires_in", reader),
        tokenType = tokenType ?: throw JsonFieldExceptions.missingProperty("tokenType", "token_type", reader)
      )
    }
    // Parameter types must follow LoginDto's declaration order, then the int mask and the
    // DefaultConstructorMarker class.
    val localConstructor: Constructor<LoginDto> = this.constructorRef ?:
        LoginDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
        Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Example: JSON without refresh_token leaves mask0 at -1, so bit 1 is set and refreshToken
    // takes its default null; required fields are still checked first.
    return localConstructor.newInstance(
      accessToken ?: throw JsonFieldExceptions.missingProperty("accessToken", "access_token", reader),
      refreshToken,
      idToken ?: throw JsonFieldExceptions.missingProperty("idToken", "id_token", reader),
      scope ?: throw JsonFieldExceptions.missingProperty("scope", "scope", reader),
      expiresIn ?: throw JsonFieldExceptions.missingProperty("expiresIn", "expires_in", reader),
      tokenType ?: throw JsonFieldExceptions.missingProperty("tokenType", "token_type", reader),
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoginDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("id_token")
    stringAdapter.toJson(writer, value_.idToken)
    writer.name("scope")
    stringAdapter.toJson(writer, value_.scope)
    writer.name("expires_in")
    intAdapter.toJson(writer, value_.expiresIn)
    writer.name("token_type")
    stringAdapter.toJson(writer, value_.tokenType)
    writer.endObject()
  }
}
