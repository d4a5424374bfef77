/*
 * Backs the hand-off time picker for the basket, turning BasketManager flows into LiveData for the
 * screen. ERT, hand-off type, calendar and restaurant feed OrderOptionsLiveData, and once it
 * reports BagOptionsState.Options, timeSelectionState offers those times as TimeSlots along with
 * the current selection. selectTime copies a slot from that list into selectedTime, which drives
 * the label. confirmSelectedTime then sends the choice to BasketManager, and either navigates or
 * reports the error. The two nested Flow classes map each hand-off type emission to a delivery
 * flag or a label.
 */
package com.normerio.ui.order.handoff.timeselection

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import app.base.BaseViewModel
import app.basket.state.BagOptionsState
import app.basket.state.OrderOptionsLiveData
import app.navigation.combineLatest3
import app.navigation.map
import app.navigation.SingleLiveEvent as LiveEvent
import handoff.HandOffTypeLabels
import timeslot.TimeSlot

import com.normerio.R
import com.normerio.domain.logic.toLocalTimeString
import com.normerio.domain.model.HandOffType
import com.normerio.services.basket.BasketManager
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onError
import com.normerio.network.retrofit.onOloError
import com.normerio.network.retrofit.onSuccess

import java.time.LocalDateTime

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class TimeSelectionViewModel(
        app: Application,
        private val basketManager: BasketManager,
) : BaseViewModel(app) {

    /**
     * selected comes from selectedTime, so it need not be one of the entries in list.
     */
    data class Times(val list: List<TimeSlot> , val selected: TimeSlot)

    private val handOffTypeLive = basketManager.basketHandoffType.asLiveData()

    // Options handing
    private val ertLive =
            basketManager.basketCalculatedERT.asLiveData()

    private val calendarsLive = basketManager.basketRestaurantCalendar.asLiveData()
    private val restaurantLive = basketManager.basketRestaurant.asLiveData()

    private val orderOptions: OrderOptionsLiveData = OrderOptionsLiveData(
            ertLive,
            handOffTypeLive,
            calendarsLive,
            restaurantLive
    )

    /**
     * Seeded once from basketTimeWanted at construction and not updated by its later changes; a
     * null wanted time gives the label "ASAP" and a slot whose time is null.
     */
    private val selectedTime: MutableLiveData<TimeSlot> =
            MutableLiveData<TimeSlot>(
            TimeSlot(formatTime(basketManager.basketTimeWanted.value), basketManager.basketTimeWanted.value)
    )

    /**
     * Recomputed only when selectedTime changes; lead time and hand-off type are read at that
     * moment, not observed.
     */
    val selectedTimeLabel: LiveData<String> = selectedTime.map {
        formatSelectedTime(it?.label ?: "")
    }

    private val restaurantAddress = basketManager.basketRestaurantAddress.asLiveData()
    val restaurantName = basketManager.basketRestaurantName.asLiveData()
    val deliveryFlag = DeliveryFlagFlow(basketManager.basketHandoffType.filterNotNull()).asLiveData()
    private val deliveryAddress = basketManager.basketDeliveryAddress.asLiveData()
    val handOffType = basketManager.basketHandoffType.asLiveData()

    val handOffLabel = HandOffLabelFlow(basketManager.basketHandoffType.filterNotNull(), app).asLiveData()
    /**
     * hot is the hand-off type: DELIVERY shows the delivery street address, any other value (null
     * included) the restaurant's, and a missing address gives an empty string.
     */
    val addressLabel = handOffType.combineLatest3(restaurantAddress, deliveryAddress) { hot, rest, del ->

        when (hot) {
            HandOffType.DELIVERY -> del?.streetAddress ?: ""
            else -> rest?.streetAddress ?: ""
        }
    }

    val optionsLoaded: LiveData<Boolean> = orderOptions.map { it is BagOptionsState.Options }

    /**
     * Emits null until options load; each offered time goes through formatTime, so a null entry
     * becomes "ASAP", and the !! relies on selectedTime having been seeded at construction.
     */
    val timeSelectionState = orderOptions.map {
        if (it is BagOptionsState.Options) {
            Times(it.times.map { TimeSlot(formatTime(it), it) }, selectedTime.value!!)
        } else null
    }

    private fun formatTime(time: LocalDateTime?): String = time?.toLocalTimeString() ?: "ASAP"
    /**
     * Compares against the same "ASAP" text formatTime produces. Example: lead time 20 with
     * DELIVERY gives the wait-time string with 20 and 30, and with any other type 20 and 25; other
     * labels, or a null lead time, return the label unchanged.
     */
    private fun formatSelectedTime(timeSelected: String): String {
        val time = basketManager.basketLeadTimeMinutes.value
        val delTime = if (handOffType.value == HandOffType.DELIVERY) 10 else 5

        return time?.let {
             if (timeSelected == "ASAP") {
                getStringResource(R.string.label_wait_time_short, "$it", "${it + delTime}")
            } else timeSelected
        } ?: timeSelected
    }

    fun confirmSelectedTime() {
        analyticsManager.scheduleTimeClick()

        flagLoading()

        // Runs on the io dispatcher, and hideLoading is called on every path, including the early
        // return below.
        viewModelScope.launch(dispatcherProvider.io) {
            basketManager.flagUserSetBasketTime()
            // Set when an Olo error was already reported, so the generic failure handler skips it
            var oloErrorHandled = false
            val time = selectedTime.value ?: run {
                hideLoading()
                return@launch
            }

            // A null slot time means ASAP, matching the fallback label from formatTime.
            val res = if (time.time == null) {
                basketManager.setAsapOrderTime()
            } else {
                basketManager.setAdvancedOrderTime(time.time)
            }

            res.onSuccess {
                navigateToFallback()
            }.onOloError {
                // Only Olo error number 200 is posted to oloErrorEvent; the flag then stops
                // onError from also calling handleApiFailure.
                if (number == 200) {
                    oloErrorHandled = true
                    oloErrorEvent.post(this)
                    return@onOloError
                }
            }.onError { err ->
                if (!oloErrorHandled) {
                    handleApiFailure(err)
                }
            }

            hideLoading()
        }
    }

    /**
     * Single-fire event that carries the Olo failure to the screen.
     */
    val oloErrorEvent = LiveEvent<ApiResult.Failure.OloError>()

    fun refresh() {
        viewModelScope.launch {
            flagLoading()
            basketManager.refreshBasket()
            hideLoading()
        }
    }

    /**
     * Index refers to timeSelectionState's list; if options aren't loaded or the index is out of
     * range, the call does nothing.
     */
    fun selectTime(index: Int) {
        timeSelectionState.value?.list?.getOrNull(index)?.let {
            selectedTime.post(it)
        }
    }

    /**
     * Hand-written Flow: each upstream hand-off type becomes true for DELIVERY and false
     * otherwise; nulls are filtered out before it is built.
     */
    class DeliveryFlagFlow(private val upstream: Flow<HandOffType>): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(DeliveryFlagCollector(collector))
        }

        class DeliveryFlagCollector(
            private val collector: FlowCollector<Boolean>
        ): FlowCollector<HandOffType> {
            override suspend fun emit(value: HandOffType) {
                collector.emit(value == HandOffType.DELIVERY)
            }

        }
    }

    class HandOffLabelFlow(
        private val upstream: Flow<HandOffType>,
        private val application: Application,
    ): Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(HandOffLabelCollector(collector, application))
        }

        class HandOffLabelCollector(
            private val collector: FlowCollector<String>,
            private val application: Application,
        ): FlowCollector<HandOffType> {

            override suspend fun emit(value: HandOffType) {
                // Produces the localized label for the type with " AT" appended, one string per
                // upstream emission.
                collector.emit("${HandOffTypeLabels.getLabel(application.applicationContext, value)} AT")
            }

        }
    }
}
