/*
 * Shows each choice of a recent order as a label row built from TextLabelBinding. Apart from that
 * layout and its setLabel setter, it behaves like the single-text choice list.
 */
package app.recentorders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normerio.domain.model.RecentOrderChoice
import app.ui.binding.TextLabelBinding

class RecentOrderChoiceDetailAdapter(var choice: List<RecentOrderChoice>) :
    RecyclerView.Adapter<RecentOrderChoiceDetailAdapter.RecentOrderChoiceDetailViewHolder>() {
    override fun onBindViewHolder(holder: RecentOrderChoiceDetailViewHolder, position: Int) {
        // A position past the end of choice makes getOrNull return null, and the row is then left
        // as it was.
        val item: RecentOrderChoice = choice.getOrNull(position) ?: return
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecentOrderChoiceDetailViewHolder {
        val binding: TextLabelBinding = TextLabelBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RecentOrderChoiceDetailViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return choice.size
    }

    class RecentOrderChoiceDetailViewHolder(private val binding: TextLabelBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(choice: RecentOrderChoice) {
            // The label carries only the choice name.
            binding.setLabel(choice.name)
        }
    }
}
