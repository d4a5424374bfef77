/*
 * Drives a product from its details screen into the server's basket and back out. The restaurant
 * is chosen through BasketManager, MainActivity is launched and its permission prompts dismissed,
 * then a steak opened with the bag as entry point gets a tapped temperature and typed
 * instructions. The add's effect is checked on server.store and on the bag screen that follows,
 * and Clear Bag, confirmed in its dialog, must empty the basket and show the bag's empty layout.
 * Views are found by visible text across the window's decor view, and waits run the main looper
 * with real sleeps.
 */
package com.normerio.ui.productdetails

import android.app.Activity
import com.normerio.MainActivity
import com.normerio.ui.payment.shownScreen
import com.normerio.productScreenReady
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.binding.ScreenBinding
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.host.AppHost
import com.normerio.services.basket.BasketManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** From the app's start: a product opened from the menu shows its options, a tapped choice and typed special instructions are added, the server's basket holds it and the bag shows it; Clear Bag empties it and leaves the bag's empty state. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
class ProductToBagJobTest {
    /**
     * Unlike ScreenHost's viewsUnder, a hidden view drops its subtree, and ViewGroups are listed
     * alongside their children.
     */
    private fun views(view: View): List<View> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> listOf(view)
    }

    /**
     * The root that timeout messages describe; it is set once the activity exists.
     */
    private var screen: View? = null

    /** A finger's tap: down and up on the view's middle, so the view is pressed while it clicks. */
    private fun tap(view: View) {
        val x = view.width / 2f
        val y = view.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events use time 0 and no meta state. The view sees a down, then an up, at its
            // centre, so it is pressed and then clicked through its touch handling, not
            // performClick.
            view.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            // On timeout the message lists every visible text under the root, or null before the
            // root is set.
            check(System.currentTimeMillis() < end) { "timed out on: " + screen?.let { r -> views(r).filterIsInstance<TextView>().map { it.text } } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun aProductWithATappedOptionGoesToTheServersBasket() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val server = AppHost.start()
        // the restaurant chosen for pickup, as the locations tab leaves it
        val chosen = GlobalScope.async { GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, false) }
        waitFor { chosen.isCompleted }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        val root = activity.window.decorView
        screen = root
        val notNow = app.getString(R.string.permission_not_now)
        // Up to three prompts are dismissed with "not now", each followed by an idle so the next
        // one can appear.
        repeat(3) {
            views(root).filterIsInstance<TextView>().firstOrNull { it.text == notNow }?.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun text(t: String) = views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == t }

        // a product opened with the bag as its entry point, as the bag's upsell tap opens one (from the menu the
        // add goes back to the menu, whose fragment's binding is not in the build yet)
        Navigation.findNavController(activity, R.id.nav_host_container)
            .navigate(GlobalActions.factory.productDetailsAction(1003L, ProductDetailsEntryPoint.BAG, null))
        waitFor { text("Well Done") != null && text("Add to Bag - \$17.00") != null }
        assertTrue(text("Sirloin 6 oz") != null && text("Temperature") != null && text("Medium Rare") != null)

        // "Well Done" is tapped as a finger would, so the option row's own touch handling selects
        // it.
        tap(text("Well Done")!!)
        // the product screen ready (it ignores a tap while it is busy)
        waitFor { text("Add to Bag - \$17.00")?.isEnabled == true && productScreenReady((activity as MainActivity).shownScreen()) }
        // below the options, the special instructions
        root.findViewById<RecyclerView>(R.id.product_modifiers_list).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        waitFor { root.findViewById<EditText>(R.id.distanceText) != null }
        root.findViewById<EditText>(R.id.distanceText).setText("No butter")
        tap(text("Add to Bag - \$17.00")!!)
        // single() requires the server to hold exactly one basket, the one basketRequest made.
        val basket = server.store.baskets.values.single()
        waitFor { synchronized(server.store) { basket.lines.isNotEmpty() } }
        val line = basket.lines.single()
        assertEquals(1003L, line.productId)
        // The expected option ids are sorted first, so the order of options on the line does not
        // matter.
        assertEquals(listOf(607L, 608L), line.optionIds.sorted())
        assertEquals("No butter", line.instructions)

        // the add leads to the bag, which shows the product with its choice
        waitFor { text("Sirloin 6 oz") != null && views(root).any { it is TextView && it.text.contains("Well Done") } }
        // with its toast, which says only that
        waitFor { text(app.getString(R.string.bag_item_added)) != null }
        // Only the added-to-bag message shows; the closed-status alert must not.
        assertEquals(null, text(app.getString(R.string.status_alerts_closed)))

        // Clear Bag, confirmed in its dialog, empties the server's basket and leaves the bag's empty state on the screen
        tap(text(app.getString(R.string.bag_clear_title))!!)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The confirm Button is found inside the dialog's own window, which is not under the
        // activity's root.
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Button>().first { it.text == app.getString(R.string.bag_clear_confirm) }.performClick()
        waitFor { synchronized(server.store) { basket.lines.isEmpty() } }
        val empty = DataBindingUtil.findBinding<ScreenBinding>((activity as MainActivity).shownScreen()!!.requireView())!!.emptyBasketLayout
        // Present among visible views and laid out with a nonzero size, so the empty state is
        // actually drawn rather than only bound.
        waitFor { empty in views(root) && empty.width > 0 && empty.height > 0 }
    }
}
