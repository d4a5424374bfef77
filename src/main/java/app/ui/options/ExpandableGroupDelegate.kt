/*
 * Groupie header item for an ExpandableGroup that shows a HelpCard with a caret icon for the
 * group's expanded state. The group registers itself through setExpandableGroup; bind then reads
 * its state to pick the caret and wires the click area to onToggleClicked, which toggles the group
 * and swaps the icon. setExpandableGroup has to run before bind, because the group is held in a
 * lateinit property that throws when read unset.
 */
package app.ui.options

import com.xwray.groupie.Item
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.normerio.R
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ralnelio.RalneLioViewModel.HelpCard
import app.ui.binding.IconLabelBinding

class ExpandableGroupDelegate(private val uiModel: HelpCard?): Item<OptionBindingHolder>(),
    ExpandableItem {

    override fun getLayout(): Int = R.layout.view_binding_icon_left

    private lateinit var expandableGroup: ExpandableGroup

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun bind(viewHolder: OptionBindingHolder, position: Int) {
        viewHolder.binding.viewModel = uiModel
        val imageView = viewHolder.binding.icon
        // Up caret while expanded, down caret while collapsed.
        val res = if (expandableGroup.isExpanded) R.drawable.ic_caret_up_grey_24dp else R.drawable.ic_caret_down_grey_24dp
        imageView.setImageResource(res)
        viewHolder.binding.clickArea.setOnClickListener {
            onToggleClicked(viewHolder, it)
        }
    }

    override fun createViewHolder(itemView: View): OptionBindingHolder {
        val inflater = LayoutInflater.from(itemView.context)
        // Inflated without a parent, so the root has no layout params; the next step gives it full
        // width and content height as a RecyclerView row.
        val binding = IconLabelBinding.inflate(inflater, null, false)
        return OptionBindingHolder(binding).apply {
            binding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun onToggleClicked(viewHolder: OptionBindingHolder, view: View) {
        // Toggling comes first so isExpanded already holds the new state when the icon is chosen;
        // the drawable is started only when it is Animatable, such as an animated vector.
        expandableGroup.onToggleExpanded()
        val res = if (expandableGroup.isExpanded) R.drawable.ic_caret_up_grey_24dp else R.drawable.ic_caret_down_grey_24dp
        viewHolder.binding.icon.setImageResource(res)
        (viewHolder.binding.icon.drawable as? Animatable)?.start()
    }
}
