package favorites.ui

import expandable.ExpandableItem
import expandable.ToggleListenerOwner
import bindable.BindingDelegate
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
) : BindingDelegate<FavoriteMenuBinding>(), ToggleListenerOwner {

    /**
     * Set by setToggleListener; a products-toggle click before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var expandableGroup: ExpandableItem

    private fun setIconDefault(viewBinding: FavoriteMenuBinding) {
        viewBinding.headerBinding.icon.setImageResource(2131231034)
    }

    private fun showTemporaryIcon(viewBinding: FavoriteMenuBinding) {
        viewBinding.headerBinding.icon.setImageResource(2131231032)
        // The delete icon stays until the confirmation callback calls restoreIcon.
        uiModel.showDeleteConfirmation { restoreIcon(viewBinding) }
    }

    private fun restoreIcon(viewBinding: FavoriteMenuBinding) {
        setIconDefault(viewBinding)
    }

    private fun bindClickListeners(viewBinding: FavoriteMenuBinding) {
        viewBinding.headerBinding.icon.setOnClickListener {
            onToggleClicked(viewBinding, it)
        }
        viewBinding.orderBinding.orderButton.setOnClickListener {
            onActionClicked(viewBinding, it)
        }
    }

    private fun productsVisibility(products: List<FavoriteProduct>) = if (products.hasModifiers()) View.VISIBLE else View.GONE

    override fun bindItem(viewBinding: FavoriteMenuBinding, position: Int) {
        viewBinding.favorites = uiModel
        bindProductsSection(viewBinding)
        // Listeners are re-set on every bind, so a recycled view acts on this holder's uiModel.
        bindClickListeners(viewBinding)
    }

    private fun bindProductsSection(viewBinding: FavoriteMenuBinding) {
        // The expand toggle is hidden when no product has modifiers, so there is nothing to
        // expand.
        viewBinding.footerBinding.toggleContainer.visibility = productsVisibility(uiModel.products)
        viewBinding.footerBinding.toggleContainer.setOnClickListener { onProductsToggle(viewBinding, it) }
    }

    private fun onToggleClicked(viewBinding: FavoriteMenuBinding, view: View) {
        showTemporaryIcon(viewBinding)
    }

    private fun onActionClicked(viewBinding: FavoriteMenuBinding, view: View) {
        // The binding variable is nullable; if unset, no delete happens.
        viewBinding.favorites?.deleteFavorite()
    }

    private fun onProductsToggle(viewBinding: FavoriteMenuBinding, view: View) {
        // The list is bound before toggle() runs, so it is negated to match the state after the
        // toggle.
        viewBinding.productsList.bindFavoriteProducts(uiModel.products, !expandableGroup.isExpanded())
        updateToggleState(viewBinding)
    }

    override fun getLayoutId() = 2131558564

    override fun setToggleListener(onToggleListener: ExpandableItem) {
        expandableGroup = onToggleListener
    }

    override fun createViewBinding(view: View) = FavoriteMenuBinding.bind(view)

    private fun updateToggleState(viewBinding: FavoriteMenuBinding) {
        // Toggle first: the icon, label and description below read the new state.
        expandableGroup.toggle()

        val toggle = viewBinding.footerBinding.toggleIcon

        if (expandableGroup.isExpanded()) {
            toggle.setImageResource(2131230885)
        } else {
            toggle.setImageResource(2131230942)
        }

        val drawable: Drawable? = toggle.drawable
        // Only animated drawables are started; a static one is just shown.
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

        viewBinding.footerBinding.toggleLabel.apply {
            text = viewBinding.root.context?.getString(labelRes)
            contentDescription = viewBinding.root.context?.getString(contentDescriptionRes)
        }
    }
}
