/*
 * Shows past orders as list rows, each with its date, delivery mode and total, its ordered and
 * unavailable products, and an image of its first ordered product when a menu product of the same
 * name exists. bind reads the adapter's current recentOrder, callBack and menu fields each time a
 * row is bound, and a thumbnail tap reports that row's order through the callback.
 */
package app.recentorders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normerio.R
import com.normerio.domain.logic.formatLoyaltyRewardExpirationDate
import com.normerio.domain.logic.timePlacedToDateTime
import com.normerio.domain.model.Product
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.RecentOrderProduct
import com.normerio.services.MenuService
import app.ui.binding.RecentOrdersBinding3 as RecentOrdersBinding
import app.navigation.resolveImageUrl
import app.menu.MenuItemCallback
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

class RecentOrderAdapter(
    var recentOrder: List<RecentOrder?>,
    var callBack: MenuItemCallback,
    var menu: List<Product>
) : RecyclerView.Adapter<RecentOrderAdapter.RecentOrderViewHolder>() {
    /**
     * Null entries and positions past the end of the list skip bind entirely.
     */
    override fun onBindViewHolder(holder: RecentOrderViewHolder, position: Int) {
        val item: RecentOrder? = recentOrder.getOrNull(position)
        if (item != null) {
            holder.bind(item, callBack, menu)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentOrderViewHolder {
        val binding: RecentOrdersBinding = RecentOrdersBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RecentOrderViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return recentOrder.size
    }

    class RecentOrderViewHolder(private val binding: RecentOrdersBinding) :
        RecyclerView.ViewHolder(binding.getRoot()), KoinComponent {
        /**
         * The description joins the formatted placement date and the delivery mode with " | ". The
         * click listener captures this order, so a recycled row that is bound again reports the
         * newest one.
         */
        fun bind(recentOrder: RecentOrder, callBack: MenuItemCallback, menu: List<Product>) {
            val date: String = recentOrder.timePlacedToDateTime().formatLoyaltyRewardExpirationDate()

            // A name such as PICKUP is lowercased and then title-cased in the device locale,
            // giving Pickup. A null mode stays null here.
            val deliveryMode: String? = recentOrder.deliverymode?.name
                ?.lowercase()
                ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            binding.setDescription(date + " | " + deliveryMode)
            binding.setTitle("Order total - $" + recentOrder.total)
            binding.thumbnail.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        callBack.onRecentOrderClick(recentOrder)
                    }
                })

            binding.setRecentProducts(recentOrder.recentOrderProducts)
            binding.setFavoriteProducts(recentOrder.unavailableProducts)


            // The image binding is cleared first; with a null or empty product list, no image
            // lookup runs and it stays cleared.
            binding.setImageUrl(null)
            val products: List<RecentOrderProduct?>? = recentOrder.recentOrderProducts
            if (products != null && !products.isEmpty()) {
                val first: RecentOrderProduct? = products.first()

                // The image is only set when the first ordered product is found in the menu
                menu.firstOrNull(object : (Product) -> Boolean {
                    override fun invoke(mealImage: Product): Boolean {
                        return mealImage.name == first?.name
                    }
                })?.let {
                    // The URL is built from that product's images and the menu service's current
                    // image path value, which is read once per bind rather than observed.
                    val firstMealImage: String? = resolveImageUrl(
                        null,
                        it.images,
                        menuService.imagePathFlow.value
                    )
                    binding.setImageUrl(firstMealImage)
                }
            }

            binding.setCount(R.drawable.span)
        }

        /**
         * Koin resolves this lazily on first use inside bind, which happens only when a menu match
         * is found.
         */
        private val menuService: MenuService by inject()
    }
}
