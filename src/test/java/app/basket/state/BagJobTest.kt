/*
 * Fills a pickup bag with two products on the BackendServer, then checks through the checkout view
 * model that the bag's rows and subtotal follow the server's basket after an edit, after a
 * confirmed removal, and with delivery instructions sent on the way to payment. Requests run in
 * GlobalScope coroutines while waitFor pumps the main looper.
 */
package app.basket.state

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.NavEvent
import app.productdetail.ProductDetailsViewModel
import com.normerio.MainViewModel
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.ModalData
import com.normerio.domain.model.productdetail.BasketProductDefaults
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.services.basket.BasketManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import ui.productoptions.OptionGroupItem

/** The bag against the replacement server: its rows and totals, an edit from the bag and a removal. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
class BagJobTest {
    private lateinit var server: BackendServer
    private lateinit var bag: CheckoutViewModel
    private var rows: List<BasketProductUiModel> = emptyList()

    @Before
    fun fillTheBag() {
        server = AppHost.start()
        val basketManager = GlobalContext.get().get<BasketManager>()
        val filled = GlobalScope.async {
            basketManager.basketRequest(101L, HandOffType.PICKUP, false)
            basketManager.addProduct(idProduct = 1001L, quantity = 2, options = listOf(603L), specialInstructions = "", recipient = null)
            basketManager.addProduct(idProduct = 1003L, quantity = 1, options = listOf(606L, 609L), specialInstructions = "", recipient = null)
        }
        // Waits for both adds to finish so the view model is created against a bag that holds both
        // lines.
        waitFor { filled.isCompleted }
        bag = GlobalContext.get().get()
        bag.basketItems.observeForever { rows = it }
        bag.subTotalText.observeForever { }
        waitFor { rows.size == 2 }
    }

    /**
     * Runs queued main-thread work and sleeps 10 ms between checks of the condition, failing with
     * timed out after 10 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A copy of the lines of the one basket on the server, read under the store's lock; single()
     * fails unless there is exactly one basket.
     */
    private fun serverLines() = synchronized(server.store) { server.store.baskets.values.single().lines.toList() }

    @Test
    fun showsTheServersProductsOptionsQuantitiesAndTotals() {
        assertEquals(listOf("Crispy Wings" to 2, "Sirloin 6 oz" to 1), rows.map { it.name to it.quantity })
        assertTrue(rows[0].optionsDisplay.toString().contains("Honey Garlic"))
        assertTrue(rows[1].optionsDisplay.toString().contains("Loaded Potato"))
        assertEquals(listOf(20.5, 18.5), rows.map { it.price })
        assertEquals("\$39.00", bag.subTotalText.value)
    }

    @Test
    fun anEditFromTheBagUpdatesTheLineOnTheServer() {
        var directions: NavEvent.Directions? = null
        bag.navigationEvents.observeForever { directions = it as? NavEvent.Directions }
        rows[1].editOptions()
        waitFor { directions != null }
        @Suppress("DEPRECATION")
        val defaults = directions!!.directions.arguments.get("basketProductData") as BasketProductDefaults
        // The navigation arguments carry the line's current options, 606 and 609, as the
        // preselection for the detail screen.
        assertEquals(listOf(606L, 609L), defaults.selectedOptions!!.toList())

        val details = GlobalContext.get().get<ProductDetailsViewModel>()
        var items: List<Any> = emptyList()
        details.cartProductsFlow.observeForever { items = it.orEmpty() }
        // The preselection is set before the product number, then the test waits for the product's
        // two option groups to be built.
        details.setPreselection(defaults)
        details.setProductNumber(defaults.productId!!)
        waitFor { items.filterIsInstance<OptionGroupItem>().size == 2 }
        details.clearBusyState()
        waitFor { details.busyFlow.value == false }
        // Picks option 608 in the Side group in place of its current choice, then submits the
        // edit.
        items.filterIsInstance<OptionGroupItem>().first { it.description == "Side" }.replaceSelection(608L)
        details.onAddToCartClick()

        waitFor { serverLines().any { it.productId == 1003L && 608L in it.optionIds } }
        // Still two lines: the edit changed the existing line instead of adding a new one.
        assertEquals(2, serverLines().size)
        waitFor { rows.getOrNull(1)?.price == 17.0 }
        // The line drops from 18.5 to 17.0, so the subtotal is 20.5 + 17.0 = $37.50.
        assertEquals("\$37.50", bag.subTotalText.value)
    }

    @Test
    fun aConfirmedRemovalLeavesTheServerAndTheTotals() {
        var modal: ModalData? = null
        GlobalContext.get().get<MainViewModel>().modalEvents.observeForever { modal = it }
        rows[0].removeFromBasket()
        waitFor { modal != null }
        // Asking for a removal opens a confirmation modal, and the server keeps both lines until
        // the modal's OK action runs.
        assertEquals(2, serverLines().size)
        modal!!.okButtonClick!!()
        waitFor { serverLines().size == 1 }
        waitFor { rows.size == 1 }
        assertEquals("Sirloin 6 oz", rows.single().name)
        assertEquals("\$18.50", bag.subTotalText.value)
    }

    @Test
    fun deliveryInstructionsTypedInTheBagReachTheServersBasket() {
        // Requests a delivery basket to a street address, after which the bag's resolved address
        // must show that street.
        val delivering = GlobalScope.async {
            GlobalContext.get().get<BasketManager>()
                .basketRequest(101L, DeliveryAddress(streetAddress = "210 Broadway", city = "Nashville", zipcode = "37201"), false)
        }
        waitFor { delivering.isCompleted }
        bag.resolvedAddress.observeForever { }
        waitFor { bag.resolvedAddress.value?.streetAddress == "210 Broadway" }
        bag.specialInstructions.value = "Ring twice"
        bag.proceedToPayment()
        // The instruction typed into the bag is sent when proceeding to payment and is read back
        // from the server basket's address.
        waitFor { synchronized(server.store) { server.store.baskets.values.single().address?.get("specialinstructions") } == "Ring twice" }
    }
}
