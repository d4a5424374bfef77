/*
 * A signed-in member on a tablet-width screen opens product 1001's details and picks the "Honey
 * Garlic" choice. The test then scrolls the options list to its end and taps the save button. The
 * taps are synthetic down/up touch events sent to the view's centre. The test then waits for the
 * server account's saved products to hold the product with choice "603", and for the button label
 * to change.
 */
package app.favorites

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.ProductDetailsEntryPoint
import com.normerio.host.AppHost
import com.normerio.services.basket.BasketManager
import com.normerio.startMainActivity
import com.normerio.ui.compose.ui.nativeauth.awaitUntil
import com.normerio.ui.compose.ui.nativeauth.signIn
import com.normerio.visibleViews
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config

/** On a tablet, a signed-in member saves a product with its choice as a favourite; the server holds it. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "sw600dp")
class SaveProductFavoriteTest {
    /**
     * Only the visible TextViews are returned, so off-screen rows of the options list are not
     * matched.
     */
    private fun View.texts() = visibleViews(this).filterIsInstance<TextView>()
    /**
     * Matches on the trimmed first line, so a label followed by a detail line is still found by
     * its heading.
     */
    private fun View.text(t: String) = texts().firstOrNull { it.text.lines().first().trim() == t }

    /** A finger's tap: down and up on the view's middle. */
    private fun tap(view: View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // Both events use time 0 and the view's own centre coordinates, so the view handles them
        // as one tap within its bounds.
        view.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, it, view.width / 2f, view.height / 2f, 0))
    }

    @Test
    fun `a product saved as a favorite is held by the server with its choices`() {
        val server = AppHost.start()
        signIn("dana@example.com")
        // A pickup basket at restaurant 101 exists before the activity starts.
        runBlocking { GlobalContext.get().get<BasketManager>().basketRequest(101L, HandOffType.PICKUP, true) }
        val activity = startMainActivity()
        val root = activity.window.decorView
        Navigation.findNavController(activity, R.id.nav_host_container)
            .navigate(GlobalActions.factory.productDetailsAction(1001L, ProductDetailsEntryPoint.MENU, null))
        awaitUntil { root.text("Honey Garlic") != null }
        tap(root.text("Honey Garlic")!!)
        // the favourite button is below the options
        root.findViewById<RecyclerView>(R.id.product_modifiers_list).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        // The save label is read from a resource by numeric id, and the wait lets the scrolled
        // list lay it out.
        val save = activity.getString(2132018222)
        awaitUntil { root.text(save) != null }
        // The tap goes to the label's parent view rather than to the label itself.
        tap(root.text(save)!!.parent as View)

        val account = server.store.account("dana@example.com")!!
        // Reads of the store are synchronised on it because the backend updates it on other
        // threads.
        awaitUntil { synchronized(server.store) { account.savedProducts.isNotEmpty() } }
        val saved = synchronized(server.store) { account.savedProducts.single() }
        assertEquals("Dana's Crispy Wings", saved["name"])
        @Suppress("UNCHECKED_CAST")
        val product = saved["product"] as Map<String, Any?>
        // The saved product keeps the chosen option as choice id "603", the option tapped above.
        assertEquals(listOf("603"), (product["choices"] as List<Map<String, Any?>>).map { it["chainchoiceid"] })
        // the button now offers to take it out of the favourites
        val saved2 = activity.getString(2132018240)
        // After saving, the button shows a second label, also read by resource id.
        awaitUntil { root.text(saved2) != null }
        assertEquals(saved2, root.text(saved2)?.text?.toString())
    }
}
