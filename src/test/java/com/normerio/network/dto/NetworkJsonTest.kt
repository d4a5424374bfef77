/*
 * Encodes request bodies and decodes response DTOs with a Moshi built from the app's adapters.
 * Each test compares exact JSON text, exact JsonDataException messages, or parsed fields. Parsed
 * DTOs are also passed through the transform functions into domain models, so wire names, defaults
 * and dropped values are checked end to end.
 */
package com.normerio.network.dto

import com.normerio.domain.model.DeliveryAddressesDto
import com.normerio.domain.model.DeliveryMode
import com.normerio.domain.model.HandOffType
import com.normerio.network.bodyhelpers.BillingField
import com.normerio.network.bodyhelpers.CouponBody
import com.normerio.network.bodyhelpers.DeliveryAddressBody
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.network.dto.loyalty.TimeLineDto
import com.normerio.network.dto.loyalty.TransactionDto
import com.normerio.network.dto.order.RecentOrderDto
import com.normerio.network.retrofit.DeliveryModeAdapter
import com.normerio.network.retrofit.HandoffTypeAdapter
import com.normerio.network.retrofit.LocalDateTimeAdapter
import com.normerio.network.transform.transformDeliverAddressesDto
import com.normerio.network.transform.transformRecentOrder
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDateTime

/** Requests and answers through the app's own Moshi adapters, set up as the app's Moshi is. */
class NetworkJsonTest {

    /**
     * The asserted error messages ("Required value", "Non-null value") come from the reflective
     * adapter that KotlinJsonAdapterFactory supplies. The other three adapters handle the enum and
     * date fields.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).add(DeliveryModeAdapter()).add(HandoffTypeAdapter())
        .add(LocalDateTimeAdapter()).build()

    /**
     * The adapter is looked up by the erased class of T, so these helpers only fit non-generic
     * types.
     */
    private inline fun <reified T> json(value: T): String = moshi.adapter(T::class.java).toJson(value)
    /**
     * A JSON literal null would fail here with a NullPointerException, not a JsonDataException.
     */
    private inline fun <reified T> read(text: String): T = moshi.adapter(T::class.java).fromJson(text)!!

    /**
     * If the block succeeds, the AssertionError is thrown. It is not a JsonDataException, so it
     * escapes the catch and fails the test. Any other exception also propagates.
     */
    private fun failure(block: () -> Unit): String =
        try { block(); throw AssertionError("no error") } catch (e: JsonDataException) { e.message!! }

    @Test
    fun requiredFieldsMissingOrNullAreRefusedByTheAdapters() {
        assertEquals("""{"email":"a@b.co","password":"pw"}""", json(LoginBody("a@b.co", "pw")))
        // "$" is Moshi's path for the root object, and "$.email" for its field.
        assertEquals("Required value 'password' missing at $", failure { read<LoginBody>("""{"email":"a@b.co"}""") })
        assertEquals("Non-null value 'email' was null at $.email", failure { read<LoginBody>("""{"email":null,"password":"pw"}""") })
        // The message gives both the Kotlin property name value__ and its JSON name value.
        assertEquals("Required value 'value__' (JSON name 'value') missing at $", failure { read<BillingField>("""{"name":"pin"}""") })
    }

    @Test
    fun nullsAreLeftOutAndAbsentKeysTakeTheirDefaults() {
        // Properties left null are not written out.
        assertEquals("""{"couponcode":"SAVE10"}""", json(CouponBody("SAVE10")))
        // The explicit null and the unknown key "extra" are accepted; the result equals the
        // one-argument constructor's.
        val coupon = read<CouponBody>("""{"couponcode":"SAVE10","coupontype":null,"extra":[1]}""")
        assertEquals(CouponBody("SAVE10"), coupon)

        // Only nulls are dropped: the empty phone number string is still written.
        val body = json(DeliveryAddressBody(null, null, "1 Main St", "Nashville", "37201", "", "Ring", true))
        assertEquals(
            """{"streetaddress":"1 Main St","city":"Nashville","zipcode":"37201","phonenumber":"","specialinstructions":"Ring","validatedestination":true}""",
            body
        )
    }

    @Test
    fun loyaltyTimelineReadsDatesAndRequiresEachWalletCode() {
        val item = read<TimeLineDto>(
            """{"activity":"Visit","transactionDate":"2024-05-01T18:30:00Z","expirationDate":"soon",
               "transactions":[{"walletCode":3,"accrued":10}]}"""
        )
        // The trailing Z is dropped and the clock time is kept as given.
        assertEquals(LocalDateTime.of(2024, 5, 1, 18, 30), item.transactionDate)
        // An unparseable date yields null instead of failing the whole read.
        assertNull(item.expirationDate)
        assertEquals("", item.brand)
        assertEquals(TransactionDto(walletCode = 3, accrued = 10), item.transactions!!.single())
        // A missing walletCode inside any list element fails the outer read; the path continues
        // with the element index, hence startsWith.
        assertTrue(
            failure { read<TimeLineDto>("""{"transactions":[{"accrued":10}]}""") }
                .startsWith("Required value 'walletCode' missing at $.transactions")
        )
    }

    @Test
    fun savedDeliveryAddressesMapToTheDomainModel() {
        val dto = read<DeliveryAddressesDto>(
            """{"deliveryaddresses":[{"id":5,"isdefault":true,"streetaddress":"1 Main St","city":"Nashville",
               "zipcode":"37201","phonenumber":"6155550100","specialinstructions":"Ring"},{}]}"""
        )
        // Destructuring takes the first two mapped addresses; the empty object still maps, with
        // every field null.
        val (saved, empty) = transformDeliverAddressesDto(dto)
        assertEquals(5L, saved.id)
        assertTrue(saved.isDefault!!)
        assertEquals("1 Main St", saved.streetAddress)
        assertEquals("6155550100", saved.phoneNumber)
        assertEquals("Ring", saved.specialInstructions)
        assertNull(empty.id)
    }

    @Test
    fun handoffAndDeliveryModesReadByTheirWireNamesAndUnknownOnesBecomeNull() {
        // "curbside" is the wire name read into HandOffType.CURBSIDE, which survives
        // transformRecentOrder.
        assertEquals(HandOffType.CURBSIDE, read<RecentOrderDto>("""{"id":"o1","deliverymode":"curbside"}""").transformRecentOrder().deliverymode)
        // An unknown mode becomes null, and the rest of the object still reads.
        val unknown = read<RecentOrderDto>("""{"id":"o1","deliverymode":"drone","vendorname":"Downtown"}""")
        assertNull(unknown.deliverymode)
        assertEquals("Downtown", unknown.vendorname)
        // The same adapter reads a bare JSON string outside any object.
        val modes = moshi.adapter(DeliveryMode::class.java)
        assertEquals(DeliveryMode.PICKUP, modes.fromJson("\"pickup\""))
        assertNull(modes.fromJson("\"drone\""))
    }
}
