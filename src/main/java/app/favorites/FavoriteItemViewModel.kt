/*
 * Wraps one favorite as a row model that shows its name, product list and a product-count label.
 * It passes delete and order actions up to the shared FavoritesViewModel, so all loading state and
 * navigation stay in one place.
 */
package app.favorites

import app.base.BaseViewModel
import com.normerio.R
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.FavoriteProduct

class FavoriteItemViewModel(
    private val parent: FavoritesViewModel,
    private val favorite: Favorite,
) : BaseViewModel(parent.getApplication()) {

    val name: String = favorite.name.orEmpty()
    val products: List<FavoriteProduct>? = favorite.products
    val productCountText: String = getStringResource(
        R.string.my_favorites_num_of_products,
        favorite.products?.size.toString(),
    )


    /**
     * The caller's callback goes through unchanged and runs only if the user cancels the
     * confirmation modal; confirming deletes through the parent.
     */
    fun requestDelete(cancelDeleteClicked: () -> Unit) {
        parent.showDeleteConfirmation(favorite,cancelDeleteClicked)
    }

    fun orderFavorite() {
        parent.orderFavorite(favorite)
    }


}
