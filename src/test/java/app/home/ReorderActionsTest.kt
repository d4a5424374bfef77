/*
 * Unit-tests the reorder decision functions with a ReorderCallbackHandler whose callbacks each
 * append a line to calls, so each test asserts the exact order and arguments of the callbacks.
 * product and basket build minimal fixtures, and each event's proceed lambda runs its argument at
 * once, so the whole flow completes synchronously inside the call under test.
 */
package app.home

import com.normerio.domain.model.Basket
import com.normerio.domain.model.BasketProduct
import com.normerio.services.basket.ReorderType
import com.normerio.services.basket.ReorderUserRequest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The reorder rules the favourites and recent-orders sheets hand their dialogs' buttons to. */
class ReorderActionsTest {
    /**
     * JUnit builds a new instance per test, so this list starts empty in every test.
     */
    private val calls = mutableListOf<String>()
    private val handler = ReorderCallbackHandler(
        navigateToBag = { calls += "bag moreItems=$it" },
        onDismiss = { calls += "dismiss" },
        navigateToMenu = { calls += "menu" },
        dismissFragment = { calls += "close sheet" },
        addToCartEvent = { multiple, products -> calls += "cart $multiple ${products.map { it.name }}" },
        modalClickEvent = { category, action, _ -> calls += "click $category/$action" },
        modalClosedEvent = { category, action, _ -> calls += "closed $category/$action" },
        removeProductsEvent = { basket, _ -> calls += "removed ${basket.products!!.map { it.name }}" },
    )

    /**
     * Only the name is read by the callbacks; the other fields just fill the constructor.
     */
    private fun product(name: String) = BasketProduct(1, 1, name, 1, 5.0, 5.0, null, null, null, emptyList())
    private fun basket(vararg names: String) = Basket(vendorOnline = true, specialInstructions = null, products = names.map(::product))

    @Test
    fun addingARecentOrderReplacesTheBagAndClosesTheSheet() {
        val type = ReorderType.Recent(listOf("Soup"), listOf(product("Soup"), product("Salad")))
        // The second argument runs its continuation immediately, so handleEntryAction finishes
        // every callback before returning.
        val event = ReorderUserRequest.UserResponseRequired(basket("Soup", "Salad"), { it() }, type = type, oldBasket = basket("Pasta"))
        handleEntryAction(EntryPoint.RECENTS, ReorderAction.AddToBagAction("Add to Bag"), event, handler, "some items unavailable")
        assertEquals(
            listOf("click some items unavailable/Add to Bag", "bag moreItems=true", "cart false [Soup, Salad]", "removed [Pasta]", "close sheet"),
            calls,
        )
    }

    @Test
    fun cancellingAFavoriteReorderClosesTheSheetAndRecordsTheClose() {
        val event = ReorderUserRequest.UserResponseRequired(basket("Soup"), { it() }, type = ReorderType.Favorite(), oldBasket = null)
        handleEntryAction(EntryPoint.FAVORITES, ReorderAction.CancelAction("Cancel"), event, handler, "unavailable items")
        // A cancel records the click, then a close event with action "cta", then dismisses the
        // dialog and closes the sheet.
        assertEquals(listOf("click unavailable items/Cancel", "closed unavailable items/cta", "dismiss", "close sheet"), calls)
    }

    @Test
    fun aFavoriteNeedingNoAnswerGoesStraightToTheBagFromHome() {
        val event = ReorderUserRequest.NotRequired(ReorderType.Favorite(listProducts = listOf(product("Soup"))), proceed = { it() })
        onNotRequiredReorder(EntryPoint.HOME, event, handler)
        // With no dialog, no click or close events occur: the cart call comes first with true,
        // then the bag opens with moreItems=false.
        assertEquals(listOf("cart true [Soup]", "bag moreItems=false"), calls)
    }
}
