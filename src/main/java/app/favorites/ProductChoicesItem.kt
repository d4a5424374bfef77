/*
 * A Groupie row that shows a favorite product's choice names joined with commas, built on its own
 * header text binding. The text is always set, but shown only when the caller asked for details
 * and the names are not blank.
 */
package app.favorites

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.normerio.R
import com.normerio.domain.model.FavoriteProduct
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.Item
import app.ui.binding.HeaderTextBinding

class ProductChoicesItem(val product: FavoriteProduct, private val shouldShowDetails: Boolean) :
    Item<ChoiceViewHolder>(),
    ExpandableItem {

    /**
     * For choices named Ice and Large the joined text is "Ice, Large", so this is true; null or
     * empty choices give an empty string and false.
     */
    private val hasDetails =
        product.choices?.map { it.name }.orEmpty().joinToString().isNotBlank()

    private var onToggleListener: ExpandableGroup? = null

    override fun getLayout(): Int = R.layout.item_favorite_product

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.onToggleListener = onToggleListener
    }

    override fun bind(viewBinding: ChoiceViewHolder, position: Int) {
        viewBinding.binding.setViewModel(this)
        viewBinding.binding.titleText.visibility =
            if (shouldShowDetails && hasDetails) View.VISIBLE else View.GONE
        viewBinding.binding.titleText.text =
            product.choices?.map { it.name }.orEmpty().joinToString()
    }

    /**
     * itemView only supplies the context; the binding is inflated without a parent, so its root
     * gets explicit full-width, wrap-height RecyclerView params.
     */
    override fun createViewHolder(itemView: View): ChoiceViewHolder {
        val binding = HeaderTextBinding.inflate(
            LayoutInflater.from(itemView.context),
            null,
            false
        )

        val choiceViewHolder = ChoiceViewHolder(binding)
        choiceViewHolder.root.layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        return choiceViewHolder
    }
}
