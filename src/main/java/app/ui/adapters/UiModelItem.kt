/*
 * Groupie item that hands an AddressActionViewModel to the item_edit_delivery_address binding,
 * with no click listeners and no partial-payload handling.
 */
package app.ui.adapters

import app.address.AddressActionViewModel
import android.view.View
import com.normerio.R
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.ItemCardBinding

class UiModelItem(
    private val uiModel: AddressActionViewModel
) : BindableItem<ItemCardBinding>() {
    override fun bind(viewBinding: ItemCardBinding, position: Int) {
        viewBinding.setViewModel(uiModel)
    }

    override fun initializeViewBinding(view: View): ItemCardBinding {
        return ItemCardBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_edit_delivery_address
    }
}
