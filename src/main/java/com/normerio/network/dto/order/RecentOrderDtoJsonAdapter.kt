/*
 * Converts between JSON objects and RecentOrderDto values using Moshi. Reading matches each key
 * against a fixed name table and decodes its value with a delegate adapter that is fetched once
 * from the Moshi instance. It also records which of the 33 properties were present in two int bit
 * masks. If every property appeared, the DTO is built through its ordinary constructor. Otherwise
 * the masks go to a constructor found by reflection, so absent properties take their Kotlin
 * defaults, and that constructor is cached for later calls. Writing emits all 33 properties in the
 * same order as the name table.
 */
package com.normerio.network.dto.order

import com.normerio.domain.model.HandOffType
import com.normerio.network.dto.ContextualpricingDto
import com.normerio.network.dto.CustomFieldDto
import com.normerio.network.dto.DeliveryAddressDto
import com.normerio.network.dto.DiscountDto
import com.normerio.network.dto.FeeDto
import com.normerio.network.dto.TaxDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonFieldExceptions
import java.lang.reflect.Constructor

/**
 * All delegate adapters are requested in the property initializers, so creating this adapter fails
 * at once if the Moshi instance cannot supply any one of them.
 */
public class RecentOrderDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecentOrderDto>() {
  /**
   * The position of each name is the index that selectName returns, and fromJson's branches and
   * mask bits depend on that order: indexes 0 to 31 map to bits 0 to 31 of mask0, and index 32
   * maps to bit 0 of mask1. Adding or reordering a name means changing the branches, the masks and
   * both constructor argument lists together. Matching is exact, so "feeDtos" must arrive with
   * that capital D.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("arrivalstatus",
      "billingaccountid", "billingaccountids", "contextualpricing", "customerhandoffcharge",
      "customfields", "deliveryaddress", "deliverymode", "discount", "discounts", "feeDtos",
      "hasolopass", "id", "iseditable", "mode", "oloid", "orderref", "posreferenceresponse",
      "products", "readytime", "salestax", "status", "subtotal", "taxes", "timemode", "timeplaced",
      "tip", "total", "totalfees", "unavailableproducts", "vendorextref", "vendorid", "vendorname")

  /**
   * One String adapter serves every string-typed property. The name argument only labels the error
   * raised if Moshi cannot supply an adapter for the type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "arrivalstatus")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "billingaccountids")

  private val nullableContextualpricingDtoAdapter: JsonAdapter<ContextualpricingDto?> =
      moshi.adapter(ContextualpricingDto::class.java, emptySet(), "contextualpricing")

  /**
   * javaObjectType asks for the boxed Float, whose standard adapter turns a JSON null into null
   * instead of failing. The Boolean and Long adapters below rely on the same choice.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "customerhandoffcharge")

  private val nullableListOfCustomFieldDtoAdapter: JsonAdapter<List<CustomFieldDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CustomFieldDto::class.java),
      emptySet(), "customfields")

  private val nullableDeliveryAddressDtoAdapter: JsonAdapter<DeliveryAddressDto?> =
      moshi.adapter(DeliveryAddressDto::class.java, emptySet(), "deliveryaddress")

  private val nullableHandOffTypeAdapter: JsonAdapter<HandOffType?> =
      moshi.adapter(HandOffType::class.java, emptySet(), "deliverymode")

  private val nullableListOfDiscountDtoAdapter: JsonAdapter<List<DiscountDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DiscountDto::class.java),
      emptySet(), "discounts")

  private val nullableListOfFeeDtoAdapter: JsonAdapter<List<FeeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeeDto::class.java), emptySet(),
      "feeDtos")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "hasolopass")

  /**
   * Shared by products and unavailableproducts, since both have the same list type.
   */
  private val nullableListOfRecentOrderProductDtoAdapter: JsonAdapter<List<RecentOrderProductDto>?>
          = moshi.adapter(Types.newParameterizedType(List::class.java, RecentOrderProductDto::class.java),
      emptySet(), "products")

