/*
 * Menu view model tests that load restaurant 101's menu from the in-process backend. They check
 * the category and product order, product images, and how search filters and restores the
 * categories.
 */
package app.menu

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MenuViewModelTest {
    private lateinit var viewModel: MenuViewModel

    @Before
    fun start() {
        AppHost.start()
        viewModel = GlobalContext.get().get()
    }

    /**
     * Polls for up to 10 s until `categoriesState` is set. On timeout it returns quietly, and the
     * `!!` that follows fails the test.
     */
    private fun loadMenu(restaurantId: Long) {
        viewModel.loadMenu(restaurantId)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.categoriesState.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun menuShowsTheRestaurantsCategoriesAndProducts() {
        loadMenu(101)
        val categories = viewModel.categoriesState.get()!!
        assertEquals(listOf("Starters", "Mains", "Desserts"), categories.map { it.name })
        // Index 1 is "Mains", the second category asserted above.
        assertEquals(listOf("Sirloin 6 oz", "Grilled Salmon"), categories[1].listOfItems.flatMap { it.product }.map { it.name })
        assertEquals(101L, viewModel.selectedVendorId)
    }

    @Test
    fun aMenuProductCarriesItsImages() {
        loadMenu(101)
        val salmon = viewModel.categoriesState.get()!![1].listOfItems.flatMap { it.product }.single { it.name == "Grilled Salmon" }
        assertEquals(listOf("mobile-webapp-menu" to "salmon-menu.jpg"), salmon.images.map { it.groupName to it.fileName })
    }

    @Test
    fun searchKeepsTheMatchingProductsUnderTheirCategories() {
        loadMenu(101)
        // Search is case-insensitive: "SALMON" matches "Grilled Salmon". Only categories with a
        // match are kept, each holding only its matching products.
        viewModel.search("SALMON")
        val found = viewModel.menuCategoriesFlow.value!!
        assertEquals(listOf("Mains"), found.map { it.name })
        assertEquals(listOf("Grilled Salmon"), found[0].listOfItems.flatMap { it.product }.map { it.name })
        assertEquals(false, viewModel.searchEmptyFlow.value)

        // A search with no match leaves an empty list and sets `searchEmptyFlow`, rather than
        // setting the list to null.
        viewModel.search("pizza")
        assertTrue(viewModel.menuCategoriesFlow.value!!.isEmpty())
        assertEquals(true, viewModel.searchEmptyFlow.value)

        // Clearing resets the filtered flow to null and marks search inactive.
        viewModel.clearSearch()
        assertEquals(null, viewModel.menuCategoriesFlow.value)
        assertEquals(false, viewModel.searchActiveFlow.value)
    }
}
