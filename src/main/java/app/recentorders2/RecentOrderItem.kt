/*
 * A Groupie item that binds a RecentOrderItemViewModel to the recents card layout and forwards
 * thumbnail taps to its reorder action.
 */
package app.recentorders2

import app.ui.binding.ProductItemBinding2
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import com.normerio.R
import com.xwray.groupie.ExpandableItem as Expandable
import com.xwray.groupie.ExpandableGroup
import android.view.View

class RecentOrderItem(
    private val uiModel: RecentOrderItemViewModel
) : BindingItem<ProductItemBinding2>(), Expandable {

    private var onToggleListener: ExpandableGroup? = null

    private fun bindClickListener(viewBinding: ProductItemBinding2) {
        viewBinding.thumbnail.setOnClickListener {
            // Goes through the binding's productItem set in bind, so nothing runs if it is null.
            viewBinding.productItem?.onReorderClick()
        }
    }

    override fun bind(viewBinding: ProductItemBinding2, position: Int) {
        viewBinding.setProductItem(uiModel)
        // The listener is reattached on every bind because recycled views may come from other
        // items.
        bindClickListener(viewBinding)
    }

    override fun getLayout() = R.layout.item_recents_card_item

    override fun initializeViewBinding(view: View) = ProductItemBinding2.bind(view)

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.onToggleListener = onToggleListener
    }
}
