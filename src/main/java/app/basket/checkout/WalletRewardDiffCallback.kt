/*
 * Tells the list differ how to match wallet reward rows. Items count as the same when their
 * selection flags match, contents compare with the item's full equals, and the change payload is
 * the new selection flag.
 */
package app.basket.checkout

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class WalletRewardDiffCallback : DiffUtil.ItemCallback<WalletRewardItemViewModel>() {
	@SuppressLint("DiffUtilEquals")
	override fun areItemsTheSame(oldItem: WalletRewardItemViewModel, newItem: WalletRewardItemViewModel): Boolean {
		return oldItem.isSelected == newItem.isSelected
	}

	override fun areContentsTheSame(oldItem: WalletRewardItemViewModel, newItem: WalletRewardItemViewModel): Boolean {
		return oldItem == newItem
	}

	override fun getChangePayload(oldItem: WalletRewardItemViewModel, newItem: WalletRewardItemViewModel): Any? {
		return newItem.isSelected
	}
}
