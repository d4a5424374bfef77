package com.normerio.ui.payment

import android.widget.Button
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.button.MaterialButton
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.services.PaymentService
import com.normerio.services.basket.BasketManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The custom tip screen on a bag made through the app: a dollar tip typed in and applied. */
@RunWith(AndroidJUnit4::class)
class CustomTipFragmentTest {
    @Before
    fun bagWithTwoBrownies() {
        AppHost.start()
        val basketManager: BasketManager = GlobalContext.get().get()
        runBlocking {
            basketManager.basketRequest(101L, HandOffType.PICKUP, false)
            basketManager.addProduct(1005L, null, 2, emptyList(), "", null)
        }
    }

    @Test
    fun `a dollar tip typed in is applied and checkout shows again`() {
        val (screen, nav) = launchScreen<CustomTipFragment>(R.id.checkout, R.id.customTipDialog)
        val root = screen.requireView()
        // the dollar button, then cents typed as on a till
        root.allOf<MaterialButton>().last().performClick()
        val input = root.allOf<EditText>().single()
        settle { input.text.startsWith("$") }
        input.setText("300")
        settle { input.text.toString() == "$3.00" }
        assertEquals("$3.00", input.text.toString())

        root.allOf<Button>().last().performClick()
        settle { nav.currentDestination?.id == R.id.checkout }
        assertEquals(R.id.checkout, nav.currentDestination?.id)
        assertEquals(3.0f, GlobalContext.get().get<PaymentService>().customTipFlow().value!!, 0.001f)
    }
}
