/*
 * Drives ordering through OloApiClient against a local BackendServer, with the delivery-mode,
 * handoff-type and date adapters that basket bodies need. Each test creates a basket at a
 * restaurant by vendor id and adds products whose options travel as a comma-separated id string.
 * Results are read through transformBasket or the recent-order transforms. The last test first
 * signs in through AuthApiClient and trades that access token for an Olo auth token; the basket,
 * order and recent-orders calls then carry that token.
 */
package com.normerio.network.retrofit

import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.TimeMode
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.UserType
import com.normerio.network.bodyhelpers.AddHandOffRequestBody
import com.normerio.network.bodyhelpers.PostCreateOrderBody
import com.normerio.network.bodyhelpers.PostSSOLinkedOloUserBody
import com.normerio.network.bodyhelpers.ProductRequestBody
import com.normerio.network.bodyhelpers.SubmitSinglePaymentOrderBody
import com.normerio.network.bodyhelpers.VendorIdBody
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.network.transform.transformBasket
import com.normerio.network.transform.transformRecentOrder
import com.normerio.network.transform.transformRecentOrders
import com.normerio.server.BackendServer
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Ordering through OloApiClient and the app's Moshi adapters (as provideMoshi sets them up), against the replacement server. */
class OloApiClientTest {

    private val server = BackendServer.start()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).add(DeliveryModeAdapter()).add(HandoffTypeAdapter())
        .add(LocalDateTimeAdapter()).build()
    private fun <T> client(baseUrl: String, type: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(type)
    private val api = client(server.oloBaseUrl, OloApiClient::class.java)

    @After
    fun stop() = server.stop()

    /**
     * Only the product id, quantity and options vary; the two trailing fields stay null in every
     * call.
     */
    private fun product(id: Long, quantity: Int, options: String?) = ProductRequestBody(id, quantity, options, null, null)

    @Test
    fun aBasketWithOptionsReadsItsTotalsAndHandoffBack() = runBlocking {
        val id = api.createBasket(VendorIdBody(101)).body()!!.id!!
        val basket = transformBasket(api.addProduct(id, product(1001, 2, "603")).body()!!)
        val line = basket.products!!.single()
        assertEquals(listOf("Honey Garlic"), line.choices.map { it.name })
        assertEquals(20.5f, basket.subtotal)
        assertEquals(1.64f, basket.salesTax)
        // The total is the subtotal plus tax: 20.5 + 1.64 = 22.14, for two of the product with one
        // option.
        assertEquals(22.14f, basket.total)
        assertEquals(TimeMode.ASAP, basket.timeMode)
        assertEquals(101L, basket.storeNumber)

        // HandOffType's apiValue goes on the wire, and the basket in the reply reads back as the
        // same enum value.
        val curbside = transformBasket(api.addHandOff(id, AddHandOffRequestBody(HandOffType.CURBSIDE.apiValue)).body()!!)
        assertEquals(HandOffType.CURBSIDE, curbside.handoffType)

        // A product sent without options is refused, and the failure's message names the missing
        // choice; the basket then still holds only its first line.
        @Suppress("UNCHECKED_CAST")
        val refused = api.addProduct(id, product(1001, 1, null)) as Response<Any>
        assertEquals("Please choose Sauce", ApiResult.Failure.OloError(refused).message)
        assertEquals(1, transformBasket(api.retrieveBasket(id).body()!!).products!!.size)
    }

    @Test
    fun aBasketMovedToAnotherRestaurantNamesWhatItLeftBehind() = runBlocking {
        val id = api.createBasket(VendorIdBody(101)).body()!!.id!!
        api.addProduct(id, product(1003, 1, "606,608"))
        api.addProduct(id, product(1005, 1, null))
        val moved = api.transferBasket(id, VendorIdBody(102)).body()!!
        // The transfer answer holds the basket and the names of the items left behind separately;
        // transformBasket takes both, so those names end up on the basket model.
        val basket = transformBasket(moved.basket, moved.itemsnottransferred)
        // Product 1003 with its options does not carry over to vendor 102, while 1005 does.
        assertEquals(listOf("Sirloin 6 oz"), basket.itemsNotTransferred)
        assertEquals(listOf(1005L), basket.products!!.map { it.productId })
        assertEquals(102L, basket.storeNumber)
    }

    @Test
    fun aPlacedOrderIsListedAmongRecentOrdersAndReordered() = runBlocking {
        val access = client(server.authBaseUrl, AuthApiClient::class.java)
            .login(LoginBody(email = "dana@example.com", password = "Passw0rd!")).body()!!.accessToken
        // The app's access token is exchanged for the Olo user's auth token, which the basket,
        // order and recent-orders calls below all take.
        val token = api.retrieveSSOLinkedOloUser(PostSSOLinkedOloUserBody(providertoken = access)).body()!!.authtoken
        val id = api.createBasket(VendorIdBody(101, token)).body()!!.id!!
        api.addProduct(id, product(1002, 1, "604,605"))
        val details = UserProfileDetails("Dana", "Diner", "dana@example.com", "6155550100")
        val placed = api.submitOrderWithSinglePayment(id, SubmitSinglePaymentOrderBody.buildCash(details, UserType.USER, "6155550100", token))
            .body()!!.transformRecentOrder()
        assertEquals(6.5f, placed.subtotal)
        assertEquals("Normerio Downtown", placed.vendorName)

        val recent = api.retrieveRecentOrders(token).body()!!.transformRecentOrders()
        val order = recent.single()
        assertEquals(placed.idOrderRef, order.idOrderRef)
        assertEquals(listOf("Ranch", "Extra Croutons"), order.recentOrderProducts!!.single().choices!!.map { it.name })
        // The listed order and the placed one share an order reference but not a carouselId, so
        // the two transforms give one order different carousel ids.
        assertNotEquals(placed.carouselId, order.carouselId)

        // Reordering builds a new basket from the order reference, carrying the same product and
        // the same 6.5 subtotal.
        val again = transformBasket(api.createBasketFromOrder(token, PostCreateOrderBody(order.idOrderRef!!, false)).body()!!)
        assertEquals(listOf(1002L), again.products!!.map { it.productId })
        assertEquals(6.5f, again.subtotal)
    }
}
