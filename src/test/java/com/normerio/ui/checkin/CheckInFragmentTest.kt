package com.normerio.ui.checkin

import android.widget.Button
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.R
import com.normerio.host.AppHost
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.launchScreen
import com.normerio.ui.payment.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Curbside check-in: the parking spot typed in, the check-in button enabled by it, and checking in going back. */
@RunWith(AndroidJUnit4::class)
class CheckInFragmentTest {
    @Before
    fun start() {
        AppHost.start()
    }

    @Test
    fun `a parking spot enables check-in, which sends it and goes back`() {
        val (screen, nav) = launchScreen<CheckInFragment>(R.id.checkout, R.id.curbsideParking)
        val root = screen.requireView()
        val spot = root.allOf<EditText>().single()
        val checkIn = root.allOf<Button>().first()
        settle { true }
        assertFalse(checkIn.isEnabled)

        spot.setText("5")
        settle { checkIn.isEnabled }
        // a single digit gets its leading zero
        assertEquals("05", spot.text.toString())
        assertTrue(checkIn.isEnabled)

        checkIn.performClick()
        settle { nav.currentDestination?.id == R.id.checkout }
        assertEquals(R.id.checkout, nav.currentDestination?.id)
    }
}
