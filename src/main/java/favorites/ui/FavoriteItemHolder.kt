/*
 * Binds a favorite entry into a menu row and acts as the header of a Groupie ExpandableGroup. bind
 * stores the model, shows the footer only when the products have modifiers, and wires the click
 * listeners. Tapping the header icon swaps the icon and asks the model to confirm deletion.
 * Tapping the order button calls deleteFavorite on the bound model. Tapping the footer rebinds the
 * product list, then toggles the group and refreshes the footer's icon, label and content
 * description. setExpandableGroup must run before any footer tap, because the group field is
 * lateinit.
 */
package favorites.ui

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import app.menu.FavoriteItem
import app.ui.binding.FavoriteMenuBinding
import com.normerio.domain.logic.hasModifiers
import com.normerio.domain.model.FavoriteProduct
import com.normerio.ui.utils.bindingadapters.bindFavoriteProducts

// Drawable, string and layout resources are referenced by their generated ids.
internal class FavoriteItemHolder(
    private val uiModel: FavoriteItem,
) : BindableItem<FavoriteMenuBinding>(), ExpandableItem {

    /**
     * Set only through setExpandableGroup; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var expandableGroup: ExpandableGroup

    private fun setIconDefault(viewBinding: FavoriteMenuBinding) {
        viewBinding.header.iconImage.setImageResource(2131231034)
    }

    private fun showTemporaryIcon(viewBinding: FavoriteMenuBinding) {
        viewBinding.header.iconImage.setImageResource(2131231032)
        // The callback puts the default icon back whenever the model invokes it, so the swapped
        // icon lasts only until then.
        uiModel.showDeleteConfirmation { restoreIcon(viewBinding) }
    }

    private fun restoreIcon(viewBinding: FavoriteMenuBinding) {
        setIconDefault(viewBinding)
    }

    private fun bindClickListeners(viewBinding: FavoriteMenuBinding) {
        viewBinding.header.iconImage.setOnClickListener {
            onToggleClicked(viewBinding, it)
        }
        viewBinding.orderButton.button.setOnClickListener {
            onActionClicked(viewBinding, it)
        }
    }

    /**
     * GONE rather than INVISIBLE, so a footer with nothing to expand takes up no space in the row.
     */
    private fun productsVisibility(products: List<FavoriteProduct>?) = if (products.hasModifiers()) View.VISIBLE else View.GONE

    override fun bind(viewBinding: FavoriteMenuBinding, position: Int) {
        viewBinding.favorites = uiModel
        bindProductsSection(viewBinding)
        bindClickListeners(viewBinding)
    }

    private fun bindProductsSection(viewBinding: FavoriteMenuBinding) {
        viewBinding.footer.rootLayout.visibility = productsVisibility(uiModel.products)
        viewBinding.footer.rootLayout.setOnClickListener { onProductsToggle(viewBinding, it) }
    }

    private fun onToggleClicked(viewBinding: FavoriteMenuBinding, view: View) {
        showTemporaryIcon(viewBinding)
    }

    private fun onActionClicked(viewBinding: FavoriteMenuBinding, view: View) {
        // Goes through the binding's variable, which bind set to uiModel; the safe call skips
        // deletion if it is null.
        viewBinding.favorites?.deleteFavorite()
    }

    private fun onProductsToggle(viewBinding: FavoriteMenuBinding, view: View) {
        // Passes the state the group is about to enter: from collapsed, isExpanded() is false, so
        // true is sent before updateToggleState flips it.
        viewBinding.favoritesList.bindFavoriteProducts(uiModel.products, !expandableGroup.isExpanded())
        updateToggleState(viewBinding)
    }

    override fun getLayout() = 2131558564

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun initializeViewBinding(view: View) = FavoriteMenuBinding.bind(view)

    private fun updateToggleState(viewBinding: FavoriteMenuBinding) {
        // Toggling first means every isExpanded() check below reads the new state.
        expandableGroup.onToggleExpanded()

        val toggle = viewBinding.footer.iconImage

        if (expandableGroup.isExpanded()) {
            toggle.setImageResource(2131230885)
        } else {
            toggle.setImageResource(2131230942)
        }

        val drawable: Drawable? = toggle.drawable
        // Only animated drawables are started; a static image is just shown.
        if (drawable is Animatable) {
            drawable.start()
        }

        val labelRes = if (expandableGroup.isExpanded()) {
            2132017601
        } else {
            2132017607
        }

        val contentDescriptionRes =
            if (expandableGroup.isExpanded()) {
                2132017602
            } else {
                2132017608
            }

        viewBinding.footer.labelText.apply {
            // If the context is null, both the text and the description become null.
            text = viewBinding.root.context?.getString(labelRes)
            contentDescription = viewBinding.root.context?.getString(contentDescriptionRes)
        }
    }
}
