package app.basket.checkout

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.MainViewModel
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.network.retrofit.ApiResult
import com.normerio.services.basket.BasketManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class PromoCodeViewModelTest {
    private lateinit var basketManager: BasketManager

    @Before
    fun bagWithBrownie() {
        AppHost.start()
        basketManager = GlobalContext.get().get()
        runBlocking {
            basketManager.basketRequest(101L, HandOffType.PICKUP, false)
            basketManager.addProduct(1005L, null, 2, emptyList(), "", null)
        }
    }

    private fun settle(until: () -> Boolean) {
        repeat(400) { if (until()) return; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
    }

    @Test
    fun `a promo code the server accepts takes its discount off the total, one it refuses shows its error`() {
        val viewModel: PromoCodeViewModel = GlobalContext.get().get()
        viewModel.promoCode.value = "SAVE5"
        viewModel.applyCoupon()
        settle { basketManager.basketCoupon.value?.couponCode != null }
        assertEquals("SAVE5", basketManager.basketCoupon.value?.couponCode)
        assertEquals(5.0, basketManager.basketCouponDiscount.value!!, 0.001)
        // 2 x 7.25 less 5.00, plus 8% tax on what is left
        assertEquals(10.26f, basketManager.basketTotal.value!!, 0.01f)

        val main: MainViewModel = GlobalContext.get().get()
        viewModel.promoCode.value = "BOGUS"
        viewModel.applyCoupon()
        settle { main.apiFailures.value != null }
        assertTrue((main.apiFailures.value as ApiResult.Failure).toString().contains("BOGUS is not valid"))
        assertTrue(viewModel.viewState.value is app.core.ValidationResult.Invalid)
    }
}
