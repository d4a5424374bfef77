/*
 * Bundles the callbacks a reorder screen needs into one value. Only navigateToBag, addToCartEvent,
 * modalClickEvent and modalClosedEvent must be supplied; every other hook defaults to null and
 * needs a safe call.
 */
package app.home

import com.normerio.domain.model.Basket
import com.normerio.domain.model.BasketProduct
import com.normerio.domain.model.ProductCategories
import com.normerio.services.basket.ReorderType

/**
 * getMenuCategories can be absent, and when present can still return null categories.
 */
data class ReorderCallbackHandler(
    val navigateToBag: (Boolean) -> Unit,
    val onDismiss: (() -> Unit)? = null,
    val flagLoading: (() -> Unit)? = null,
    val onClickOrder: (() -> Unit)? = null,
    val navigateToMenu: (() -> Unit)? = null,
    val dismissFragment: (() -> Unit)? = null,
    val addToCartEvent: (Boolean, List<BasketProduct>) -> Unit,
    val getMenuCategories: (() -> ProductCategories?)? = null,
    val orderRecentClickedEvent: (() -> Unit)? = null,
    val modalClickEvent: (String, String, ReorderType) -> Unit,
    val modalClosedEvent: (String, String, ReorderType) -> Unit,
    val removeProductsEvent: ((Basket, ProductCategories?) -> Unit)? = null,
)
