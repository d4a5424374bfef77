package app.selection

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ui.productoptions.BaseDetailItem

/**
 * DiffUtil callback used by [ProductDetailAdapter].
 *
 * Generates specific change payloads ([ItemChangePayload]) so that only
 * the affected parts of items are rebinded rather than doing full re-bindings.
 * The viewtype essentially serves as a stable id here.
 */
class ProductItemDiffCallback : DiffUtil.ItemCallback<BaseDetailItem>() {

    /**
     * Contents are compared with the items' own equals.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseDetailItem, newItem: BaseDetailItem): Boolean = newItem == oldItem

    /**
     * viewType acts as the row identity, so two items sharing a viewType are treated as the same
     * row.
     */
    override fun areItemsTheSame(oldItem: BaseDetailItem, newItem: BaseDetailItem): Boolean = oldItem.viewType == newItem.viewType

    /**
     * The calculator takes the new item first, so the arguments are passed in reverse order.
     */
    override fun getChangePayload(oldItem: BaseDetailItem, newItem: BaseDetailItem): Any = ProductItemChangeCalculator.computePayload(newItem, oldItem)
}
