package app.recentorders2

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.binding.ProductItemBinding2
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.RecentOrderChoice
import com.normerio.domain.model.RecentOrderProduct
import com.normerio.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A recent order's row in the sheet, inflated through the app's mapper: its products, their choices, and what can't be had. */
@RunWith(AndroidJUnit4::class)
class RecentOrderRowTest {
    @Test
    fun theRowListsEachProductWithItsChoicesAndTheUnavailableOnesApart() {
        AppHost.start()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val order = RecentOrder(
            idOrderRef = "77", total = 21.5f, carouselId = 1L, timePlaced = "20260301 18:30",
            recentOrderProducts = listOf(RecentOrderProduct(name = "Burger", totalCost = 12.5f,
                choices = listOf(RecentOrderChoice("Medium", 1), RecentOrderChoice("Fries", 1)))),
            unavailableProducts = listOf(RecentOrderProduct(name = "Soup", totalCost = 9f, choices = listOf(RecentOrderChoice("Cup", 1)))),
        )
        // the rows bind once they are on a window, as in the sheet
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(screen).also { screen.setContentView(it) }
        val root = LayoutInflater.from(context).inflate(com.normerio.R.layout.item_recents_card_item, parent, false)
        parent.addView(root)
        val binding = ProductItemBinding2.bind(root)
        binding.setProductItem(RecentOrderItemViewModel(GlobalContext.get().get(), order))
        binding.executePendingBindings()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

        assertEquals("Order total - $21.5", binding.name.text.toString())
        val lists = recyclers(root)
        assertEquals(listOf("Burger", "$12.5", "Medium", "Fries"), texts(lists[0]))
        assertEquals(listOf("Soup", "$9.0", "Cup"), texts(lists[1]).filter { it.isNotEmpty() })
        // the unavailable product's price stands right under its name, in the row's bound subtitle
        assertEquals("$9.0", texts(lists[1])[1])
        // the product row speaks its name, cost and choices at once; the inner choice list is hidden from screen readers
        val burgerRow = lists[0].getChildAt(0)
        assertEquals("Burger, $12.5\nMedium, Fries", burgerRow.contentDescription)
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, recyclers(burgerRow).single().importantForAccessibility)
    }

    private fun recyclers(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { recyclers(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
