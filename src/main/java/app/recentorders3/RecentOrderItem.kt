/*
 * A Groupie item that shows one recent-order product. It builds its own view holder by inflating
 * CategoryCardBinding instead of using the view Groupie passes in, and bind hands the item's model
 * to that binding.
 */
package app.recentorders3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CategoryCardBinding
import com.normerio.R
import com.xwray.groupie.Item

class RecentOrderItem(
    private val uiModel: RecentOrderItemModel,
) : Item<RecentOrderViewHolder>() {

    override fun getLayout() = R.layout.item_order_confirmation_product

    override fun bind(viewHolder: RecentOrderViewHolder, position: Int) {
        viewHolder.binding.setCategory(uiModel)
    }

    override fun createViewHolder(view: View): RecentOrderViewHolder {
        // The binding is inflated with no parent and is not attached, so it gets no layout params
        // from a parent.
        val binding = CategoryCardBinding.inflate(
            /* inflater = */ LayoutInflater.from(view.context),
            /* parent = */ null,
            /* attachToParent = */ false
        )
        
        return RecentOrderViewHolder(binding).apply {
            // Without these params the row would get no layout params; with them it fills the
            // list's width and wraps its height.
            itemView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
    }

}
