/*
 * Lists the names of a recent order's choices, one SingleTextBinding row per choice, with the row
 * count following the current size of choice.
 */
package app.recentorders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normerio.domain.model.RecentOrderChoice
import app.ui.binding.SingleTextBinding

class RecentOrderChoiceAdapter(var choice: List<RecentOrderChoice>) :
    RecyclerView.Adapter<RecentOrderChoiceAdapter.RecentOrderChoiceViewHolder>() {
    override fun onBindViewHolder(holder: RecentOrderChoiceViewHolder, position: Int) {
        // getOrNull returns null only for a position beyond the current list, and in that case the
        // row is left unbound.
        val item: RecentOrderChoice = choice.getOrNull(position) ?: return
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentOrderChoiceViewHolder {
        val binding: SingleTextBinding = SingleTextBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RecentOrderChoiceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return choice.size
    }

    class RecentOrderChoiceViewHolder(private val binding: SingleTextBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(choice: RecentOrderChoice) {
            // Only the name is shown; no other field of the choice is read.
            binding.setText(choice.name)
        }
    }
}
