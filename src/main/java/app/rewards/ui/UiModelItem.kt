/*
 * Binds one section header and, when it heads an expandable group, wires its tap to toggle the
 * group and report the new state.
 */
package app.rewards.ui

import android.widget.TextView
import app.ui.list.SectionItem
import com.normerio.R
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * A section row of the rewards list: its subheader, and for a section with rows, the header whose
 * tap opens or closes them.
 */
class UiModelItem(private val uiModel: SectionItem) : Item<GroupieViewHolder>(), ExpandableItem {
    /**
     * Set through setExpandableGroup by the group this item heads; it is null otherwise.
     */
    private var expandableGroup: ExpandableGroup? = null

    override fun getLayout(): Int = R.layout.item_loyalty_points_header

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.rewards_section_title).text = uiModel.getSubheader()
        val group = expandableGroup
        // Without a group, no click listener is given.
        viewHolder.itemView.setOnClickListener(group?.let {
            { _ ->
                it.onToggleExpanded()
                // Checked after toggling: opening reports invokeItemClick with the adapter
                // position, and closing reports invokeHeaderClick.
                if (it.isExpanded) uiModel.invokeItemClick(viewHolder.bindingAdapterPosition) else uiModel.invokeHeaderClick()
            }
        })
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }
}
