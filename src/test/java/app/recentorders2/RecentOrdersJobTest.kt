package app.recentorders2

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.model.BillingMethod
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.UserType
import com.normerio.host.AppHost
import com.normerio.network.bodyhelpers.ProductRequestBody
import com.normerio.network.bodyhelpers.SubmitSinglePaymentOrderBody
import com.normerio.network.bodyhelpers.VendorIdBody
import com.normerio.network.retrofit.OloApiClient
import com.normerio.server.BackendServer
import com.normerio.server.Store
import com.normerio.services.MenuService
import com.normerio.services.RecentOrdersState
import com.normerio.services.TokenProvider
import com.normerio.services.basket.ReorderUserRequest
import com.normerio.services.basket.BasketManager
import com.normerio.leaveAppAndParcelState
import com.normerio.startMainActivity
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.visibleViews
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A member's order placed on the server shows in recent orders on the home tab; its reorder rebuilds the bag from it. */
@RunWith(AndroidJUnit4::class)
class RecentOrdersJobTest {
    private lateinit var server: BackendServer
    private lateinit var activity: MainActivity

    /** Dana ordered a Sirloin (medium, loaded potato) and two Brownies at Downtown. */
    @Before
    fun memberWithAPlacedOrder() {
        server = AppHost.start()
        signIn("dana@example.com")
        placeOrder(101L, ProductRequestBody(1003L, 1, "606,609", null, null), ProductRequestBody(1005L, 2, null, null, null))
    }

    private fun placeOrder(vendorId: Long, vararg products: ProductRequestBody) {
        val olo = GlobalContext.get().get<OloApiClient>()
        val token = GlobalContext.get().get<TokenProvider>().oloAuthorizationToken!!
        runBlocking {
            val basket = olo.createBasket(VendorIdBody(vendorId, token)).body()!!.id!!
            products.forEach { olo.addProduct(basket, it) }
            val placed = olo.submitOrderWithSinglePayment(basket, SubmitSinglePaymentOrderBody(authtoken = token,
                billingmethod = BillingMethod.CREDIT_CARD.asApiString(), cardnumber = "4111111111111111", expirymonth = 12,
                expiryyear = 2030, cvv = "123", zip = "37201", contactnumber = "6155550100", usertype = UserType.USER.asApiString()))
            assertTrue(placed.isSuccessful)
        }
    }

    private fun View.texts() = visibleViews(this).filterIsInstance<TextView>().map { it.text.toString() }
    private fun View.tap(text: String) = visibleViews(this).filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()

