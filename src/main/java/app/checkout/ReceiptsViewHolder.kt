/*
 * Binds gift card rows of the checkout list through a generated binding, and supplies the DiffUtil
 * callback that tells those rows apart.
 */
package app.checkout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReceiptBinding

/** A gift card row of the checkout screen (list_item_receipt). */
class ReceiptsViewHolder(private val binding: ReceiptBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: GiftCardItem, parentViewModel: CheckoutViewModel) {
        binding.setReceipt(item)
        // Applies the new receipt at once rather than on the next frame, so a recycled row is
        // measured with the right card.
        binding.executePendingBindings()
    }
}

/** Gift card rows are the same row when they show the same card. */
class PenddingAction : DiffUtil.ItemCallback<GiftCardItem>() {
    /**
     * Rows are matched by lastFour alone, and only a changed displayText rebinds a matched row.
     */
    override fun areItemsTheSame(oldItem: GiftCardItem, newItem: GiftCardItem) = oldItem.lastFour == newItem.lastFour
    override fun areContentsTheSame(oldItem: GiftCardItem, newItem: GiftCardItem) = oldItem.displayText == newItem.displayText
}
