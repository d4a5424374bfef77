/*
 * Binds a ButtonItem to the loyalty click item layout through ActionBindingImpl, built by hand
 * from the inflated root. It then checks that the button shows the item's text, that a click
 * reaches the item's lambda, and that DataBindingUtil finds this binding on the root.
 */
package app.ui.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.list.ButtonItem
import com.normerio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ActionBindingImplTest {
    @Test
    fun buttonShowsItsItemTextAndHandsClicksToTheItem() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val root = LayoutInflater.from(context).inflate(R.layout.layout_loyalty_click_item, null)
        // as the app's mapper builds it for the tag layout/layout_loyalty_click_item_0
        val binding = ActionBindingImpl(null, root)
        var clicks = 0
        binding.setViewModel(ButtonItem(true, true, "Redeem", 0) { clicks++ })
        // Applies the pending bindings now instead of waiting for the next frame, so the text is
        // set before it is read.
        binding.executePendingBindings()

        val button = (root as ViewGroup).getChildAt(0) as Button
        assertEquals("Redeem", button.text.toString())
        button.performClick()
        assertEquals(1, clicks)
        // getBinding returns the binding tagged on the root, so the same instance shows that
        // constructing it registered the view.
        assertSame(binding, DataBindingUtil.getBinding<ActionBinding>(root))
    }
}