    @Test
    fun `a placed order shows in recent orders and its reorder fills the bag`() {
        // she now has an empty bag at Downtown
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, true) }
        activity = startMainActivity()
        val viewAll = activity.getString(R.string.home_view_all)
        awaitUntil { viewAll in activity.window.decorView.texts() }
        assertTrue("Recent Orders" in activity.window.decorView.texts())
        // its reorder card (its subtotal), and above, the order's card, whole and centred, with its status in words
        awaitUntil { "\$33.00" in activity.window.decorView.texts() }
        assertTrue("\$33.00" in activity.window.decorView.texts())
        val orders = activity.findViewById<RecyclerView>(R.id.home_orders)
        fun centred() = orders.getChildAt(0)?.let { it.width > 0 && it.left + it.width / 2 == orders.width / 2 } == true
        awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); centred() }
        assertTrue(centred())
        val status = visibleViews(orders).filterIsInstance<TextView>().first { it.text.toString() == activity.getString(R.string.order_confirmation_prep) }
        // scrolled to, as a user does, its status shows whole
        orders.requestRectangleOnScreen(Rect(0, 0, orders.width, orders.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val whole = Rect()
        assertTrue(status.getGlobalVisibleRect(whole) && whole.width() == status.width && status.width > 0)
        activity.window.decorView.tap(viewAll)

        // the sheet lists the order the server holds, with its products and choices
        fun sheet() = (activity.supportFragmentManager.findFragmentByTag("RECENT_BOTTOM_SHEET") as? DialogFragment)?.dialog?.window?.decorView
        awaitUntil { sheet()?.texts()?.contains("Sirloin 6 oz") == true }
        val shown = sheet()!!.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("Order total - $35.64", "Sirloin 6 oz", "Brownie")))

        // reorder (the row's bag icon), then "Add to Bag" in the confirmation
        visibleViews(sheet()!!).first { it.contentDescription == activity.getString(R.string.add_to_bag_cta) }.performClick()
        val addToBag = activity.getString(R.string.add_to_bag_cta)
        awaitUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains(addToBag) == true }
        ShadowDialog.getLatestDialog().window!!.decorView.tap(addToBag)

        // the app's bag is now a basket the server rebuilt from the order, and the bag opens
        val basketManager = GlobalContext.get().get<BasketManager>()
        fun rebuilt() = synchronized(server.store) { server.store.baskets[basketManager.activeBasket.value?.id]?.lines?.map { it.productId to it.quantity } }
        awaitUntil { rebuilt() == listOf(1003L to 1, 1005L to 2) && activity.findNavController(R.id.nav_host_container).currentDestination?.id == R.id.cart }
        assertEquals(listOf(1003L to 1, 1005L to 2), rebuilt())
        assertEquals(listOf(606L, 609L), server.store.baskets[basketManager.activeBasket.value!!.id]!!.lines[0].optionIds)
        assertEquals(R.id.cart, activity.findNavController(R.id.nav_host_container).currentDestination?.id)
    }

    @Test
    fun `view all tapped as the app goes to the background leaves a state that parcels`() {
        activity = startMainActivity()
        val viewAll = activity.getString(R.string.home_view_all)
        awaitUntil { viewAll in activity.window.decorView.texts() }
        // she taps "View all" and leaves the app at once: the sheet comes in as the app pauses, so it stays, and its
        // arguments go into the parcel of the app's saved state
        activity.window.decorView.tap(viewAll)
        leaveAppAndParcelState(activity)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("RECENT_BOTTOM_SHEET") != null)
    }

    @Test
    fun `two current orders at two restaurants both show on home`() {
        placeOrder(102L, ProductRequestBody(1005L, 1, null, null, null))
        activity = startMainActivity()
        val orders = activity.findViewById<RecyclerView>(R.id.home_orders)
        // each card, scrolled to as a user swipes, shows on screen
        for (position in 0..1) {
            fun shown() = orders.layoutManager?.findViewByPosition(position)?.let { it.isShown && it.getGlobalVisibleRect(Rect()) } == true
            awaitUntil {
                orders.scrollToPosition(position)
                orders.requestRectangleOnScreen(Rect(0, 0, orders.width, orders.height), true)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                shown()
            }
            assertTrue("card $position", shown())
        }
    }

    @Test
    fun `a reorder into a bag at a restaurant without one of its products leaves it out and asks first`() {
        val basketManager = GlobalContext.get().get<BasketManager>()
        val menuService = GlobalContext.get().get<MenuService>()
        runBlocking {
            // her bag is at Riverside, which has no Sirloin
            basketManager.basketRequest(102L, HandOffType.PICKUP, true)
            menuService.fetchAuthorizedUserRecentOrders()
        }
        val order = (menuService.recentOrdersFlow.value as RecentOrdersState.Success).recentOrders.single()
        val request = runBlocking { basketManager.basketRequest(order) }
        assertTrue(request is ReorderUserRequest.UserResponseRequired)
        request as ReorderUserRequest.UserResponseRequired
        assertEquals(listOf("Brownie"), request.newBasket.products!!.map { it.name })

        // confirmed: the bag is the rebuilt one, at Riverside, with the Brownies alone
        var done = false
        request.proceed { done = true }
        awaitUntil { done }
        val onServer = synchronized(server.store) { server.store.baskets[basketManager.activeBasket.value!!.id]!! }
        assertEquals(102L, onServer.vendorId)
        assertEquals(listOf(1005L to 2), onServer.lines.map { it.productId to it.quantity })
    }

    @Test
    fun `a recent order's products carry their ids`() {
        val menuService = GlobalContext.get().get<MenuService>()
        runBlocking { menuService.fetchAuthorizedUserRecentOrders() }
        val order = (menuService.recentOrdersFlow.value as RecentOrdersState.Success).recentOrders.single()
        assertEquals(listOf(1003L to 1003L, 1005L to 1005L), order.recentOrderProducts!!.map { it.productId to it.chainProductId })
    }

    @Test
    fun `a collected order stays among recent orders but is no current order`() {
        // her order was ready an hour ago, so the server reports it completed; the check-in link takes the first current order
        synchronized(server.store) { server.store.orders.values.single()["readytime"] = Store.OLO_TIME.format(Store.now().minusHours(1)) }
        val menuService = GlobalContext.get().get<MenuService>()
        runBlocking { menuService.fetchAuthorizedUserRecentOrders() }
        assertEquals(1, (menuService.recentOrdersFlow.value as RecentOrdersState.Success).recentOrders.size)
        assertEquals(emptyList<Any>(), menuService.currentOrdersFlow().value)
    }
}
