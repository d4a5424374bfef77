package com.normerio.ui.order.handoff.timeselection

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.domain.model.HandOffType
import com.normerio.host.AppHost
import com.normerio.services.basket.BasketManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class TimeSelectionViewModelTest {
    private fun settle(until: () -> Boolean) {
        repeat(400) { if (until()) return; ShadowLooper.idleMainLooper(); Thread.sleep(50) }
    }

    @Test
    fun `a later time from the restaurant's hours goes to the basket on the server`() {
        val server = AppHost.start()
        val basketManager: BasketManager = GlobalContext.get().get()
        runBlocking {
            basketManager.basketRequest(101L, HandOffType.PICKUP, false)
            basketManager.addProduct(1005L, null, 1, emptyList(), "", null)
        }
        val viewModel: TimeSelectionViewModel = GlobalContext.get().get()
        viewModel.timeSelectionState.observeForever { }
        viewModel.selectedTimeLabel.observeForever { }
        settle { (viewModel.timeSelectionState.value?.list?.size ?: 0) > 1 }
        val times = viewModel.timeSelectionState.value!!.list
        val later = times[times.size / 2]
        viewModel.selectTime(times.size / 2)
        settle { viewModel.selectedTimeLabel.value == later.label }
        viewModel.confirmSelectedTime()
        val basket = server.store.baskets[basketManager.activeBasket.value!!.id]!!
        settle { basketManager.basketTimeWanted.value != null }
        assertEquals(later.time, basketManager.basketTimeWanted.value)
        assertEquals(later.time, java.time.LocalDateTime.parse(basket.timeWanted, com.normerio.server.Store.OLO_TIME))
    }
}
