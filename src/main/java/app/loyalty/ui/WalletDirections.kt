/*
 * Builds the NavDirections that the wallet screen uses to navigate away. The companion factory
 * returns plain action-only directions for actions without arguments and hands curbside selection
 * to GlobalActions. Actions with arguments are wrapped in private data classes whose arguments
 * getter packs the fields into a Bundle under fixed keys, which the destination reads back.
 */
package app.loyalty.ui

import android.os.Bundle
import android.os.Parcelable
import com.normerio.GlobalActions
import com.normerio.R
import com.normerio.domain.model.QualifyingReward
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class WalletDirections {
    companion object ActionFactory {
        fun createCloseAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_walletFragment_to_rewardsFragment)
        }

        fun createRewardsInfoAction(): NavDirections = ActionOnlyNavDirections(R.id.brareZa)

        fun createAtRestaurantAction(rewardsData: String?, title: String, body: String): NavDirections {
            return AtRestaurantFragmentAction(rewardsData, title, body)
        }

        /**
         * Delegates to the shared GlobalActions factory, and the flag defaults to false when
         * callers omit it.
         */
        fun createSelectCurbsideAction(selectCurbside: Boolean = false): NavDirections {
            return GlobalActions.createSelectCurbsideAction(selectCurbside)
        }

        fun createRedeemRewardAction(selectedReward: QualifyingReward? = null, isCheckingOut: Boolean = false): NavDirections {
            return RedeemRewardAction(selectedReward, isCheckingOut)
        }
    }

    private data class AtRestaurantFragmentAction(
        private val rewardsData: String?,
        private val title: String,
        private val body: String
    ) : NavDirections {
        override val actionId = R.id.action_walletFragment_to_atRestaurantFragment
        /**
         * A new Bundle is built on every read from the fields given at construction, and a null
         * rewardsData is stored as a null value under its key.
         */
        override val arguments: Bundle get() {
            return Bundle().apply {
                putString("rewardsData", rewardsData)
                putString("title", title)
                putString("body", body)
            }
        }
    }

    private data class RedeemRewardAction(
        private val selectedReward: QualifyingReward? = null,
        private val isCheckingOut: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.action_walletFragment_to_redeemRewardFragment
        override val arguments: Bundle get() {
            return Bundle().apply {
                // The Bundle storage is chosen by checking at runtime which interface
                // QualifyingReward implements, with Parcelable tried first; if it implements
                // neither, only isCheckingOut is written.
                if (Parcelable::class.java.isAssignableFrom(QualifyingReward::class.java)) {
                    putParcelable("selectedReward", selectedReward as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(QualifyingReward::class.java)) {
                    putSerializable("selectedReward", selectedReward as Serializable?)
                }
                putBoolean("isCheckingOut", isCheckingOut)
            }
        }
    }
}
