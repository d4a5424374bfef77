/*
 * Checks the bindTagType binding on a plain TextView: each availability sets its label and shows
 * the tag, while NONE hides it. Reusing one view in sequence proves that a later call shows the
 * tag again after GONE.
 */
package app.menu

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.menu.ProductAvailability
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MenuRecyclerBindingsTest {
    @Test
    fun productTagShowsTheOnlyWayAProductIsSold() {
        val tag = TextView(ApplicationProvider.getApplicationContext())
        tag.bindTagType(ProductAvailability.DINE_IN_ONLY)
        assertEquals("Dine-in only", tag.text.toString())
        assertEquals(View.VISIBLE, tag.visibility)
        tag.bindTagType(ProductAvailability.NONE)
        assertEquals(View.GONE, tag.visibility)
        tag.bindTagType(ProductAvailability.ONLINE_ONLY)
        assertEquals("Pickup & delivery only", tag.text.toString())
        assertEquals(View.VISIBLE, tag.visibility)
    }
}
