/*
 * Converts RewardsItemDto to and from a JSON object through Moshi. fromJson matches each key
 * against a fixed name table, reads the value with the adapter for its type, and records in a bit
 * mask which of the first eighteen properties were present; toJson writes every property back in
 * the table's order. When all eighteen were seen, the primary constructor is called directly;
 * otherwise a constructor found by reflection takes the mask and fills the absent ones with their
 * declared defaults. That constructor is cached, and it is the only state carried between calls.
 */
package com.normerio.network.dto.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.time.LocalDateTime

class RewardsItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RewardsItemDto>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must follow this order; for example "compValue" is index 7, so its branch clears bit
   * 7 (0x80).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "serialNumber",
      "compReason", "mediaURL", "couponExpirationDate", "customerNotification", "description",
      "compValue", "customerNotificationDate", "title", "termsAndConditions", "compType",
      "redeemedDate", "subtitle", "isLoyaltyCoupon", "conceptID", "couponStartDate", "startDate",
      "expirationDate")

  /**
   * Each delegate adapter is obtained once from the supplied Moshi instance and reused, so all
   * fifteen string properties share this one adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "compValue")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isLoyaltyCoupon")

  /**
   * This is looked up when the adapter is built, so the Moshi instance must already be able to
   * convert LocalDateTime by then.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "expirationDate")

  @Volatile
  private var constructorRef: Constructor<RewardsItemDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RewardsItemDto").append(')')
  }

  override fun fromJson(reader: JsonReader): RewardsItemDto {
    var code: String? = null
    var serialNumber: String? = null
    var compReason: String? = null
    var mediaURL: String? = null
    var couponExpirationDate: String? = null
    var customerNotification: String? = null
    var description: String? = null
    var compValue: Int? = 0
    var customerNotificationDate: String? = null
    var title: String? = null
    var termsAndConditions: String? = null
    var compType: String? = null
    var redeemedDate: String? = null
    var subtitle: String? = null
    var isLoyaltyCoupon: Boolean? = false
    var conceptID: Int? = 0
    var couponStartDate: String? = null
    var startDate: String? = null
    // expirationDate has no default and no bit in the mask, so it must come from the JSON in every
    // case.
    var expirationDate: LocalDateTime? = null
    // Each property read from JSON clears its bit; set bits make the constructor use defaults
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order; a repeated key overwrites the earlier value, and clearing its
      // bit again changes nothing.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws rather than falling back to the default; only a key that
          // is absent gets its default.
          code = stringAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          serialNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull("serialNumber",
              "serialNumber", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          compReason = stringAdapter.fromJson(reader) ?: throw unexpectedNull("compReason",
              "compReason", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          mediaURL = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mediaURL",
              "mediaURL", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          couponExpirationDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
              "couponExpirationDate", "couponExpirationDate", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          customerNotification = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
              "customerNotification", "customerNotification", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          compValue = intAdapter.fromJson(reader) ?: throw unexpectedNull("compValue", "compValue",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          customerNotificationDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
              "customerNotificationDate", "customerNotificationDate", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          termsAndConditions = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
              "termsAndConditions", "termsAndConditions", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          compType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("compType", "compType",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          redeemedDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("redeemedDate",
              "redeemedDate", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          subtitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subtitle", "subtitle",
              reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          isLoyaltyCoupon = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
              "isLoyaltyCoupon", "isLoyaltyCoupon", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          conceptID = intAdapter.fromJson(reader) ?: throw unexpectedNull("conceptID", "conceptID",
              reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          couponStartDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
              "couponStartDate", "couponStartDate", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          startDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("startDate",
              "startDate", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        // This branch leaves the mask alone, because a missing expirationDate is reported after
        // the loop instead of being defaulted.
        18 ->
          expirationDate = localDateTimeAdapter.fromJson(reader) ?:
              throw unexpectedNull("expirationDate", "expirationDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0 to 17 are all cleared only when every defaulted property was read, which leaves
    // 0xfffc0000. If only "title" (index 9) is missing, the mask is 0xfffc0200, so decoding takes
    // the else branch.
    if (mask0 == 0xfffc0000.toInt()) {
      // A cleared bit means that property was assigned a non-null value, so these !! checks cannot
      // fail here.
      return RewardsItemDto(
        code = code!!,
        serialNumber = serialNumber!!,
        compReason = compReason!!,
        mediaURL = mediaURL!!,
        couponExpirationDate = couponExpirationDate!!,
        customerNotification = customerNotification!!,
        description = description!!,
        compValue = compValue!!,
        customerNotificationDate = customerNotificationDate!!,
        title = title!!,
        termsAndConditions = termsAndConditions!!,
        compType = compType!!,
        redeemedDate = redeemedDate!!,
        subtitle = subtitle!!,
        isLoyaltyCoupon = isLoyaltyCoupon!!,
        conceptID = conceptID!!,
        couponStartDate = couponStartDate!!,
        startDate = startDate!!,
        expirationDate = expirationDate ?: throw missingProperty("expirationDate", "expirationDate",
            reader)
      )
    } else {
      // The parameter list mirrors the property order, followed by an Int mask and a marker type;
      // primitive properties use javaPrimitiveType so the lookup matches Int and Boolean as
      // declared.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RewardsItemDto> = this.constructorRef ?:
          RewardsItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, LocalDateTime::class.java, Int::class.javaPrimitiveType,
          DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Each set bit in mask0 makes the constructor ignore the passed argument and use that
      // property's default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          code,
          serialNumber,
          compReason,
          mediaURL,
          couponExpirationDate,
          customerNotification,
          description,
          compValue,
          customerNotificationDate,
          title,
          termsAndConditions,
          compType,
          redeemedDate,
          subtitle,
          isLoyaltyCoupon,
          conceptID,
          couponStartDate,
          startDate,
          expirationDate ?: throw missingProperty("expirationDate", "expirationDate", reader),
          mask0,
          null
      )
    }
  }

  /**
   * The name is written before each value, and the writer rejects a value written without a
   * preceding name.
   */
  override fun toJson(writer: JsonWriter, value_: RewardsItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including those equal to their defaults, so the output always
    // contains all nineteen keys.
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("serialNumber")
    stringAdapter.toJson(writer, value_.serialNumber)
    writer.name("compReason")
    stringAdapter.toJson(writer, value_.compReason)
    writer.name("mediaURL")
    stringAdapter.toJson(writer, value_.mediaURL)
    writer.name("couponExpirationDate")
    stringAdapter.toJson(writer, value_.couponExpirationDate)
    writer.name("customerNotification")
    stringAdapter.toJson(writer, value_.customerNotification)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("compValue")
    intAdapter.toJson(writer, value_.compValue)
    writer.name("customerNotificationDate")
    stringAdapter.toJson(writer, value_.customerNotificationDate)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("termsAndConditions")
    stringAdapter.toJson(writer, value_.termsAndConditions)
    writer.name("compType")
    stringAdapter.toJson(writer, value_.compType)
    writer.name("redeemedDate")
    stringAdapter.toJson(writer, value_.redeemedDate)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("isLoyaltyCoupon")
    booleanAdapter.toJson(writer, value_.isLoyaltyCoupon)
    writer.name("conceptID")
    intAdapter.toJson(writer, value_.conceptID)
    writer.name("couponStartDate")
    stringAdapter.toJson(writer, value_.couponStartDate)
    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)
    writer.name("expirationDate")
    localDateTimeAdapter.toJson(writer, value_.expirationDate)
    writer.endObject()
  }
}
