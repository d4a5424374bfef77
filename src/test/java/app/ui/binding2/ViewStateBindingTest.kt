/*
 * Checks the binding adapter setTextColorForState: a true state colours the text suvaGrey and a
 * false state colours it steelGrey.
 */
package app.ui.binding2

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ViewStateBindingTest {
    @Test
    fun preferTextTurnsGreyOnADayWithoutTimeSlots() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val view = TextView(context)
        // The true state stands for a day without time slots, the case the test name says turns
        // grey.
        setTextColorForState(view, true)
        assertEquals(context.getColor(R.color.suvaGrey), view.currentTextColor)
        setTextColorForState(view, false)
        assertEquals(context.getColor(R.color.steelGrey), view.currentTextColor)
    }
}
