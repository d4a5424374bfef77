/*
 * Product details tests against the in-process backend for product 1003. Setup enables the
 * quantity picker through remote config, then fetches the config and creates a pickup basket. It
 * opens the product and waits for its two option groups and for the busy state to clear. `items`
 * mirrors the latest list from `cartProductsFlow`, and each test reads the groups and buttons from
 * it.
 */
package app.productdetail

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normerio.domain.logic.verifyCalories
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.services.FirebaseService
import com.normerio.services.basket.BasketManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import ui.productoptions.BaseDetailItem
import ui.productoptions.ButtonsViewModel
import ui.productoptions.OptionGroupItem

/** Product details against the replacement server: option groups, their limits, pricing and adding to the bag. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
class ProductDetailsJobTest {
    private lateinit var server: BackendServer
    private lateinit var viewModel: ProductDetailsViewModel
    /**
     * Replaced on each emission, so item objects read earlier may be stale after a change.
     */
    private var items: List<BaseDetailItem> = emptyList()

    @Before
    fun openSirloin() {
        // Set before the host starts; `tearDown` clears it so other tests see an empty template.
        FirebaseRemoteConfig.setTemplateForTests(mapOf("enable_quantityPicker" to "true"))
        server = AppHost.start()
        val koin = GlobalContext.get()
        // Runs the config fetch, then the basket request, off the main thread; `waitFor` keeps
        // draining the looper until both finish.
        val started = GlobalScope.async {
            koin.get<FirebaseService>().fetchFirebaseConfiguration()
            koin.get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, false)
        }
        // `isCompleted` is also true when the block fails.
        waitFor { started.isCompleted }
        viewModel = koin.get()
        viewModel.cartProductsFlow.observeForever { items = it.orEmpty() }
        viewModel.messageFlow.observeForever { }
        viewModel.setPreselection(null)
        viewModel.setProductNumber(1003L)
        // The view model has loaded once both option groups are in `items`.
        waitFor { groups().size == 2 }
        viewModel.clearBusyState()
        // Tests start with `busyFlow` false, after `clearBusyState`.
        waitFor { viewModel.busyFlow.value == false }
    }

    @After
    fun tearDown() = FirebaseRemoteConfig.setTemplateForTests(emptyMap())

    private fun groups() = items.filterIsInstance<OptionGroupItem>()
    private fun group(name: String) = groups().first { it.description == name }

    /**
     * Drains the main looper every 10 ms until `condition` holds, and throws "timed out" after 10
     * s.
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
    fun optionsFromTheServerArePricedAndAddedWithTheirQuantity() {
        assertEquals(listOf("Temperature", "Side"), groups().map { it.description })
        assertEquals(listOf("Fries", "Loaded Potato"), group("Side").options.map { it.name })
        // The server's defaults preselect one option in each group.
        assertEquals(listOf("Medium Rare", "Fries"), groups().flatMap { g -> g.selectedOptions.map { it.name } })

        group("Side").replaceSelection(609L)
        (items.first { it is ButtonsViewModel } as ButtonsViewModel).onPositiveClick()
        waitFor { viewModel.messageFlow.value == "Add to Bag - \$18.50" }

        viewModel.onAddToCartClick()
        val basket = server.store.baskets.values.single()
        waitFor { synchronized(server.store) { basket.lines.isNotEmpty() } }
        val line = basket.lines.single()
        assertEquals(1003L, line.productId)
        assertEquals(2, line.quantity)
        // Option 606 is the Temperature group's default, and 609 is the Side option selected
        // above.
        assertEquals(listOf(606L, 609L), line.optionIds.sorted())
    }

    @Test
    fun theServersGroupExplanationLimitAndOptionCaloriesReachTheGroups() {
        assertEquals("Cooked to order", group("Temperature").explanationText)
        assertEquals(1, group("Side").maxSelectCount)
        assertEquals("320", group("Side").options.first { it.id == 609L }.detail.verifyCalories())
    }

    @Test
    fun aSecondTapWhileTheAddRunsAddsNothingMore() {
        viewModel.onAddToCartClick()
        // The second tap comes while the first add is still running.
        viewModel.onAddToCartClick()
        val basket = server.store.baskets.values.single()
        waitFor { synchronized(server.store) { basket.lines.isNotEmpty() } }
        waitFor { viewModel.busyFlow.value == false }
        // Extra rounds give a second add time to land before the line count is checked.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(1, synchronized(server.store) { basket.lines.size })
    }

    @Test
    fun aRequiredGroupWithoutAChoiceStopsTheAdd() {
        // This empties the required Temperature group.
        group("Temperature").deselectOption(606L)
        viewModel.onAddToCartClick()
        waitFor { viewModel.quantityLimitFlow.value != null }
        // `quantityLimitFlow` holds the index in `items` of the group that blocks the add, and the
        // basket stays empty.
        assertEquals(items.indexOf(group("Temperature")), viewModel.quantityLimitFlow.value)
        assertTrue(server.store.baskets.values.single().lines.isEmpty())
    }

    @Test
    fun aSingleChoiceGroupKeepsOneOptionAndTheQuantityStaysWithinItsLimits() {
        val side = group("Side")
        // The Side group allows one option, so selecting 609 replaces the default rather than
        // adding to it.
        side.selectOption(609L)
        assertEquals(listOf(609L), side.selectedOptions.map { it.id })

        var buttons = items.first { it is ButtonsViewModel } as ButtonsViewModel
        assertEquals(1, buttons.quantity)
        // At quantity 1, the minus button leaves the quantity unchanged.
        buttons.onNegativeClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, (items.first { it is ButtonsViewModel } as ButtonsViewModel).quantity)
        // Each tap re-reads the buttons item from `items`, since the list is re-emitted after each
        // change. The extra two taps show the quantity stops at `maxQuantity`.
        repeat(buttons.maxQuantity + 2) {
            buttons = items.first { it is ButtonsViewModel } as ButtonsViewModel
            buttons.onPositiveClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        buttons = items.first { it is ButtonsViewModel } as ButtonsViewModel
        assertEquals(buttons.maxQuantity, buttons.quantity)
    }
}
