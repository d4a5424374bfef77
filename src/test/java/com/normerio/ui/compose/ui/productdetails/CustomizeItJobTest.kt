package com.normerio.ui.compose.ui.productdetails

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normerio.MainActivity
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.server.BackendServer
import com.normerio.services.FirebaseService
import com.normerio.services.basket.BasketManager
import com.normerio.startMainActivity
import com.normerio.ui.bag.BagFragment
import com.normerio.ui.payment.shownScreen
import com.normerio.visibleViews
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * With Remote Config's new customize-it flag on, a product opened from the menu shows in the Compose customize screen:
 * a required group left empty stops the add, the chosen options reach the server's basket, the menu's toast says so,
 * and an edit from the bag changes them there.
 */
@RunWith(AndroidJUnit4::class)
class CustomizeItJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var activity: MainActivity

    @After
    fun noTemplate() = FirebaseRemoteConfig.setTemplateForTests(emptyMap())

    private fun text(t: String): TextView? =
        visibleViews(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == t }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out on ${activity.shownScreen()}: ${com.normerio.shownTexts(activity.window.decorView)}" }
            // the Compose screen's effects and recompositions run on the rule's clock
            compose.waitForIdle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shows(t: String) = compose.onAllNodes(hasText(t)).fetchSemanticsNodes().isNotEmpty()

    /** Taps an option of the customize screen's list, scrolled to it first as a user does. */
    private fun choose(option: String) {
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(option))
        compose.onNodeWithText(option).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the app with the new screen on and a pickup basket, and opens [product] from the menu tab. */
    private fun openFromMenu(product: String, price: String): BackendServer {
        FirebaseRemoteConfig.setTemplateForTests(mapOf("enable_new_customize_it_ui" to "true"))
        val server = AppHost.start()
        // the restaurant chosen for pickup, as the locations tab leaves it
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, false) }
        activity = startMainActivity()
        waitFor { GlobalContext.get().get<FirebaseService>().isNewCustomizeItUi.value }

        activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!.selectedItemId = R.id.menuFragment
        waitFor { text(product) != null }
        click(text(product)!!)
        waitFor { activity.shownScreen() is ProductDetailsCustomizeFragment && shows("Add to Bag - \$$price") }
        return server
    }

    @Test
    fun aProductIsCustomizedFromTheMenuAddedAndEditedFromTheBag() {
        val server = openFromMenu("Chicken Bowl", "11.00")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Quinoa"))
        assertTrue(shows("Base") && shows("Rice"))

        // no base chosen: the add is refused, and the screen says which group needs a choice
        compose.onNodeWithText("Add to Bag - \$11.00").performClick()
        waitFor { text(activity.getString(R.string.product_quantity_required, "Base")) != null }
        val basket = server.store.baskets.values.single()
        assertTrue(synchronized(server.store) { basket.lines.isEmpty() })

        choose("Quinoa")
        choose("Avocado")
        waitFor { shows("Add to Bag - \$12.50") }
        compose.onNodeWithText("Add to Bag - \$12.50").performClick()
        waitFor { synchronized(server.store) { basket.lines.isNotEmpty() } }
        assertEquals(1006L, basket.lines.single().productId)
        assertEquals(listOf(611L, 612L), basket.lines.single().optionIds.sorted())
        // back on the menu, its toast says so
        waitFor { text(activity.getString(R.string.product_added_to_bag)) != null }

        // the bag, from the toolbar; the line's Edit opens it again with its options chosen
        waitFor { activity.shownScreen() !is ProductDetailsCustomizeFragment && activity.findViewById<View>(R.id.cart_frame) != null }
        click(activity.findViewById<View>(R.id.cart_frame)!!)
        waitFor { activity.shownScreen() is BagFragment && text("Chicken Bowl") != null }
        click(text(activity.getString(R.string.edit))!!)
        waitFor { activity.shownScreen() is ProductDetailsCustomizeFragment && shows("Update Bag - \$12.50") }
        choose("Rice")
        compose.onNodeWithText("Update Bag - \$12.50").performClick()
        waitFor { synchronized(server.store) { basket.lines.single().optionIds.sorted() == listOf(610L, 612L) } }
        waitFor { activity.shownScreen() is BagFragment }
    }

    /** A card option with nested choices stays chosen in the list, as in the model, when its choices are edited. */
    @Test
    fun anOptionStaysChosenWhenItsNestedChoicesAreEdited() {
        openFromMenu("House Salad", "6.00")
        // a card group's rows are read by their descriptions: the name, then the price
        compose.onNode(hasScrollAction()).performScrollToNode(described("Ranch"))
        compose.onNode(described("Ranch")).performClick()
        waitFor { shows("Light") }
        compose.onNodeWithText("Light").performClick()
        compose.onNodeWithText("Save").performClick()
        // the chosen option shows in the closed section with its choice, whose Edit opens the sheet again
        waitFor { !shows("Save") && has(described("Light edit")) }
        compose.onNode(described("Light edit")).performClick()
        waitFor { shows("Save") }
        compose.onNodeWithText("Save").performClick()
        waitFor { !shows("Save") && shows("Change") }
        compose.onNodeWithText("Change").performClick()
        waitFor { has(described("Extra Croutons")) && !shows("Change") }
        assertTrue(has(described("Light edit")))
    }

    private fun described(t: String) = hasContentDescription(t, substring = true)

    private fun has(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
}
