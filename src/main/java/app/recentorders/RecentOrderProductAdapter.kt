/*
 * Shows each product of a recent order as a row with its name, its price after a dollar sign and a
 * nested list of its choices. The whole row also gets one spoken description for accessibility
 * services. Null products and out-of-range positions are skipped during binding.
 */
package app.recentorders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normerio.domain.model.RecentOrderProduct
import app.ui.adapters.ChoiceDescriptions
import app.ui.binding.RecentOrdersBinding4 as RecentOrderProductBinding

class RecentOrderProductAdapter(var recentOrderProduct: List<RecentOrderProduct?>) :
    RecyclerView.Adapter<RecentOrderProductAdapter.RecentOrderProductViewHolder>() {
    override fun onBindViewHolder(holder: RecentOrderProductViewHolder, position: Int) {
        val item: RecentOrderProduct? = recentOrderProduct.getOrNull(position)
        if (item != null) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecentOrderProductViewHolder {
        val binding: RecentOrderProductBinding = RecentOrderProductBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RecentOrderProductViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return recentOrderProduct.size
    }

    class RecentOrderProductViewHolder(private val binding: RecentOrderProductBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(recentOrderProduct: RecentOrderProduct) {
            binding.setOrderTitle(recentOrderProduct.name)
            // The price text is the dollar sign followed by totalCost's own toString output, with
            // no further formatting.
            binding.setOrderSubtitle("$" + recentOrderProduct.totalCost.toString())
            binding.setRecentOrders(recentOrderProduct.choices)
            // The row description reads the name, a comma and the price, then on a new line
            // whatever ChoiceDescriptions builds from the nested recyclerView and the choices. For
            // a product named Latte it begins "Latte, $".
            binding.getRoot()
                .setContentDescription(
                    recentOrderProduct.name + ", $" + recentOrderProduct.totalCost
                        .toString() + "\n" + ChoiceDescriptions.describe(binding.recyclerView, recentOrderProduct.choices)
                )
        }
    }
}
