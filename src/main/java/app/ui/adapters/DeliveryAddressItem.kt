/*
 * Renders one saved delivery address as a Groupie list row. A full bind pushes the view model into
 * the card, sends taps on the card to the selection callback and sends taps on the container to
 * the delete callback. A rebind whose first payload is a SelectionChange only copies the new
 * selected flag into the model and redraws the card, leaving the listeners as they were. Any other
 * payload, or none, falls back to the full bind.
 */
package app.ui.adapters

import android.view.View
import com.normerio.R
import com.normerio.domain.model.DeliveryAddress
import com.xwray.groupie.viewbinding.BindableItem
import app.address.DeliveryAddressViewModel
import app.ui.binding.StoreCardBinding
import kotlin.collections.firstOrNull

class DeliveryAddressItem(
    val uiModel: DeliveryAddressViewModel,
    private val onSelected: (DeliveryAddressItem) -> Unit,
    private val onDelete: (DeliveryAddressItem) -> Unit,

    ) : BindableItem<StoreCardBinding>() {

    data class SelectionChange(val isSelected: Boolean)

    private fun onSelectedClick(item: DeliveryAddressItem, view: View) {
        item.onSelected.invoke(item)
    }

    private fun onDeleteClick(item: DeliveryAddressItem, view: View) {
        item.onDelete.invoke(item)
    }

    override fun bind(viewBinding: StoreCardBinding, position: Int) {
        viewBinding.setCard(uiModel)
        val item = this
        viewBinding.cardView.setOnClickListener { onSelectedClick(item, it) }
        viewBinding.container.setOnClickListener { onDeleteClick(item, it) }
    }

    override fun bind(viewBinding: StoreCardBinding, position: Int, payloads: MutableList<Any>) {
        val payload = payloads.firstOrNull()
        (payload as? SelectionChange)?.apply {
            uiModel.isSelected = isSelected
            viewBinding.setCard(uiModel)
            // This return sits inside the inline apply, so it leaves this bind, and the full bind
            // below runs only when the first payload is not a SelectionChange.
            return
        }
        bind(viewBinding, position)
    }


    fun getDeliveryAddress(): DeliveryAddress {
        return uiModel.deliveryAddress
    }

    override fun initializeViewBinding(view: View): StoreCardBinding {
        return StoreCardBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_saved_delivery_address
    }
}
