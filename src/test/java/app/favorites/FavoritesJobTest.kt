package app.favorites

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.network.bodyhelpers.CreateUserFavoriteRequestBody
import com.normerio.network.bodyhelpers.ProductRequestBody
import com.normerio.network.bodyhelpers.VendorIdBody
import com.normerio.network.retrofit.OloApiClient
import com.normerio.server.BackendServer
import com.normerio.services.TokenProvider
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

/** A favourite saved on the server shows on the home tab and in the favourites sheet; ordering it fills the bag. */
@RunWith(AndroidJUnit4::class)
class FavoritesJobTest {
    private lateinit var server: BackendServer
    private lateinit var activity: MainActivity

    /** Dana saved a bag of two Crispy Wings (honey garlic) and a salmon as "Friday night"; she has an empty bag at Downtown. */
    @Before
    fun memberWithAFavorite() {
        server = AppHost.start()
        signIn("dana@example.com")
        val olo = GlobalContext.get().get<OloApiClient>()
        val token = GlobalContext.get().get<TokenProvider>().oloAuthorizationToken!!
        runBlocking {
            val basket = olo.createBasket(VendorIdBody(101L, token)).body()!!.id!!
            olo.addProduct(basket, ProductRequestBody(1001L, 2, "603", null, null))
            olo.addProduct(basket, ProductRequestBody(1004L, 1, null, null, null))
            assertTrue(olo.createUserFavorite(token, CreateUserFavoriteRequestBody(basket, "Friday night", false)).isSuccessful)
            GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, true)
        }
        // she let the app know her location, so it checks that her bag's restaurant takes orders
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        activity = startMainActivity()
    }

    private fun View.texts() = visibleViews(this).filterIsInstance<TextView>().map { it.text.toString() }
    private fun View.tap(text: String) = visibleViews(this).filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()

    @Test
    fun `a saved favorite shows in favorites and ordering it fills the bag`() {
        val viewAll = activity.getString(R.string.home_view_all)
        awaitUntil { viewAll in activity.window.decorView.texts() }
        assertTrue("Your Favorites" in activity.window.decorView.texts())
        activity.window.decorView.tap(viewAll)

        fun sheet() = (activity.supportFragmentManager.findFragmentByTag("FAVORITES_BOTTOM_SHEET") as? DialogFragment)?.dialog?.window?.decorView
        awaitUntil { sheet()?.texts()?.contains("Friday night") == true }
        assertTrue(sheet()!!.texts().toString(), sheet()!!.texts().containsAll(listOf("Friday night", "2 products")))

        sheet()!!.tap(activity.getString(R.string.favorites_order))
        val basketManager = GlobalContext.get().get<BasketManager>()
        fun inBag() = synchronized(server.store) { server.store.baskets[basketManager.activeBasket.value?.id]?.lines?.map { it.productId to it.quantity } }
        awaitUntil { inBag() == listOf(1001L to 2, 1004L to 1) && activity.findNavController(R.id.nav_host_container).currentDestination?.id == R.id.cart }
        assertEquals(listOf(1001L to 2, 1004L to 1), inBag())
        assertEquals(listOf(603L), server.store.baskets[basketManager.activeBasket.value!!.id]!!.lines[0].optionIds)
        assertEquals(R.id.cart, activity.findNavController(R.id.nav_host_container).currentDestination?.id)
    }

    @Test
    fun `view all tapped as the app goes to the background leaves a state that parcels`() {
        val viewAll = activity.getString(R.string.home_view_all)
        awaitUntil { viewAll in activity.window.decorView.texts() }
        // she taps "View all" and leaves the app at once: the sheet comes in as the app pauses, so it stays, and its
        // arguments go into the parcel of the app's saved state
        activity.window.decorView.tap(viewAll)
        leaveAppAndParcelState(activity)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("FAVORITES_BOTTOM_SHEET") != null)
    }
}
