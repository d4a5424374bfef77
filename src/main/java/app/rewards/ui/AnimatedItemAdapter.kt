/*
 * Shows a points-progress card as one Groupie list row. createViewHolder inflates the card's
 * data-binding layout, and bind gives the held PointsItem to that binding and then to a
 * RewardAnimator from the callback. The callback runs again on every bind, so each bind uses
 * whatever animator it returns at that moment.
 */
package app.rewards.ui

import com.normerio.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.GroupieViewHolder as BaseViewHolder
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressCardBinding
import app.ui.list.PointsItem

class AnimatedItemAdapter(
    private val uiModel: PointsItem,
    private val animatorCallback: () -> RewardAnimator,
    ) : Item<AnimatedItemAdapter.AnimatedItemViewHolder>() {

    class AnimatedItemViewHolder(val binding: ProgressCardBinding) :
        BaseViewHolder<ProgressCardBinding>(binding) {
        init {
            // Inflating with a null parent leaves the root without layout params, so they are set
            // here: -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            binding.root.layoutParams =  RecyclerView.LayoutParams(-1, -2)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_loyalty_user_points_accumulation
    }

    override fun bind(viewHolder: AnimatedItemViewHolder, position: Int) {
        viewHolder.binding.setProgressModel(uiModel)
        // The model is set on the binding first, so the animator runs against a binding that
        // already holds this item.
        animatorCallback().bind(uiModel, viewHolder.binding)
    }

    override fun createViewHolder(itemView: View): AnimatedItemViewHolder {
        val context = itemView.context
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<ProgressCardBinding>(
            inflater, getLayout(), null, false
        )
        return AnimatedItemViewHolder(binding)
    }
}
