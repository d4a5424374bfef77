/*
 * Shows a single line of points text as a Groupie list item, reusing the wallet reward layout.
 */
package walletitems

import android.widget.TextView
import com.normerio.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/** The at-the-restaurant list's one line about the member's points (WalletViewModel). */
class RewardsDataItem(private val rewardsData: String) : Item<GroupieViewHolder>() {
    override fun getLayout(): Int = R.layout.item_wallet_reward

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Only the title is set; the layout's detail view is left as it is.
        viewHolder.itemView.findViewById<TextView>(R.id.wallet_reward_title).text = rewardsData
    }
}
