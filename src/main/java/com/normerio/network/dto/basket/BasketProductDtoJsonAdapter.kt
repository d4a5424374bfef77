/*
 * Converts BasketProductDto to and from JSON with Moshi, giving each field to a per-type adapter
 * built once in the constructor. Reading collects fields into locals and clears a bit in mask0 for
 * each defaulted field it sees. If every such field arrived, it calls the primary constructor;
 * otherwise it reflectively calls Kotlin's synthetic defaults constructor, which it caches in
 * constructorRef. Writing emits every property in a fixed order.
 */
package com.normerio.network.dto.basket

import com.normerio.network.dto.ChoiceDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

class BasketProductDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BasketProductDto>() {
  /**
   * selectName returns the position of a matched key in this list, so the when branches in
   * fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("basecost",
      "choices", "customdata", "id", "name", "productId", "quantity", "recipient",
      "specialinstructions", "totalcost")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "basecost")

  private val nullableListOfChoiceDtoAdapter: JsonAdapter<List<ChoiceDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChoiceDto::class.java),
      emptySet(), "choices")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "customdata")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "quantity")

  /**
   * Caches the reflective defaults constructor after the first lookup, and is volatile so other
   * threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<BasketProductDto>? = null

  /**
   * Capacity 38 is the exact output length: 21 characters for the prefix, 16 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BasketProductDto").append(')')
  }

  override fun fromJson(reader: JsonReader): BasketProductDto {
    var result: BasketProductDto?
    reader.beginObject()
    // Starts at 0.0 rather than null because the reflective call passes it to a primitive double
    // parameter even when the key is absent, and null could not be unboxed there.
    var basecost_: Double? = 0.0
    var choices_: List<ChoiceDto>? = null
    var customdata_: String? = null
    var id_: Long? = null
    var name_: String? = null
    var productId_: Long? = null
    var quantity_: Int? = null
    var recipient_: String? = null
    var specialinstructions_: String? = null
    var totalcost_: Double? = 0.0
    // Every bit starts set, meaning "use the default". Each read of a defaulted field clears its
    // bit (1 for basecost up to 0x200 for totalcost), while id and productId own no bit.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are discarded together with their values, and a key seen twice keeps its
          // last value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          basecost_ = doubleAdapter.fromJson(reader)
          if (basecost_ == null) {
              // An explicit JSON null for a non-null field fails here instead of falling back to
              // the default.
              throw JsonFieldExceptions.unexpectedNull("basecost", "basecost", reader)
          }
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          choices_ = nullableListOfChoiceDtoAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          customdata_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          id_ = longAdapter.fromJson(reader)
          // id has no default, so it clears no mask bit, and its absence is only caught after the
          // loop.
          if (id_ == null) {
              throw JsonFieldExceptions.unexpectedNull("id", "id", reader)
          }
        }
        4 -> {
          name_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          productId_ = longAdapter.fromJson(reader)
          if (productId_ == null) {
              throw JsonFieldExceptions.unexpectedNull("productId", "productId", reader)
          }
        }
        6 -> {
          quantity_ = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          recipient_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          specialinstructions_ = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          totalcost_ = doubleAdapter.fromJson(reader)
          if (totalcost_ == null) {
              throw JsonFieldExceptions.unexpectedNull("totalcost", "totalcost", reader)
          }
          mask0 = mask0 and (0x200.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffc28 is -1 with all eight defaulted bits cleared (the bits add up to 0x3D7, inverted),
    // so every defaulted field came from the JSON.
    if (mask0 == 0xfffffc28.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BasketProductDto(
          basecost = basecost_!!,
          choices = choices_,
          customdata = customdata_,
          id = id_ ?: throw JsonFieldExceptions.missingProperty("id", "id", reader),
          name = name_,
          productId = productId_ ?: throw
              JsonFieldExceptions.missingProperty("productId", "productId", reader),
          quantity = quantity_,
          recipient = recipient_,
          specialinstructions = specialinstructions_,
          totalcost = totalcost_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BasketProductDto> =
          this.constructorRef ?:
          BasketProductDto::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          List::class.java, String::class.java, Long::class.javaPrimitiveType,
          String::class.java, Long::class.javaPrimitiveType, Int::class.javaObjectType,
          String::class.java, String::class.java, Double::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Stored without locking, so concurrent first calls may each look up and store an
              // equivalent constructor.
              this.constructorRef = it
          }
      // The synthetic constructor uses the default for each set mask bit. For example, JSON
      // holding only id and productId leaves mask0 at -1, so all eight other fields take their
      // defaults; the marker argument is passed as null.
      result = localConstructor.newInstance(
          basecost_,
          choices_,
          customdata_,
          id_ ?: throw JsonFieldExceptions.missingProperty("id", "id", reader),
          name_,
          productId_ ?: throw JsonFieldExceptions.missingProperty("productId", "productId",
          reader),
          quantity_,
          recipient_,
          specialinstructions_,
          totalcost_,
          mask0,
          null
      )
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: BasketProductDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written, nullable ones through adapters that write JSON null, and the
    // writer's serializeNulls setting decides whether those null entries appear.
    writer.name("basecost")
    doubleAdapter.toJson(writer, value_.basecost)
    writer.name("choices")
    nullableListOfChoiceDtoAdapter.toJson(writer, value_.choices)
    writer.name("customdata")
    nullableStringAdapter.toJson(writer, value_.customdata)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("productId")
    longAdapter.toJson(writer, value_.productId)
    writer.name("quantity")
    nullableIntAdapter.toJson(writer, value_.quantity)
    writer.name("recipient")
    nullableStringAdapter.toJson(writer, value_.recipient)
    writer.name("specialinstructions")
    nullableStringAdapter.toJson(writer, value_.specialinstructions)
    writer.name("totalcost")
    doubleAdapter.toJson(writer, value_.totalcost)
    writer.endObject()
  }
}
