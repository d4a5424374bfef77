/*
 * Renders one favorite as a Groupie card that also heads an ExpandableGroup of its products. bind
 * attaches the card's view model and wires the header icon, the cancel button and the footer
 * toggle; the group must be set through setExpandableGroup before the footer is tapped. The footer
 * binds the product list for the coming state, toggles the group, then swaps the chevron
 * animation, label and content description to match. The header icon shows a down caret while the
 * view model's requestDelete runs and resets to a right caret from its callback.
 */
package app.favorites

import android.graphics.drawable.Animatable
import android.view.View
import com.normerio.R
import com.normerio.domain.logic.hasModifiers
import com.normerio.domain.model.FavoriteProduct
import com.normerio.ui.utils.bindingadapters.bindFavoriteProducts
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding.FavoritesCardBinding

class FavoriteItem(private val uiModel: FavoriteItemViewModel) :
    BindableItem<FavoritesCardBinding>(), ExpandableItem {

    /**
     * Set by the owning ExpandableGroup; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var expandableGroup: ExpandableGroup

    override fun getLayout(): Int = R.layout.item_favorite_card_item

    private fun setCollapsedIcon(viewBinding: FavoritesCardBinding) {
        viewBinding.headerBinding.endIcon.setImageResource(R.drawable.ic_rightcarat_12dp)
    }

    /**
     * Leaves the group unchanged: it swaps the icon and hands requestDelete a callback that
     * restores the right caret when it completes.
     */
    private fun expandGroup(viewBinding: FavoritesCardBinding) {
        viewBinding.headerBinding.endIcon.setImageResource(R.drawable.ic_downcarat_12dp)
        uiModel.requestDelete { onExpandComplete(viewBinding) }
    }

    private fun onExpandComplete(viewBinding: FavoritesCardBinding) {
        setCollapsedIcon(viewBinding)
    }

    private fun bindListeners(viewBinding: FavoritesCardBinding) {
        viewBinding.headerBinding.endIcon.setOnClickListener {
            onIconClick(viewBinding, it)
        }
        viewBinding.orderBinding.cancelButton.setOnClickListener {
            onRemoveClicked(viewBinding, it)
        }
    }

    private fun onIconClick(viewBinding: FavoritesCardBinding, it: View) {
        expandGroup(viewBinding)
    }

    private fun onRemoveClicked(viewBinding: FavoritesCardBinding, it: View) {
        // Uses the view model set on the binding in bind; if it is null, the tap does nothing.
        viewBinding.item?.orderFavorite()
    }

    /**
     * hasModifiers decides whether the footer toggle is shown at all.
     */
    private fun getModifiersVisibility(list: List<FavoriteProduct>?): Int = when {
        list.hasModifiers() -> View.VISIBLE
        else -> View.GONE
    }

    private fun bindModifiersButton(viewBinding: FavoritesCardBinding) {
        viewBinding.footerBinding.layout.visibility =
            getModifiersVisibility(uiModel.products)
        viewBinding.footerBinding.layout.setOnClickListener { onToggleProducts(viewBinding, it) }
    }

    private fun onToggleProducts(viewBinding: FavoritesCardBinding, it: View) {
        // Binds the products for the state the group is about to toggle into
        viewBinding.list.bindFavoriteProducts(uiModel.products, !expandableGroup.isExpanded)
        updateExpandState(viewBinding)
    }

    private fun updateExpandState(viewBinding: FavoritesCardBinding) {
        // The group is toggled first, so each isExpanded check below reads the new state: going
        // from collapsed to expanded picks the down-to-up chevron and the show less texts.
        expandableGroup.onToggleExpanded()
        viewBinding.footerBinding.imageView.let { imageView ->
            val resId = if (expandableGroup.isExpanded) {
                R.drawable.avd_ic_chevron_down_to_up
            } else {
                R.drawable.avd_ic_chevron_up_to_down
            }
            imageView.setImageResource(resId)
            val drawable = imageView.drawable
            // Only an animatable drawable is started; any other drawable is just shown as its
            // static image.
            if (drawable is Animatable) {
                drawable.start()
            }
        }
        val buttonTextId = if (expandableGroup.isExpanded) {
            R.string.show_less
        } else {
            R.string.show_more
        }

        val buttonContentDescriptionId = if (expandableGroup.isExpanded) {
            R.string.show_less_description
        } else {
            R.string.show_more_description
        }

        // A null context leaves both the label text and its description null.
        viewBinding.footerBinding.textView.text =
            viewBinding.root.context?.getString(buttonTextId)
        viewBinding.footerBinding.textView.contentDescription =
            viewBinding.root.context?.getString(buttonContentDescriptionId)
    }

    override fun bind(viewBinding: FavoritesCardBinding, position: Int) {
        // Every bind reassigns the item and all three click listeners, so a recycled card drops
        // the previous favorite's handlers.
        viewBinding.item = uiModel
        bindModifiersButton(viewBinding)
        bindListeners(viewBinding)
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun initializeViewBinding(view: View): FavoritesCardBinding {
        return FavoritesCardBinding.bind(view)
    }
}