  private val nullableListOfTaxDtoAdapter: JsonAdapter<List<TaxDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TaxDto::class.java), emptySet(),
      "taxes")

  /**
   * vendorid is the only Long property; a JSON value that is not an integral number in Long range
   * makes decoding fail.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "vendorid")

  @Volatile
  private var constructorRef: Constructor<RecentOrderDto>? = null

  /**
   * The capacity 36 is exactly the length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 14 for "RecentOrderDto" and 1 for ")".
   */
  public override fun toString(): String =
      buildString(36) {
          append("GeneratedJsonAdapter(").append("RecentOrderDto").append(')')
      }

  /**
   * Every local starts as null, so a key missing from the JSON and a key given as JSON null both
   * leave null here. Only the masks tell the two cases apart.
   */
  public override fun fromJson(reader: JsonReader): RecentOrderDto? {
      var arrivalstatus: String? = null
      var billingaccountid: String? = null
      var billingaccountids: List<String>? = null
      var contextualpricing: ContextualpricingDto? = null
      var customerhandoffcharge: Float? = null
      var customfields: List<CustomFieldDto>? = null
      var deliveryaddress: DeliveryAddressDto? = null
      var deliverymode: HandOffType? = null
      var discount: Float? = null
      var discounts: List<DiscountDto>? = null
      var feeDtos: List<FeeDto>? = null
      var hasolopass: Boolean? = null
      var id: String? = null
      var iseditable: Boolean? = null
      var mode: String? = null
      var oloid: String? = null
      var orderref: String? = null
      var posreferenceresponse: String? = null
      var products: List<RecentOrderProductDto>? = null
      var readytime: String? = null
      var salestax: Float? = null
      var status: String? = null
      var subtotal: Float? = null
      var taxes: List<TaxDto>? = null
      var timemode: String? = null
      var timeplaced: String? = null
      var tip: Float? = null
      var total: Float? = null
      var totalfees: Float? = null
      var unavailableproducts: List<RecentOrderProductDto>? = null
      var vendorextref: String? = null
      var vendorid: Long? = null
      var vendorname: String? = null
      // -1 has all 32 bits set, and each branch clears the bit of its own property. Only bit 0 of
      // mask1 is ever cleared, so its other 31 bits stay set.
      var mask0 = -1
      var mask1 = -1
      // Input that is not an object, including a bare JSON null, makes beginObject throw. This
      // method therefore either returns a DTO or throws.
      reader.beginObject()
      while (reader.hasNext()) {
        // selectName returns the matching index in options, or -1 for a name not in the table. A
        // repeated key runs its branch again: the later value overwrites the earlier one, and its
        // bit is already clear.
        when (reader.selectName(options)) {
          0 -> {
            // Like every other branch, this one clears its own mask bit (bit 0).
            arrivalstatus = nullableStringAdapter.fromJson(reader)
            // The bit is cleared even when the value decoded to null, so an explicit JSON null
            // reaches the DTO as null instead of triggering that property's default.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            billingaccountid = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
            billingaccountids = nullableListOfStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          3 -> {
            contextualpricing = nullableContextualpricingDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
          }
          4 -> {
            customerhandoffcharge = nullableFloatAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
          }
          5 -> {
            customfields = nullableListOfCustomFieldDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
          }
          6 -> {
            deliveryaddress = nullableDeliveryAddressDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
          }
          7 -> {
            deliverymode = nullableHandOffTypeAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffff7f.toInt()
          }
          8 -> {
            // discount reuses the same Float adapter as customerhandoffcharge and the other
            // amounts; only the local it fills differs.
            discount = nullableFloatAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffeff.toInt()
          }
          9 -> {
            discounts = nullableListOfDiscountDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffdff.toInt()
          }
          10 -> {
            feeDtos = nullableListOfFeeDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffbff.toInt()
          }
          11 -> {
            hasolopass = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffff7ff.toInt()
          }
          12 -> {
            id = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffefff.toInt()
          }
          13 -> {
            iseditable = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffdfff.toInt()
          }
          14 -> {
            mode = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffbfff.toInt()
          }
          15 -> {
            oloid = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffff7fff.toInt()
          }
          16 -> {
            orderref = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffeffff.toInt()
          }
          17 -> {
            posreferenceresponse = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffdffff.toInt()
          }
          18 -> {
            products = nullableListOfRecentOrderProductDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffbffff.toInt()
          }
          19 -> {
            readytime = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfff7ffff.toInt()
          }
          20 -> {
            salestax = nullableFloatAdapter.fromJson(reader)
            mask0 = mask0 and 0xffefffff.toInt()
          }
          21 -> {
            status = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffdfffff.toInt()
          }
          22 -> {
            subtotal = nullableFloatAdapter.fromJson(reader)
            mask0 = mask0 and 0xffbfffff.toInt()
          }
          23 -> {
            taxes = nullableListOfTaxDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xff7fffff.toInt()
          }
          24 -> {
            timemode = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfeffffff.toInt()
          }
          25 -> {
            timeplaced = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfdffffff.toInt()
          }
          26 -> {
            tip = nullableFloatAdapter.fromJson(reader)
            mask0 = mask0 and 0xfbffffff.toInt()
          }
          27 -> {
            total = nullableFloatAdapter.fromJson(reader)
            mask0 = mask0 and 0xf7ffffff.toInt()
          }
          28 -> {
            totalfees = nullableFloatAdapter.fromJson(reader)
            mask0 = mask0 and 0xefffffff.toInt()
          }
          29 -> {
            unavailableproducts = nullableListOfRecentOrderProductDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xdfffffff.toInt()
          }
          30 -> {
            vendorextref = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xbfffffff.toInt()
          }
          31 -> {
            vendorid = nullableLongAdapter.fromJson(reader)
            // 0x7fffffff already fits in an Int, so it needs no toInt(). It clears bit 31, the
            // sign bit of mask0.
            mask0 = mask0 and 0x7fffffff
          }
          32 -> {
            vendorname = nullableStringAdapter.fromJson(reader)
            // The 33rd property no longer fits in the 32-bit mask0, so it uses bit 0 of mask1.
            mask1 = mask1 and 0xfffffffe.toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // selectName does not consume an unmatched name, so skipName must run before
            // skipValue. skipValue then discards the whole value, including any nested objects or
            // arrays.
            reader.skipValue()
          }
        }
      }
      // Consumes the closing brace and fails if anything other than the end of this object
      // remains.
      reader.endObject()
      // Both tests hold only when all 33 names were seen: mask0 has every bit cleared, and mask1
      // has only bit 0 cleared. For example, if only "id" is missing, bit 12 stays set, so mask0
      // is 0x1000 (4096) and control goes to the else branch.
      if (mask0 == 0 && mask1 == 0xfffffffe.toInt()) {
        // With every property supplied, no defaults are needed, so the plain constructor is called
        // without reflection.
        return RecentOrderDto(
          arrivalstatus = arrivalstatus,
          billingaccountid = billingaccountid,
          billingaccountids = billingaccountids,
          contextualpricing = contextualpricing,
          customerhandoffcharge = customerhandoffcharge,
          customfields = customfields,
          deliveryaddress = deliveryaddress,
          deliverymode = deliverymode,
          discount = discount,
          discounts = discounts,
          feeDtos = feeDtos,
          hasolopass = hasolopass,
          id = id,
          iseditable = iseditable,
          mode = mode,
          oloid = oloid,
          orderref = orderref,
          posreferenceresponse = posreferenceresponse,
          products = products,
          readytime = readytime,
          salestax = salestax,
          status = status,
          subtotal = subtotal,
          taxes = taxes,
          timemode = timemode,
          timeplaced = timeplaced,
          tip = tip,
          total = total,
          totalfees = totalfees,
          unavailableproducts = unavailableproducts,
          vendorextref = vendorextref,
          vendorid = vendorid,
          vendorname = vendorname
        )
      } else {
        // Looks up the constructor Kotlin provides for default arguments. Its parameters are the
        // 33 property types in declaration order, then one Int mask for each block of 32
        // parameters (two here, because 33 exceeds 32), then the DefaultConstructorMarker class.
        // The listed classes must match exactly, with lists as raw List and numbers and booleans
        // as boxed classes; otherwise getDeclaredConstructor throws NoSuchMethodException.
        @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
        val localConstructorRef = this.constructorRef ?: RecentOrderDto::class.java.getDeclaredConstructor(
          kotlin.String::class.java,
          kotlin.String::class.java,
          List::class.java,
          ContextualpricingDto::class.java,
          kotlin.Float::class.javaObjectType,
          List::class.java,
          DeliveryAddressDto::class.java,
          HandOffType::class.java,
          kotlin.Float::class.javaObjectType,
          List::class.java,
          List::class.java,
          kotlin.Boolean::class.javaObjectType,
          kotlin.String::class.java,
          kotlin.Boolean::class.javaObjectType,
          kotlin.String::class.java,
          kotlin.String::class.java,
          kotlin.String::class.java,
          kotlin.String::class.java,
          List::class.java,
          kotlin.String::class.java,
          kotlin.Float::class.javaObjectType,
          kotlin.String::class.java,
          kotlin.Float::class.javaObjectType,
          List::class.java,
          kotlin.String::class.java,
          kotlin.String::class.java,
          kotlin.Float::class.javaObjectType,
          kotlin.Float::class.javaObjectType,
          kotlin.Float::class.javaObjectType,
          List::class.java,
          kotlin.String::class.java,
          kotlin.Long::class.javaObjectType,
          kotlin.String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          JsonFieldExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The constructor is stored only after a lookup succeeds, so a failed lookup is
          // attempted again on the next call.
          this.constructorRef = it
        }
        // Under Kotlin's default-argument convention, each bit still set in mask0 or mask1 makes
        // the constructor use the default for that parameter and ignore the null passed here. The
        // final null fills the marker parameter.
        return localConstructorRef.newInstance(
          arrivalstatus,
          billingaccountid,
          billingaccountids,
          contextualpricing,
          customerhandoffcharge,
          customfields,
          deliveryaddress,
          deliverymode,
          discount,
          discounts,
          feeDtos,
          hasolopass,
          id,
          iseditable,
          mode,
          oloid,
          orderref,
          posreferenceresponse,
          products,
          readytime,
          salestax,
          status,
          subtotal,
          taxes,
          timemode,
          timeplaced,
          tip,
          total,
          totalfees,
          unavailableproducts,
          vendorextref,
          vendorid,
          vendorname,
          mask0,
          mask1,
          null
        )
      }
    }

    /**
     * Writes all 33 properties in the same order as the options table, so JSON produced here reads
     * back through fromJson with every mask bit cleared.
     */
    public override fun toJson(writer: JsonWriter, value_: RecentOrderDto?) {
      if (value_ == null) {
        // A null DTO is rejected instead of being written as JSON null. Wrapping the adapter with
        // nullSafe() handles null before this method is reached.
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Each name is written even when its value is null. If the writer's serializeNulls setting
      // is off, Moshi drops the pending name together with the null value.
      writer.beginObject()
      writer.name("arrivalstatus")
      nullableStringAdapter.toJson(writer, value_.arrivalstatus)
      writer.name("billingaccountid")
      nullableStringAdapter.toJson(writer, value_.billingaccountid)
      writer.name("billingaccountids")
      nullableListOfStringAdapter.toJson(writer, value_.billingaccountids)
      writer.name("contextualpricing")
      nullableContextualpricingDtoAdapter.toJson(writer, value_.contextualpricing)
      writer.name("customerhandoffcharge")
      nullableFloatAdapter.toJson(writer, value_.customerhandoffcharge)
      writer.name("customfields")
      nullableListOfCustomFieldDtoAdapter.toJson(writer, value_.customfields)
      writer.name("deliveryaddress")
      nullableDeliveryAddressDtoAdapter.toJson(writer, value_.deliveryaddress)
      writer.name("deliverymode")
      nullableHandOffTypeAdapter.toJson(writer, value_.deliverymode)
      writer.name("discount")
      nullableFloatAdapter.toJson(writer, value_.discount)
      writer.name("discounts")
      nullableListOfDiscountDtoAdapter.toJson(writer, value_.discounts)
      writer.name("feeDtos")
      nullableListOfFeeDtoAdapter.toJson(writer, value_.feeDtos)
      writer.name("hasolopass")
      nullableBooleanAdapter.toJson(writer, value_.hasolopass)
      writer.name("id")
      nullableStringAdapter.toJson(writer, value_.id)
      writer.name("iseditable")
      nullableBooleanAdapter.toJson(writer, value_.iseditable)
      writer.name("mode")
      nullableStringAdapter.toJson(writer, value_.mode)
      writer.name("oloid")
      nullableStringAdapter.toJson(writer, value_.oloid)
      writer.name("orderref")
      nullableStringAdapter.toJson(writer, value_.orderref)
      writer.name("posreferenceresponse")
      nullableStringAdapter.toJson(writer, value_.posreferenceresponse)
      writer.name("products")
      nullableListOfRecentOrderProductDtoAdapter.toJson(writer, value_.products)
      writer.name("readytime")
      nullableStringAdapter.toJson(writer, value_.readytime)
      writer.name("salestax")
      nullableFloatAdapter.toJson(writer, value_.salestax)
      writer.name("status")
      nullableStringAdapter.toJson(writer, value_.status)
      writer.name("subtotal")
      nullableFloatAdapter.toJson(writer, value_.subtotal)
      writer.name("taxes")
      nullableListOfTaxDtoAdapter.toJson(writer, value_.taxes)
      writer.name("timemode")
      nullableStringAdapter.toJson(writer, value_.timemode)
      writer.name("timeplaced")
      nullableStringAdapter.toJson(writer, value_.timeplaced)
      writer.name("tip")
      nullableFloatAdapter.toJson(writer, value_.tip)
      writer.name("total")
      nullableFloatAdapter.toJson(writer, value_.total)
      writer.name("totalfees")
      nullableFloatAdapter.toJson(writer, value_.totalfees)
      writer.name("unavailableproducts")
      nullableListOfRecentOrderProductDtoAdapter.toJson(writer, value_.unavailableproducts)
      writer.name("vendorextref")
      nullableStringAdapter.toJson(writer, value_.vendorextref)
      writer.name("vendorid")
      nullableLongAdapter.toJson(writer, value_.vendorid)
      writer.name("vendorname")
      nullableStringAdapter.toJson(writer, value_.vendorname)
      // Closes the object opened by beginObject, leaving the writer ready for the caller's next
      // value.
      writer.endObject()
  }
}
