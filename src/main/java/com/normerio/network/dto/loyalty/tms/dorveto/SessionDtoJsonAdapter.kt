/*
 * Converts SessionDto to and from a JSON object with Moshi, reading seven known keys and skipping
 * any others. fromJson matches each key by its index in options and parses it with the adapter for
 * that field's type. It throws when a required field is JSON null or absent, and mask0 records
 * whether "area" appeared so the right SessionDto constructor is chosen. The constructor that
 * fills defaults is looked up by reflection on first need, kept in constructorRef and reused.
 * toJson writes all seven fields in a fixed order and rejects a null value.
 */
package com.normerio.network.dto.loyalty.tms.dorveto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SessionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SessionDto>() {
  /**
   * selectName returns a name's position in this list, so this order must match the branch numbers
   * 0 to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionId",
      "sessionDateTime", "area", "hasCapReached", "isActive", "errorMessage",
      "numberOfGuestList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sessionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sessionDateTime")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "area")

  /**
   * One Boolean adapter serves both hasCapReached and isActive.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasCapReached")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  private val nullableListOfGuestsDtoAdapter: JsonAdapter<List<GuestsDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GuestsDto::class.java), emptySet(), "numberOfGuestList")

  @Volatile
  private var constructorRef: Constructor<SessionDto>? = null

  override fun toString(): String {
    // Capacity 32 fits the result exactly: 21 characters of prefix, 10 for SessionDto and 1 for
    // the closing parenthesis.
    return buildString(32) {
      append("GeneratedJsonAdapter(").append("SessionDto").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): SessionDto {
    // Every field starts as null, so after the loop a null required field means its key never
    // appeared.
    var sessionId: Int? = null
    var sessionDateTime: String? = null
    var area: List<String>? = null
    var hasCapReached: Boolean? = null
    var isActive: Boolean? = null
    var errorMessage: String? = null
    var numberOfGuestList: List<GuestsDto>? = null
    // A set bit asks for that parameter's default; it starts at -1 (all bits set) and only bit 2,
    // the third constructor parameter (area), is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options give -1 and are dropped with their whole value; a repeated known
          // key just overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present key holding JSON null fails here with unexpectedNull, while an absent key is
          // caught after the loop with missingProperty.
          sessionId = intAdapter.fromJson(reader) ?: throw unexpectedNull("sessionId",
              "sessionId", reader)
        }
        1 -> {
          sessionDateTime = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sessionDateTime",
              "sessionDateTime", reader)
        }
        2 -> {
          area = nullableListOfStringAdapter.fromJson(reader)
          // Clearing bit 2 marks area as supplied even if its value was JSON null: -1 and
          // 0xfffffffb gives 0xfffffffb, which is -5.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          hasCapReached = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasCapReached",
              "hasCapReached", reader)
        }
        4 -> {
          isActive = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isActive", "isActive",
              reader)
        }
        5 -> {
          // errorMessage and numberOfGuestList accept JSON null and are not tracked in mask0.
          errorMessage = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          numberOfGuestList = nullableListOfGuestsDtoAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Equal only when area was read; if area was absent mask0 is still -1 with bit 2 set, and the
    // path below lets SessionDto supply area's default.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return SessionDto(
          sessionId = sessionId ?: throw missingProperty("sessionId", "sessionId", reader),
          sessionDateTime = sessionDateTime ?: throw missingProperty("sessionDateTime", "sessionDateTime",
              reader),
          area = area,
          hasCapReached = hasCapReached ?: throw missingProperty("hasCapReached", "hasCapReached", reader),
          isActive = isActive ?: throw missingProperty("isActive", "isActive", reader),
          errorMessage = errorMessage,
          numberOfGuestList = numberOfGuestList
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SessionDto> = this.constructorRef ?:
          SessionDto::class.java.getDeclaredConstructor(Int::class.java,
              String::class.java, List::class.java, Boolean::class.java,
              Boolean::class.java, String::class.java, List::class.java,
              Int::class.java, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Cached so the reflective lookup by the nine parameter types, ending with the Int
            // mask and the marker class, runs once per adapter instance.
            this.constructorRef = it}
      // mask0 tells the constructor which parameters to default and the trailing null fills the
      // marker slot; required fields are still checked before the call.
      return localConstructor.newInstance(
          sessionId ?: throw missingProperty("sessionId", "sessionId", reader),
          sessionDateTime ?: throw missingProperty("sessionDateTime", "sessionDateTime", reader),
          area,
          hasCapReached ?: throw missingProperty("hasCapReached", "hasCapReached", reader),
          isActive ?: throw missingProperty("isActive", "isActive", reader),
          errorMessage,
          numberOfGuestList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SessionDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every field, nullable ones included, in the same order as options, whatever the key
    // order of any JSON the value came from.
    writer.beginObject()
    writer.name("sessionId")
    intAdapter.toJson(writer, value.sessionId)
    writer.name("sessionDateTime")
    stringAdapter.toJson(writer, value.sessionDateTime)
    writer.name("area")
    nullableListOfStringAdapter.toJson(writer, value.area)
    writer.name("hasCapReached")
    booleanAdapter.toJson(writer, value.hasCapReached)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value.isActive)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.name("numberOfGuestList")
    nullableListOfGuestsDtoAdapter.toJson(writer, value.numberOfGuestList)
    writer.endObject()
  }
}
