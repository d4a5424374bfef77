/*
 * Holds one radio-choice row, binding a reward item and its checked state. It reports the row to
 * the selection library through item details keyed by adapter position.
 */
package app.basket.checkout

import android.view.View
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioChoiceBinding
import kotlinx.android.extensions.LayoutContainer

class WalletRewardViewHolder(private val binding: RadioChoiceBinding) : RecyclerView.ViewHolder(binding.root), LayoutContainer {
	fun getItemDetails(): ItemDetailsLookup.ItemDetails<Long> = object : ItemDetailsLookup.ItemDetails<Long>() {
		override fun getPosition(): Int = adapterPosition
		// The key is the position as a Long, matching the adapter's getItemId, so selection keys
		// and stable ids coincide.
		override fun getSelectionKey(): Long = adapterPosition.toLong()
	}

	override val containerView: View get() = binding.root

	fun bind(item: WalletRewardItemViewModel, isSelected: Boolean) {
		binding.setChecked(isSelected)
		binding.setOption(item)
	}
}
