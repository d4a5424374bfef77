/*
 * Recomputes the flag whenever any of its four sources changes, and, as MediatorLiveData does,
 * only while it is itself observed. uiItems is watched only as a trigger; its value is never read.
 */
package app.delivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.address.RestaurantUiModel
import com.normerio.domain.model.DeliveryAddress
import com.normerio.domain.model.HandOffType

/**
 * Whether the handoff screen's confirm button can be used: for delivery once an address is
 * chosen, for pickup or curbside once the basket's restaurant is listed.
 */
class ScreenStateLiveData(
    private val handOffType: LiveData<HandOffType>,
    private val addressItems: LiveData<List<ViewModel>?>,
    private val selectedAddress: LiveData<DeliveryAddress?>,
    uiItems: LiveData<*>,
) : MediatorLiveData<Boolean>() {
    init {
        // Passing the same LiveData for two parameters would make addSource throw, since each
        // source here gets its own new lambda.
        listOf(handOffType, addressItems, selectedAddress, uiItems).forEach { addSource(it) { update() } }
    }

    private fun update() {
        // Any type other than delivery, including none, counts restaurants: a null list, or one
        // with no RestaurantUiModel, gives false.
        value = if (handOffType.value == HandOffType.DELIVERY) selectedAddress.value != null
        else addressItems.value.orEmpty().any { it is RestaurantUiModel }
    }
}
