/*
 * Wraps one WalletReward for a list row, exposing its name, a localized expiration line, and a
 * selection flag that only this class can set. Equality and hash cover the reward, the parent view
 * model and the selection flag, and the diff callback uses them to compare contents.
 */
package app.basket.checkout

import com.normerio.R
import android.content.Context
import androidx.lifecycle.ViewModel
import com.normerio.domain.logic.formatLoyaltyRewardExpirationDate
import com.normerio.domain.model.loyalty.WalletReward

class WalletRewardItemViewModel(val walletReward: WalletReward, private val parentViewModel: WalletRewardsViewModel?, private val context: Context) : ViewModel() {

	var isSelected = false
		private set

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is WalletRewardItemViewModel) return false

		if (walletReward != other.walletReward) return false
		if (parentViewModel != other.parentViewModel) return false
		if (isSelected != other.isSelected) return false

		return true
	}

	override fun hashCode(): Int {
		var result = walletReward.hashCode()
		// Multiplies by 31 at each step to combine fields, with a null parent adding 0.
		result = 31 * result + (parentViewModel?.hashCode() ?: 0)
		result = 31 * result + isSelected.hashCode()
		return result
	}

	/**
	 * Empty when the reward has no expiration date or the formatter returns null; otherwise the
	 * formatted date is put into the expires string resource.
	 */
	val expirationText: String
		get() = walletReward.expirationDate?.formatLoyaltyRewardExpirationDate()?.let { context.getString(R.string.rewards_shared_expires_format, it) }.orEmpty()

	val name: String
		get() = walletReward.name
}
