package com.normerio.ui.payment.method

import android.widget.Button
import android.widget.EditText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.textfield.TextInputLayout
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.services.basket.BasketManager
import com.normerio.ui.payment.allOf
import com.normerio.ui.payment.launchScreen
import com.normerio.ui.payment.settle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The promo code screen on a bag made through the app: a refused code shows its error, an accepted one goes on the bag. */
@RunWith(AndroidJUnit4::class)
class CouponEntryFragmentTest {
    private lateinit var basketManager: BasketManager

    @Before
    fun bagWithTwoBrownies() {
        AppHost.start()
        basketManager = GlobalContext.get().get()
        runBlocking {
            basketManager.basketRequest(101L, HandOffType.PICKUP, false)
            basketManager.addProduct(1005L, null, 2, emptyList(), "", null)
        }
    }

    @Test
    fun `a refused code shows its error and an accepted one is applied`() {
        val (screen, nav) = launchScreen<CouponEntryFragment>(R.id.checkout, R.id.selectPromo)
        val root = screen.requireView()
        val field = root.allOf<TextInputLayout>().single()
        val apply = root.allOf<Button>().single()

        root.allOf<EditText>().single().setText("BOGUS")
        apply.performClick()
        settle { field.error != null }
        assertEquals(screen.getString(R.string.enter_promo_error_message), field.error.toString())

        root.allOf<EditText>().single().setText("SAVE5")
        apply.performClick()
        settle { nav.currentDestination?.id == R.id.checkout && basketManager.basketCoupon.value?.couponCode != null }
        assertEquals("SAVE5", basketManager.basketCoupon.value?.couponCode)
        assertEquals(R.id.checkout, nav.currentDestination?.id)
    }
}
