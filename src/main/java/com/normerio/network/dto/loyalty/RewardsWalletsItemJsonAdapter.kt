/*
 * Converts RewardsWalletsItem to and from JSON objects with Moshi, using one adapter per field
 * type. fromJson reads keys in any order, rejects JSON null for name, walletCode and id, and
 * records in a bit mask which defaulted properties it actually saw. If all of them were seen, it
 * calls the primary constructor directly. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection and caches that constructor in constructorRef. toJson always
 * writes all eleven keys in a fixed order.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class RewardsWalletsItemJsonAdapter(moshi: Moshi) : JsonAdapter<RewardsWalletsItem>() {

  /**
   * The position of each key here is the index that selectName returns, and the branches 0 to 10
   * in fromJson depend on it, so keys must not be reordered or inserted without changing those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name", "walletCode", "expirationDate", "id", "description", "details", "frontBody",
      "backBody", "rewardValue", "concepts", "conceptName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "walletCode")

  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "expirationDate")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "rewardValue")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "concepts")

  /**
   * This caches the reflective defaults constructor after its first lookup. Volatile makes a
   * constructor stored by one thread visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<RewardsWalletsItem>? = null


  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("RewardsWalletsItem").append(')')
  }

  override fun fromJson(reader: JsonReader): RewardsWalletsItem {
    var name: String? = null
    // walletCode and id start at 0 rather than null so that the primitive int and long slots of
    // the synthetic constructor always get a value, even when the key is absent and the mask tells
    // Kotlin to use the default.
    var walletCode: Int? = 0
    var expirationDate: LocalDateTime? = null
    var id: Long? = 0L
    var description: String? = null
    var details: String? = null
    var frontBody: String? = null
    var backBody: String? = null
    var rewardValue: Double? = null
    var concepts: List<String>? = null
    var conceptName: String? = null
    // Every bit starts set. Reading a defaulted property clears its bit (bit 0 for name, and so on
    // in key order). Bits still set at the end tell the synthetic constructor which parameters to
    // default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            // A present but null name is an error that reports the field name and the reader's
            // path. An absent name is handled by the mask instead.
            throw JsonFieldExceptions.unexpectedNull("name", "name", reader)
          }
          mask0 = mask0 and 0x00001.inv()
        }

        1 -> {
          walletCode = intAdapter.fromJson(reader)
          if (walletCode == null) {
            throw JsonFieldExceptions.unexpectedNull("walletCode", "walletCode", reader)
          }
          mask0 = mask0 and 0x00002.inv()
        }

        2 -> {
          // expirationDate and rewardValue clear no mask bit, so they are always passed exactly as
          // read, and stay null when the key is missing.
          expirationDate = nullableLocalDateTimeAdapter.fromJson(reader)
        }

        3 -> {
          id = longAdapter.fromJson(reader)
          if (id == null) {
            throw JsonFieldExceptions.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and 0x00008.inv()
        }

        4 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010.inv()
        }

        5 -> {
          details = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00020.inv()
        }

        6 -> {
          frontBody = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00040.inv()
        }

        7 -> {
          backBody = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00080.inv()
        }

        8 -> {
          rewardValue = nullableDoubleAdapter.fromJson(reader)
        }

        9 -> {
          concepts = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00200.inv()
        }

        10 -> {
          conceptName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00400.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are consumed, so extra server fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted properties were present, so the primary constructor can be used.
    if (mask0 == -1788) {
      return RewardsWalletsItem(
          name = name as String,
          walletCode = walletCode!!,
          expirationDate = expirationDate,
          id = id!!,
          description = description,
          details = details,
          frontBody = frontBody,
          backBody = backBody,
          rewardValue = rewardValue,
          concepts = concepts,
          conceptName = conceptName
      )
    } else {
      // The signature is the eleven properties, then the int mask, then Moshi's marker type,
      // matching the call below. getDeclaredConstructor is reached only while the cache is empty.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RewardsWalletsItem> = this.constructorRef ?:
          RewardsWalletsItem::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, LocalDateTime::class.java, Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Double::class.javaObjectType, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes in the mask slot and null fills the marker parameter.
      return localConstructor.newInstance(
          name,
          walletCode,
          expirationDate,
          id,
          description,
          details,
          frontBody,
          backBody,
          rewardValue,
          concepts,
          conceptName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RewardsWalletsItem?) {
    if (value_ == null) {
      // A null root object is rejected here, so callers needing null support must wrap this
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("walletCode")
    intAdapter.toJson(writer, value_.walletCode)
    writer.name("expirationDate")
    nullableLocalDateTimeAdapter.toJson(writer, value_.expirationDate)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("details")
    nullableStringAdapter.toJson(writer, value_.details)
    writer.name("frontBody")
    nullableStringAdapter.toJson(writer, value_.frontBody)
    writer.name("backBody")
    nullableStringAdapter.toJson(writer, value_.backBody)
    writer.name("rewardValue")
    nullableDoubleAdapter.toJson(writer, value_.rewardValue)
    writer.name("concepts")
    nullableListOfStringAdapter.toJson(writer, value_.concepts)
    writer.name("conceptName")
    nullableStringAdapter.toJson(writer, value_.conceptName)
    writer.endObject()
  }
}
