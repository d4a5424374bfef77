/*
 * Binds one wallet reward into the shared wallet reward layout: the name as the title and, when
 * present, a formatted expiry line below it.
 */
package walletitems

import android.widget.TextView
import com.normerio.R
import com.normerio.domain.logic.formatLoyaltyRewardExpirationDate
import com.normerio.domain.model.loyalty.WalletReward
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/** A reward of the member's wallet in the at-the-restaurant list (WalletViewModel): its name and expiry. */
class WalletRewardItem(private val reward: WalletReward) : Item<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.item_wallet_reward

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.wallet_reward_title).text = reward.name
        // A reward without an expiration date sets the detail to null, which a TextView shows as
        // empty.
        viewHolder.itemView.findViewById<TextView>(R.id.wallet_reward_detail).text = reward.expirationDate
            ?.let { viewHolder.itemView.context.getString(R.string.wallet_reward_expires, it.formatLoyaltyRewardExpirationDate()) }
    }
}
