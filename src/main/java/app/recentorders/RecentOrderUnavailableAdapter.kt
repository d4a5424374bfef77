/*
 * Shows a list of recent-order products, one row each with the name, a dollar price and a nested
 * choice list, and sets accessibility descriptions on two views. bind is the only path that writes
 * to a row; null items and out-of-range positions leave the row untouched.
 */
package app.recentorders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normerio.domain.model.RecentOrderProduct
import app.ui.adapters.ChoiceDescriptions
import app.ui.binding.RecentOrdersBinding6 as RecentOrderUnavailableBinding

class RecentOrderUnavailableAdapter(var recentOrderUnavailableProduct: List<RecentOrderProduct?>) :
    RecyclerView.Adapter<RecentOrderUnavailableAdapter.RecentOrderUnavailableViewHolder>() {
    override fun onBindViewHolder(holder: RecentOrderUnavailableViewHolder, position: Int) {
        val item: RecentOrderProduct? = recentOrderUnavailableProduct.getOrNull(position)
        if (item != null) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecentOrderUnavailableViewHolder {
        val binding: RecentOrderUnavailableBinding = RecentOrderUnavailableBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RecentOrderUnavailableViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return recentOrderUnavailableProduct.size
    }

    class RecentOrderUnavailableViewHolder(private val binding: RecentOrderUnavailableBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(recentOrderProduct: RecentOrderProduct) {
            binding.setTitle(recentOrderProduct.name)
            // As in the other product rows, the price is "$" plus totalCost.toString(),
            // unformatted.
            binding.setSubtitle("$" + recentOrderProduct.totalCost.toString())
            binding.setChoices(recentOrderProduct.choices)
            // rootLayout gets a short description made of only the name and price, without the
            // choices.
            binding.rootLayout.setContentDescription(recentOrderProduct.name + ", $" + recentOrderProduct.totalCost.toString())
            // The root description adds, each on its own line, the text ChoiceDescriptions builds
            // from choiceList and the choices, then the text subtitleText holds when this line
            // runs.
            binding.getRoot()
                .setContentDescription(
                    recentOrderProduct.name + ", $" + recentOrderProduct.totalCost
                        .toString() + "\n" + ChoiceDescriptions.describe(
                        binding.choiceList,
                        recentOrderProduct.choices
                    ) + "\n" + binding.subtitleText.getText()
                )
        }
    }
}
