package ui.currentorder

import androidx.core.content.ContextCompat
import com.normerio.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * One dot of the current-orders carousel's indicator: the active card's dot in the primary colour,
 * the others in the divider colour.
 */
class ReservationCardSelectionItem(private val isActive: Boolean) : Item<GroupieViewHolder>() {

    override fun getLayout() = R.layout.item_carousel_indicator

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val view = viewHolder.root
        view.isSelected = isActive
        view.setBackgroundColor(ContextCompat.getColor(view.context, if (isActive) R.color.automatic_light_primary else R.color.divider))
    }
}
