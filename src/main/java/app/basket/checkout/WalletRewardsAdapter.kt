/*
 * Diffs lists of reward items with WalletRewardDiffCallback and binds each row's checked state
 * from an attached SelectionTracker. Stable ids are the positions themselves, so id, selection key
 * and position coincide; until a tracker is set, every row binds unchecked.
 */
package app.basket.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.RadioChoiceBinding

class WalletRewardsAdapter : ListAdapter<WalletRewardItemViewModel, WalletRewardViewHolder>(WalletRewardDiffCallback()) {
	var tracker: SelectionTracker<Long>? = null
		private set

	init {
		// RecyclerView refuses changes to stable ids once observers are registered, so this is set
		// during construction.
		setHasStableIds(true)
	}

	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	override fun onBindViewHolder(holder: WalletRewardViewHolder, position: Int) {
		val item = getItem(position)
		// Looks up selection by position as a Long key; a missing tracker binds the row unchecked.
		holder.bind(item, tracker?.isSelected(position.toLong()) ?: false)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletRewardViewHolder {
		return WalletRewardViewHolder(RadioChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
	}

	fun setSelectionTracker(tracker: SelectionTracker<Long>) {
		this.tracker = tracker
	}
}
