/*
 * Shows one BaseListItem as a row inside a card that is shared across rows. createViewHolder
 * inflates an empty card layout. bind styles the card's corners, divider and spacer from the
 * item's top and bottom flags, then picks a child layout by the item's runtime type and adds it to
 * the card. Each of the four inflate helpers returns a binding only for its own item type and null
 * for any other type, and bind tries them in a fixed order until one matches. An item that matches
 * none of them leaves the card empty.
 */
package app.rewards.ui

import com.normerio.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder as BaseViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.navigation.dpToPx
import app.navigation.setVisibleIf
import app.ui.binding.ActionBinding
import app.ui.binding.CardSpaceBinding
import app.ui.binding.OrderSummaryBinding
import app.ui.binding.SummaryBinding
import app.ui.binding.TextImageBinding
import app.ui.list.BaseListItem
import app.ui.list.ButtonItem
import app.ui.list.RewardDetailItem
import app.ui.list.RewardItem
import app.ui.list.TextItem

class ContentItemAdapter(private val uiModel: BaseListItem) : Item<ContentItemAdapter.ContentViewHolder>() {

    companion object {
        /**
         * Worked out once when the companion object loads: 4 dp converted to pixels. It is used
         * only for an item that is both the top and the bottom of its group.
         */
        private val CORNER_RADIUS = 4.dpToPx().toFloat()
    }

    class ContentViewHolder(val binding: CardSpaceBinding) : BaseViewHolder<CardSpaceBinding>(binding) {
        init {
            // Inflating with a null parent leaves no layout params, so the row is set to full
            // width (-1) and content height (-2).
            binding.root.layoutParams = RecyclerView.LayoutParams(-1, -2)
        }
    }

    /**
     * Gives an OrderSummaryBinding only for a RewardDetailItem. Any other type returns null, so
     * bind moves on to the next helper. The view is inflated without a parent and is not attached;
     * bind adds its root to the card.
     */
    private fun inflateForGroupModel(item:BaseListItem, context:Context): ViewDataBinding? {
        if (item is RewardDetailItem) {
            val binding = DataBindingUtil.inflate<OrderSummaryBinding>(
                LayoutInflater.from(context),
                R.layout.item_available_rewards,
                null, false
            )
            binding.setItem(item)
            return binding
        }
        return  null
    }

    /**
     * Gives a TextImageBinding only for a RewardItem, otherwise null.
     */
    private fun inflateForRewardItem(item:BaseListItem, context:Context): ViewDataBinding? {
        if (item is RewardItem) {
            val binding = DataBindingUtil.inflate<TextImageBinding>(
                LayoutInflater.from(context),
                R.layout.item_available_reward_with_icon,
                null, false
            )
            binding.setViewModel(item)
            return binding
        }
        return  null
    }

    /**
     * Gives an ActionBinding only for a ButtonItem, otherwise null.
     */
    private fun inflateForButtonItem(item:BaseListItem, context:Context): ViewDataBinding? {
        if (item is ButtonItem) {
            val binding = DataBindingUtil.inflate<ActionBinding>(
                LayoutInflater.from(context),
                R.layout.layout_loyalty_click_item,
                null, false
            )
            binding.setViewModel(item)
            return binding
        }
        return  null
    }

    /**
     * Gives a SummaryBinding only for a TextItem, otherwise null.
     */
    private fun inflateForTextItem(item:BaseListItem, context:Context): ViewDataBinding? {
        if (item is TextItem) {
            val binding = DataBindingUtil.inflate<SummaryBinding>(
                LayoutInflater.from(context),
                R.layout.item_loyalty_points_subheader,
                null, false
            )
            binding.setViewModel(item)
            return binding
        }
        return  null
    }

    override fun createViewHolder(itemView: View): ContentViewHolder {
        val context = itemView.context
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<CardSpaceBinding>(
            inflater, getLayout(), null, false
        )
        return ContentViewHolder(binding)
    }

    override fun getLayout(): Int {
        return R.layout.item_loyalty_points_card_item
    }

    override fun bind(viewHolder: ContentViewHolder, position: Int) {
        val context = viewHolder.binding.root.context
        val cardView = viewHolder.binding.card
        val dividerView = viewHolder.binding.divider4
        val spacer = viewHolder.binding.space2

        // Holders are recycled, so a child added by an earlier bind has to be removed here.
        // Otherwise the old and new content would stack inside the card.
        if (viewHolder.binding.card.childCount > 0) {
            viewHolder.binding.card.removeAllViews()
        }
        // The radius and background go back to the defaults before the position checks, so a
        // recycled card keeps no corners from a previous item. A middle item keeps this square,
        // translucent look.
        cardView.radius = 0F
        cardView.setBackgroundColor(viewHolder.binding.root.context.getColor(R.color.TranslucentWhite))
        // The both-flags case must be checked first. A lone item keeps the plain background and
        // gets the radius. A top-only or bottom-only item has its background replaced by a
        // drawable, and its radius stays 0.
        if (uiModel.isTopItem() && uiModel.isBottomItem()) {
            //Top item and bottom item
            cardView.radius = CORNER_RADIUS
        } else if (uiModel.isTopItem()) {
            //top item
            cardView.setBackgroundResource(R.drawable.order_top_rounded)
        } else if (uiModel.isBottomItem()) {
            //bottom item
            cardView.setBackgroundResource(R.drawable.order_bottom_rounded)
        }

        //spacer only below the bottom item
        spacer.setVisibleIf(uiModel.isBottomItem())
        //divider below every item except the bottom one
        dividerView.setVisibleIf(!uiModel.isBottomItem())
        // The colour is applied even when the divider is hidden, so the divider already has the
        // right colour if visibility changes on a later bind.
        dividerView.setBackgroundColor(uiModel.getColorDivider())

        // The first helper that matches wins. For example, a TextItem gets null from the group and
        // reward helpers, then gets a SummaryBinding, and the button helper is never called.
        var binding = inflateForGroupModel(uiModel, context)
        if (binding == null) {
            binding = inflateForRewardItem(uiModel, context)
            if (binding == null) {
                binding = inflateForTextItem(uiModel, context)
                if (binding == null) {
                    binding = inflateForButtonItem(uiModel, context)
                }
            }
        }
        if (binding != null) {
            // The root is typed as nullable and checked before it is added, so a null root adds
            // nothing and the card stays empty.
            val root: View? = binding.root
            if (root != null) {
                viewHolder.binding.card.addView(root)
            }
        }
    }
}
