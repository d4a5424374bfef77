/*
 * Binds basket products to rows through ListAdapter, which diffs each submitted list off the main
 * thread and updates only the rows that changed. Every row uses the one holder type, so viewType
 * is ignored.
 */
package app.basket.state

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/** The bag's product rows, one ItemViewHolder per basket product. */
class ProductListAdapter : ListAdapter<BasketProductUiModel, ItemViewHolder>(object : DiffUtil.ItemCallback<BasketProductUiModel>() {
    /**
     * Rows match by basketProductId, so an edited product rebinds its own row instead of being
     * removed and re-added; contents compare with equals.
     */
    override fun areItemsTheSame(oldItem: BasketProductUiModel, newItem: BasketProductUiModel) = oldItem.basketProductId == newItem.basketProductId
    override fun areContentsTheSame(oldItem: BasketProductUiModel, newItem: BasketProductUiModel) = oldItem == newItem
}) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder.create(parent)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(getItem(position))
}
