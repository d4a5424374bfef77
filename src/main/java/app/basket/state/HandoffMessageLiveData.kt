/*
 * Combines six LiveData inputs about the basket's hand-off into one user-facing message string. A
 * change on any source runs its updateWith helper. That helper takes the new value from the
 * observer, reads the other five from their sources' current values, and hands all six to
 * updateMessage. updateMessage picks the text by a fixed priority and writes it only when it is
 * non-null, so the previous message stays while inputs are incomplete. Because MediatorLiveData
 * observes its sources only while it has active observers, updates happen only then.
 */
package app.basket.state

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.domain.util.formattedDateTime
import com.normerio.services.basket.HandoffTimeState

import handoff.HandOffWaitTime

import java.time.LocalDateTime

/**
 * getContext is called each time a string resource is needed rather than holding one Context.
 */
internal class HandoffMessageLiveData(
    private val leadTimeData: LiveData<Long?>,
    private val handoffTypeData: LiveData<HandOffType?>,
    private val basketTimeWanted: LiveData<LocalDateTime?>,
    private val isBasketRestaurantOpenData: LiveData<Boolean?>,
    private val handoffTimeStateData: LiveData<HandoffTimeState?>,
    private val isRestaurantAcceptingOrdersData: LiveData<Boolean>,
    private val getContext: () -> Context
) : MediatorLiveData<String>() {
    /**
     * Registers one observer per source, each wrapping a companion helper with this instance, so
     * any source change recomputes the message from all six inputs.
     */
    init {
        addSource(isRestaurantAcceptingOrdersData, FunctionObserver { updateWithAcceptingOrders(this, it) })
        addSource(handoffTimeStateData, FunctionObserver { updateWithHandoffTimeState(this, it) })
        addSource(handoffTypeData, FunctionObserver { updateWithHandOffType(this, it) })
        addSource(basketTimeWanted, FunctionObserver { updateWithBasketTime(this, it) })
        addSource(leadTimeData, FunctionObserver { updateWithLeadTime(this, it) })
        addSource(isBasketRestaurantOpenData, FunctionObserver { updateWithRestaurantOpen(this, it) })
    }

    // Shows the closed message, the scheduled time, or the expected wait range for ASAP orders.
    private fun updateMessage(
        handOffType: HandOffType?,
        leadTime: Long?,
        isRestaurantOpen: Boolean?,
        handoffTimeState: HandoffTimeState?,
        isAcceptingOrders: Boolean?,
        basketTimeWanted: LocalDateTime?
    ) {
        // Branches are tried in order, so the first match wins. For example, a scheduled time with
        // the restaurant closed but still accepting orders shows the formatted time.
        val text = when {
            // Nothing is shown until the hand-off state and both flags have arrived. Lead time,
            // type and time wanted may still be null past this point.
            handoffTimeState == null || isRestaurantOpen == null || isAcceptingOrders == null -> null
            // The closed message needs both flags to be false. Open but not accepting, or closed
            // but accepting, falls through to the later cases.
            !isRestaurantOpen && !isAcceptingOrders -> getContext().getString(R.string.error_restaurant_close)
            // Any non-Asap state with a chosen time shows that time, while Asap skips this branch
            // even when a time is set.
            basketTimeWanted != null && handoffTimeState != HandoffTimeState.Asap -> formattedDateTime(basketTimeWanted)
            // For Asap, the range runs from the lead time to lead time plus the type's extra wait.
            // If leadTime is 15 and extraWaitTime returns 10, the template gets "15" and "25". A
            // missing lead time or type yields null.
            leadTime != null && handOffType != null && handoffTimeState == HandoffTimeState.Asap -> getContext().getString(
                R.string.expected_wait_time_message_template,
                leadTime.toString(),
                (leadTime + HandOffWaitTime.extraWaitTime(handOffType)).toString()
            )
            else -> null
        }
        // A null result keeps the last message instead of clearing it.
        text?.let { value = it }
    }

    /**
     * These getters read each source's current value at call time, so any of them is null before
     * its source has emitted.
     */
    private val handoffTimeState: HandoffTimeState?
        get() = handoffTimeStateData.value

    private val handOffType: HandOffType?
        get() = handoffTypeData.value

    private val leadTime: Long?
        get() = leadTimeData.value

    private val basketTime: LocalDateTime?
        get() = basketTimeWanted.value

    private val isRestaurantAcceptingOrders: Boolean?
        get() = isRestaurantAcceptingOrdersData.value

    private val isBasketRestaurantOpen: Boolean?
        get() = isBasketRestaurantOpenData.value

    /**
     * Each helper passes its own argument for the changed input and fills the other five from the
     * instance's getters.
     */
    companion object {
        private fun updateWithBasketTime(liveData: HandoffMessageLiveData, time: LocalDateTime?) {
            liveData.updateMessage(
                handOffType = liveData.handOffType,
                leadTime = liveData.leadTime,
                isRestaurantOpen = liveData.isBasketRestaurantOpen,
                handoffTimeState = liveData.handoffTimeState,
                isAcceptingOrders = liveData.isRestaurantAcceptingOrders,
                basketTimeWanted = time
            )
        }

        private fun updateWithLeadTime(liveData: HandoffMessageLiveData, leadTime: Long?) {
            liveData.updateMessage(
                handOffType = liveData.handOffType,
                leadTime = leadTime,
                isRestaurantOpen = liveData.isBasketRestaurantOpen,
                handoffTimeState = liveData.handoffTimeState,
                isAcceptingOrders = liveData.isRestaurantAcceptingOrders,
                basketTimeWanted = liveData.basketTime
            )
        }

        private fun updateWithRestaurantOpen(liveData: HandoffMessageLiveData, isOpen: Boolean?) {
            liveData.updateMessage(
                handOffType = liveData.handOffType,
                leadTime = liveData.leadTime,
                isRestaurantOpen = isOpen,
                handoffTimeState = liveData.handoffTimeState,
                isAcceptingOrders = liveData.isRestaurantAcceptingOrders,
                basketTimeWanted = liveData.basketTime
            )
        }

        private fun updateWithAcceptingOrders(liveData: HandoffMessageLiveData, isAcceptingOrders: Boolean?) {
            liveData.updateMessage(
                handOffType = liveData.handOffType,
                leadTime = liveData.leadTime,
                isRestaurantOpen = liveData.isBasketRestaurantOpen,
                handoffTimeState = liveData.handoffTimeState,
                isAcceptingOrders = isAcceptingOrders,
                basketTimeWanted = liveData.basketTime
            )
        }

        private fun updateWithHandoffTimeState(liveData: HandoffMessageLiveData, state: HandoffTimeState?) {
            liveData.updateMessage(
                handOffType = liveData.handOffType,
                leadTime = liveData.leadTime,
                isRestaurantOpen = liveData.isBasketRestaurantOpen,
                handoffTimeState = state,
                isAcceptingOrders = liveData.isRestaurantAcceptingOrders,
                basketTimeWanted = liveData.basketTime
            )
        }

        private fun updateWithHandOffType(liveData: HandoffMessageLiveData, type: HandOffType?) {
            liveData.updateMessage(
                handOffType = type,
                leadTime = liveData.leadTime,
                isRestaurantOpen = liveData.isBasketRestaurantOpen,
                handoffTimeState = liveData.handoffTimeState,
                isAcceptingOrders = liveData.isRestaurantAcceptingOrders,
                basketTimeWanted = liveData.basketTime
            )
        }
    }

}
