/*
 * Wraps one Favorite for a menu list row and exposes its name, its products and a formatted
 * product count. Remove actions are forwarded to the parent MenuViewModel, which owns the dialog
 * and the change to the list. A null favorite name becomes an empty string.
 */
package app.menu

import com.normerio.R
import com.normerio.domain.model.Favorite
import com.normerio.domain.model.FavoriteProduct
import app.base.BaseViewModel

class FavoriteItem(private val parent: MenuViewModel, private val favorite: Favorite) :
    BaseViewModel(parent.getApplication()) {

    val name = favorite.name.orEmpty()
    val products: List<FavoriteProduct>? = favorite.products
    val productCountText =
        getStringResource(R.string.favorites_selected_products, favorite.products?.size.toString())

    fun showDeleteConfirmation(cancelDeleteClicked: () -> Unit) {
        parent.showRemoveFavoriteDialog(favorite, cancelDeleteClicked)
    }

    fun deleteFavorite() {
        parent.reorderFavoriteItem(favorite)
    }
}
