/*
 * Converts a BasketDto to and from a JSON object with Moshi, handing each property to an adapter
 * looked up once from the Moshi instance when this adapter is built. fromJson matches each key
 * against a fixed name table and reads its value into a local variable. It also records which of
 * the first 33 keys appeared by clearing bits in two Int masks. When all 33 appeared it calls the
 * BasketDto constructor directly. Otherwise it looks up, caches and calls the Kotlin
 * default-arguments constructor by reflection, so absent properties take their declared defaults.
 * toJson writes all 36 keys in the same order as the name table.
 */
package com.normerio.network.dto.basket

import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.TimeMode
import com.normerio.network.dto.ContextualpricingDto
import com.normerio.network.dto.CustomFieldDto
import com.normerio.network.dto.DeliveryAddressDto
import com.normerio.network.dto.DiscountDto
import com.normerio.network.dto.TaxDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

/**
 * Every field adapter is resolved in the property initialisers below. If Moshi has no adapter for
 * one of the property types, the failure surfaces when this adapter is constructed rather than on
 * the first read.
 */
public class BasketDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketDto>() {
  @Volatile
  private var constructorRef: Constructor<BasketDto>? = null

  /**
   * A name's position in this list is the index selectName returns, and both the when branches in
   * fromJson and the mask bit each branch clears depend on it. For example, "allowstip" is 0 and
   * clears bit 0 of mask0, while "wasupsold" is 32 and clears bit 0 of mask1. Inserting or
   * reordering a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allowstip", "appliedrewardDtos",
      "contactnumber", "contextualpricing", "couponDto", "coupondiscount", "customerhandoffcharge",
      "customfields", "deliveryaddress", "deliverymode", "discount", "discountDtos",
      "earliestreadytime", "feeDtos", "id", "isupsellenabled", "leadtimeestimateminutes", "mode",
      "products", "salestax", "subtotal", "suggestedtipamount", "suggestedtippercentage",
      "taxes", "timemode", "timewanted", "tip", "total", "totalfees", "validationmessages", "vendorid",
      "vendoronline", "wasupsold", "specialInstructions", "itemsnottransferred", "errors")

  /**
   * The third argument only names a property for Moshi's lookup error messages. This one adapter
   * is shared by all four Boolean? properties: allowstip, isupsellenabled, vendoronline and
   * wasupsold.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allowstip")

  private val nullableListOfAppliedrewardDtoAdapter:
      JsonAdapter<List<AppliedrewardDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppliedrewardDto::class.java), emptySet(),
      "appliedrewardDtos")

  /**
   * Shared by six String? properties: contactnumber, earliestreadytime, id, mode, timewanted and
   * specialInstructions.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "contactnumber")

  private val nullableContextualpricingDtoAdapter: JsonAdapter<ContextualpricingDto?> =
      moshi.adapter(ContextualpricingDto::class.java, emptySet(), "contextualpricing")

  private val nullableCouponDtoAdapter: JsonAdapter<CouponDto?> = moshi.adapter(CouponDto::class.java,
      emptySet(), "couponDto")

  /**
   * Typed as non-null Double and shared by coupondiscount and discount. fromJson treats a null
   * result from it as an error instead of storing null.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "coupondiscount")

  /**
   * Shared by the eight non-null Float properties, from customerhandoffcharge through totalfees.
   * Like doubleAdapter, a null result from it is rejected in fromJson.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "customerhandoffcharge")

  private val nullableListOfCustomFieldDtoAdapter:
      JsonAdapter<List<CustomFieldDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CustomFieldDto::class.java), emptySet(),
      "customfields")

  private val nullableDeliveryAddressDtoAdapter: JsonAdapter<DeliveryAddressDto?> =
      moshi.adapter(DeliveryAddressDto::class.java, emptySet(), "deliveryaddress")

  private val nullableHandOffTypeAdapter: JsonAdapter<HandOffType?> =
      moshi.adapter(HandOffType::class.java, emptySet(), "deliverymode")

  private val nullableListOfDiscountDtoAdapter:
      JsonAdapter<List<DiscountDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DiscountDto::class.java), emptySet(), "discountDtos")

  private val nullableListOfFeeDtoAdapter: JsonAdapter<List<com.normerio.network.dto.FeeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, com.normerio.network.dto.FeeDto::class.java),
      emptySet(), "feeDtos")

  /**
   * Long::class.javaObjectType asks Moshi for the boxed Long adapter, which returns null for a
   * JSON null instead of failing. It is shared by leadtimeestimateminutes and vendorid.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "leadtimeestimateminutes")

  private val nullableListOfBasketProductDtoAdapter: JsonAdapter<List<BasketProductDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BasketProductDto::class.java), emptySet(), "products")

  private val nullableListOfTaxDtoAdapter: JsonAdapter<List<TaxDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TaxDto::class.java), emptySet(), "taxes")

  private val nullableTimeModeAdapter: JsonAdapter<TimeMode?> = moshi.adapter(TimeMode::class.java,
      emptySet(), "timemode")

  private val nullableListOfValidationMessageDtoAdapter:
      JsonAdapter<List<ValidationMessageDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ValidationMessageDto::class.java), emptySet(),
      "validationmessages")

  /**
   * Used only for itemsnottransferred, one of the three keys that fromJson does not track in a
   * mask.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "itemsnottransferred")

  private val nullableListOfProductErrorDtoAdapter:
      JsonAdapter<List<ProductErrorDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductErrorDto::class.java), emptySet(), "errors")

  /**
   * The capacity of 31 is exactly the length of the label built here: a 21-character prefix, 9
   * characters for "BasketDto" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BasketDto").append(')') }

  /**
   * The reader must be positioned at a JSON object. Keys may arrive in any order, and missing keys
   * are allowed.
   */
  public override fun fromJson(reader: JsonReader): BasketDto {
    // Both masks start with every bit set (-1). Reading key i clears bit i of mask0 for i from 0
    // to 31, and key 32 clears bit 0 of mask1. Any bit still set after the loop marks an absent
    // property. For example, an object with every key except "tip" (index 26) leaves mask0 ==
    // 0x04000000.
    var mask0 = -1
    var mask1 = -1
    var allowstip: Boolean? = null
    var appliedrewardDtos: List<AppliedrewardDto>? = null
    var contactnumber: String? = null
    var contextualpricing: ContextualpricingDto? = null
    var couponDto: CouponDto? = null
    // The non-null numeric locals start at zero only so the default-arguments constructor has a
    // value for its primitive slot. When the key is absent, the set mask bit makes that
    // constructor use the declared default instead.
    var coupondiscount: Double? = 0.0
    var customerhandoffcharge: Float? = 0.0f
    var customfields: List<CustomFieldDto>? = null
    var deliveryaddress: DeliveryAddressDto? = null
    var deliverymode: HandOffType? = null
    var discount: Double? = 0.0
    var discountDtos: List<DiscountDto>? = null
    var earliestreadytime: String? = null
    var feeDtos: List<com.normerio.network.dto.FeeDto>? = null
    var id: String? = null
    var isupsellenabled: Boolean? = null
    var leadtimeestimateminutes: Long? = null
    var mode: String? = null
    var products: List<BasketProductDto>? = null
    var salestax: Float? = 0.0f
    var subtotal: Float? = 0.0f
    var suggestedtipamount: Float? = 0.0f
    var suggestedtippercentage: Float? = 0.0f
    var taxes: List<TaxDto>? = null
    var timemode: TimeMode? = null
    var timewanted: String? = null
    var tip: Float? = 0.0f
    var total: Float? = 0.0f
    var totalfees: Float? = 0.0f
    var validationmessages: List<ValidationMessageDto>? = null
    var vendorid: Long? = null
    var vendoronline: Boolean? = null
    var wasupsold: Boolean? = null
    var specialInstructions: String? = null
    var itemsnottransferred: List<String>? = null
    var errors: List<ProductErrorDto>? = null
    // Throws if the next token is not the start of an object.
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the index of the matching name in options, or -1 if there is none. A repeated key
      // overwrites the earlier value, and its bit stays cleared.
      when (reader.selectName(options)) {
        -1 -> {
          // Both the name and the whole value of an unknown key are consumed, so unknown
          // properties do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          allowstip = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          appliedrewardDtos = nullableListOfAppliedrewardDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          contactnumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          contextualpricing = nullableContextualpricingDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          couponDto = nullableCouponDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // A null from doubleAdapter raises the exception built by
          // JsonFieldExceptions.unexpectedNull, which names the property and the reader's path.
          // The same rule applies to every doubleAdapter and floatAdapter branch below.
          coupondiscount = doubleAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("coupondiscount",
              "coupondiscount", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          customerhandoffcharge = floatAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("customerhandoffcharge",
              "customerhandoffcharge", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          customfields = nullableListOfCustomFieldDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          deliveryaddress = nullableDeliveryAddressDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          deliverymode = nullableHandOffTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          discount = doubleAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("discount", "discount", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          discountDtos = nullableListOfDiscountDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          earliestreadytime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          feeDtos = nullableListOfFeeDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          isupsellenabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          leadtimeestimateminutes = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          mode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          products = nullableListOfBasketProductDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          salestax = floatAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("salestax", "salestax", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          subtotal = floatAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("subtotal", "subtotal", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          suggestedtipamount = floatAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("suggestedtipamount",
            "suggestedtipamount", reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          suggestedtippercentage = floatAdapter.fromJson(reader) ?:
              throw JsonFieldExceptions.unexpectedNull("suggestedtippercentage", "suggestedtippercentage", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          taxes = nullableListOfTaxDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          timemode = nullableTimeModeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          timewanted = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          tip = floatAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("tip", "tip", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          total = floatAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("total", "total", reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          totalfees = floatAdapter.fromJson(reader) ?: throw JsonFieldExceptions.unexpectedNull("totalfees", "totalfees", reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          validationmessages = nullableListOfValidationMessageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          vendorid = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          vendoronline = nullableBooleanAdapter.fromJson(reader)
          // 0x7fffffff already fits in a positive Int, so it needs no toInt(). It clears bit 31,
          // the sign bit, which makes vendoronline the last key tracked by mask0.
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          wasupsold = nullableBooleanAdapter.fromJson(reader)
          // wasupsold is the 33rd tracked key, so it uses bit 0 of the second mask.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        // These last three keys clear no mask bit. On both construction paths, the value read is
        // passed as it is, or null if the key was absent.
        33 -> specialInstructions = nullableStringAdapter.fromJson(reader)
        34 -> itemsnottransferred = nullableListOfStringAdapter.fromJson(reader)
        35 -> errors = nullableListOfProductErrorDtoAdapter.fromJson(reader)
        else -> Unit
      }
    }
    // Consumes the closing brace once hasNext reports no more names.
    reader.endObject()
    // mask1 == -2 means only bit 0 of mask1 was cleared, that is, wasupsold was seen. Together
    // with mask0 == 0, it means all 33 tracked keys appeared, so every numeric local holds a value
    // that was read and its !! cannot fail.
    if (mask0 == 0 && mask1 == -2) {
      @Suppress("UNCHECKED_CAST")
      return BasketDto(
        allowstip = allowstip,
        appliedrewardDtos = appliedrewardDtos,
        contactnumber = contactnumber,
        contextualpricing = contextualpricing,
        couponDto = couponDto,
        coupondiscount = coupondiscount!!,
        customerhandoffcharge = customerhandoffcharge!!,
        customfields = customfields,
        deliveryaddress = deliveryaddress,
        deliverymode = deliverymode,
        discount = discount!!,
        discountDtos = discountDtos,
        earliestreadytime = earliestreadytime,
        feeDtos = feeDtos,
        id = id,
        isupsellenabled = isupsellenabled,
        leadtimeestimateminutes = leadtimeestimateminutes,
        mode = mode,
        products = products,
        salestax = salestax!!,
        subtotal = subtotal!!,
        suggestedtipamount = suggestedtipamount!!,
        suggestedtippercentage = suggestedtippercentage!!,
        taxes = taxes,
        timemode = timemode,
        timewanted = timewanted,
        tip = tip!!,
        total = total!!,
        totalfees = totalfees!!,
        validationmessages = validationmessages,
        vendorid = vendorid,
        vendoronline = vendoronline,
        wasupsold = wasupsold,
        specialInstructions = specialInstructions,
        itemsnottransferred = itemsnottransferred,
        errors = errors,
      )
    }
    // Some fields were absent: use the synthetic constructor that applies the declared defaults.
    val localConstructor: Constructor<BasketDto> = this.constructorRef
        ?: BasketDto::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType,
          List::class.java,
          String::class.java,
          ContextualpricingDto::class.java,
          CouponDto::class.java,
          Double::class.javaPrimitiveType,
          Float::class.javaPrimitiveType,
          List::class.java,
          DeliveryAddressDto::class.java,
          HandOffType::class.java,
          Double::class.javaPrimitiveType,
          List::class.java,
          String::class.java,
          List::class.java,
          String::class.java,
          Boolean::class.javaObjectType,
          Long::class.javaObjectType,
          String::class.java,
          List::class.java,
          Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType,
          List::class.java,
          TimeMode::class.java,
          String::class.java,
          Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType,
          List::class.java,
          Long::class.javaObjectType,
          Boolean::class.javaObjectType,
          Boolean::class.javaObjectType,
          String::class.java,
          List::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
    // The parameter types passed to getDeclaredConstructor must match BasketDto's constructor
    // exactly, or the lookup throws NoSuchMethodException. Arguments go in declaration order: the
    // 36 property values, then mask0 and mask1, then null for the marker slot. The masks tell the
    // constructor which parameters to replace with their defaults, since a set bit means use the
    // default. In the example with only "tip" missing, bit 26 of mask0 makes tip take its default
    // and the 0.0f placeholder is ignored. An exception thrown by the constructor itself arrives
    // wrapped in InvocationTargetException.
    return localConstructor.newInstance(
      allowstip,
      appliedrewardDtos,
      contactnumber,
      contextualpricing,
      couponDto,
      coupondiscount,
      customerhandoffcharge,
      customfields,
      deliveryaddress,
      deliverymode,
      discount,
      discountDtos,
      earliestreadytime,
      feeDtos,
      id,
      isupsellenabled,
      leadtimeestimateminutes,
      mode,
      products,
      salestax,
      subtotal,
      suggestedtipamount,
      suggestedtippercentage,
      taxes,
      timemode,
      timewanted,
      tip,
      total,
      totalfees,
      validationmessages,
      vendorid,
      vendoronline,
      wasupsold,
      specialInstructions,
      itemsnottransferred,
      errors,
      mask0,
      mask1,
      null,
    )
  }

  /**
   * Writes every property, including those holding null. Whether a null value is written or
   * dropped together with its name depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: BasketDto?) {
    // Wrapping this adapter with nullSafe() handles a null BasketDto before this method is ever
    // reached.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options. When nulls are serialized, reading the output
    // back with fromJson clears every mask bit and takes the direct constructor path.
    writer.beginObject()
    writer.name("allowstip")
    nullableBooleanAdapter.toJson(writer, value.allowstip)
    writer.name("appliedrewardDtos")
    nullableListOfAppliedrewardDtoAdapter.toJson(writer, value.appliedrewardDtos)
    writer.name("contactnumber")
    nullableStringAdapter.toJson(writer, value.contactnumber)
    writer.name("contextualpricing")
    nullableContextualpricingDtoAdapter.toJson(writer, value.contextualpricing)
    writer.name("couponDto")
    nullableCouponDtoAdapter.toJson(writer, value.couponDto)
    writer.name("coupondiscount")
    doubleAdapter.toJson(writer, value.coupondiscount)
    writer.name("customerhandoffcharge")
    floatAdapter.toJson(writer, value.customerhandoffcharge)
    writer.name("customfields")
    nullableListOfCustomFieldDtoAdapter.toJson(writer, value.customfields)
    writer.name("deliveryaddress")
    nullableDeliveryAddressDtoAdapter.toJson(writer, value.deliveryaddress)
    writer.name("deliverymode")
    nullableHandOffTypeAdapter.toJson(writer, value.deliverymode)
    writer.name("discount")
    doubleAdapter.toJson(writer, value.discount)
    writer.name("discountDtos")
    nullableListOfDiscountDtoAdapter.toJson(writer, value.discountDtos)
    writer.name("earliestreadytime")
    nullableStringAdapter.toJson(writer, value.earliestreadytime)
    writer.name("feeDtos")
    nullableListOfFeeDtoAdapter.toJson(writer, value.feeDtos)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("isupsellenabled")
    nullableBooleanAdapter.toJson(writer, value.isupsellenabled)
    writer.name("leadtimeestimateminutes")
    nullableLongAdapter.toJson(writer, value.leadtimeestimateminutes)
    writer.name("mode")
    nullableStringAdapter.toJson(writer, value.mode)
    writer.name("products")
    nullableListOfBasketProductDtoAdapter.toJson(writer, value.products)
    writer.name("salestax")
    floatAdapter.toJson(writer, value.salestax)
    writer.name("subtotal")
    floatAdapter.toJson(writer, value.subtotal)
    writer.name("suggestedtipamount")
    floatAdapter.toJson(writer, value.suggestedtipamount)
    writer.name("suggestedtippercentage")
    floatAdapter.toJson(writer, value.suggestedtippercentage)
    writer.name("taxes")
    nullableListOfTaxDtoAdapter.toJson(writer, value.taxes)
    writer.name("timemode")
    nullableTimeModeAdapter.toJson(writer, value.timemode)
    writer.name("timewanted")
    nullableStringAdapter.toJson(writer, value.timewanted)
    writer.name("tip")
    floatAdapter.toJson(writer, value.tip)
    writer.name("total")
    floatAdapter.toJson(writer, value.total)
    writer.name("totalfees")
    floatAdapter.toJson(writer, value.totalfees)
    writer.name("validationmessages")
    nullableListOfValidationMessageDtoAdapter.toJson(writer, value.validationmessages)
    writer.name("vendorid")
    nullableLongAdapter.toJson(writer, value.vendorid)
    writer.name("vendoronline")
    nullableBooleanAdapter.toJson(writer, value.vendoronline)
    // wasupsold is the key tracked in mask1, so leaving it out of the output would send fromJson
    // down the reflective constructor path.
    writer.name("wasupsold")
    nullableBooleanAdapter.toJson(writer, value.wasupsold)
    writer.name("specialInstructions")
    nullableStringAdapter.toJson(writer, value.specialInstructions)
    writer.name("itemsnottransferred")
    nullableListOfStringAdapter.toJson(writer, value.itemsnottransferred)
    // errors is the last of the three untracked keys. Omitting it would leave it null on read, not
    // at a declared default.
    writer.name("errors")
    nullableListOfProductErrorDtoAdapter.toJson(writer, value.errors)
    // Closes the object opened by beginObject, after all 36 names have been written.
    writer.endObject()
  }
}
