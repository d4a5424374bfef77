/*
 * Checks HomeViewModel's carousel without any UI: loads vendor 101's menu, makes a pickup basket,
 * refetches the last active basket as the app's start does, and waits for the carousel LiveData to
 * turn into LtoProducts. The basket work runs in GlobalScope, off the test thread, so waitFor can
 * keep draining the main looper meanwhile.
 */
package app.home

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.product2.ProductMapper
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.services.MenuService
import com.normerio.services.basket.BasketManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The home carousel: the basket restaurant's products that its menu marks for the home. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
class HomeCarouselTest {
    /**
     * Polls for up to 10 seconds, idling Robolectric's main looper each round so posted LiveData
     * updates run; check throws IllegalStateException "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun carouselShowsTheBasketRestaurantsHomeProducts() {
        AppHost.start()
        val koin = GlobalContext.get()
        val home = koin.get<HomeViewModel>()
        // An empty observer keeps the LiveData active, so it computes and holds a value.
        home.carouselState.observeForever { }
        val started = GlobalScope.async {
            // The menu loads first so the carousel has products to pick from when the basket
            // arrives.
            koin.get<MenuService>().getMenu(101L)
            val basketManager = koin.get<BasketManager>()
            basketManager.basketRequest(101L, HandOffType.PICKUP, false)
            // The app's start fetches the basket it left active, as after a restart.
            basketManager.fetchLastActiveBasket()
        }
        // Both must hold: the async work finished, and the state is LtoProducts rather than an
        // earlier one.
        waitFor { started.isCompleted && home.carouselState.value is CarouselState.LtoProducts }
        val products = (home.carouselState.value as CarouselState.LtoProducts).products.map { it as ProductMapper }
        // Names are compared as an ordered list, so order matters as well as content.
        assertEquals(listOf("Sirloin 6 oz", "Grilled Salmon"), products.map { it.product.name })
    }
}
