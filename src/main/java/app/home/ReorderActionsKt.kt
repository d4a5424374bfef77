package app.home

import android.content.Context
import com.normerio.domain.model.BasketProduct
import com.normerio.services.basket.ReorderType
import com.normerio.services.basket.ReorderUserRequest

/**
 * Updates the multiple items flag from the number of products in the new basket.
 */
private fun updateMultipleFlag(handler: ReorderCallbackHandler, required: ReorderUserRequest.UserResponseRequired) {
    handler.navigateToBag(required.newBasket.products?.size ?: 0 > 1)
}

/**
 * Notifies the existing basket products to be removed, using categories if available.
 * If the old basket is not null and has products, triggers a callback to remove them from cart.
 */
fun notifyOldBasketProducts(event: ReorderUserRequest, reorderCallbackHandler: ReorderCallbackHandler) {
    // Only these two request kinds carry an old basket; any other kind yields null, so nothing is
    // removed.
    val oldBasket = when (event) {
        is ReorderUserRequest.UserResponseRequired -> event.oldBasket
        is ReorderUserRequest.NotRequired -> event.oldBasket
        else -> null
    }

    // A null or empty product list skips the callback. The category supplier may be absent, in
    // which case null is passed.
    oldBasket?.takeIf { !it.products.isNullOrEmpty() }?.let { basket ->
        reorderCallbackHandler.removeProductsEvent?.invoke(
            basket,
            reorderCallbackHandler.getMenuCategories?.invoke()
        )
    }
}

/**
 * Handles a reorder that needs no user response.
 * Shows recent reorder confirmation dialog or adds favorite products to cart on HOME.
 */
fun handleNotRequired(
    entryPoint: EntryPoint,
    event: ReorderUserRequest.NotRequired,
    context: Context,
    reorderCallbackHandler: ReorderCallbackHandler,
) {
    // There is no else branch: a Favorite reorder from any entry point other than HOME does
    // nothing here.
    when {
        // Show confirmation dialog for recent items
        event.type is ReorderType.Recent -> {
            ReorderDialog.ReorderRecentsConfirmationDialog(entryPoint, event, reorderCallbackHandler).show(context)
        }
        // For home screen, add favorite products directly to cart
        entryPoint == EntryPoint.HOME -> {
            // The cast holds because Recent types were taken by the first branch, leaving
            // Favorite.
            reorderCallbackHandler.navigateToBag((event.type as ReorderType.Favorite).listProducts.size > 1)
            reorderCallbackHandler.addToCartEvent(true, (event.type as ReorderType.Favorite).listProducts)
        }
    }
}

/**
 * Shows failure dialog when the reorder operation is unavailable.
 */
fun showUnavailableDialog(
    entryPoint: EntryPoint,
    event: ReorderUserRequest.Unavailable,
    context: Context,
    reorderCallbackHandler: ReorderCallbackHandler,
) {
    ReorderDialog.ReorderFailureDialog(entryPoint, event, reorderCallbackHandler).show(context)
}

/**
 * Displays appropriate confirmation dialogs based on reorder type and basket state.
 */
fun showUserResponseDialog(
    entryPoint: EntryPoint,
    event: ReorderUserRequest.UserResponseRequired,
    context: android.content.Context,
    hasActiveBasketWithItems: Boolean? = null,
    reorderCallbackHandler: ReorderCallbackHandler,
) {
    // A Favorite with everything available shows no dialog. A Recent with everything available and
    // no active basket also shows none.
    when (val reorderType = event.type) {
        // Handle favorites with unavailable items
        is ReorderType.Favorite -> {
            if (event.hasUnavailableItems()) {
                ReorderDialog.FavoriteUnavailableDialog(entryPoint, event, reorderCallbackHandler).show(context)
            }
        }
        // Handle recent orders based on availability and basket state
        is ReorderType.Recent -> {
            when {
                // A null basket flag is treated the same as false, so only an explicit true
                // selects the with-basket dialogs.
                event.hasUnavailableItems() && hasActiveBasketWithItems == true -> {
                    ReorderDialog.RecentUnavailableWithBasketDialog(entryPoint, event, reorderCallbackHandler).show(context)
                }
                event.hasUnavailableItems() && hasActiveBasketWithItems != true -> {
                    ReorderDialog.RecentUnavailableNoActiveBasketDialog(entryPoint, event, reorderCallbackHandler).show(context)
                }
                !event.hasUnavailableItems() && hasActiveBasketWithItems == true -> {
                    // Show confirmation dialog when all items are available but basket has items
                    ReorderDialog.RecentAvailableWithBasketDialog(entryPoint, event, reorderCallbackHandler).show(context)
                }
            }
        }
    }
}

/**
 * Handles reorder action based on entry point (favorites, recent, home, or order page).
 */
fun onNotRequiredReorder(entryPoint: EntryPoint, event: ReorderUserRequest.NotRequired, reorderCallbackHandler: ReorderCallbackHandler) {
    val isRecent = event.type is ReorderType.Recent
    // ReorderType is matched with just these two branches, so every type carries a product list.
    val listProducts = when (val type = event.type) {
        is ReorderType.Recent -> type.listProducts
        is ReorderType.Favorite -> type.listProducts
    }

    when (entryPoint) {
        EntryPoint.HOME -> {
            // Favorites are added as multiple products and recents as not, matching the flag used
            // by the other flows.
            val addMultipleProducts = event.type is ReorderType.Favorite
            reorderCallbackHandler.addToCartEvent(addMultipleProducts, listProducts)

            // Only a recent reorder replaces the basket, so the old items are removed only in that
            // case.
            if (isRecent) {
                notifyOldBasketProducts(event, reorderCallbackHandler)
            }

            proceedWithCallback(event, reorderCallbackHandler, listProducts)
        }

        // The fragment is dismissed only after the cart and basket callbacks have run.
        EntryPoint.RECENTS -> {
            proceedWithCallback(event, reorderCallbackHandler, listProducts)
            finishNotRequired(reorderCallbackHandler, listProducts, event)
            reorderCallbackHandler.dismissFragment?.invoke()
        }

        EntryPoint.ORDER -> {
            proceedWithCallback(event, reorderCallbackHandler, listProducts)
            finishNotRequired(reorderCallbackHandler, listProducts, event)
        }
        else -> {} // Other entry points not handled here
    }
}

/**
 * Completes the not required reorder action by adding products to cart and removing old basket items.
 */
private fun finishNotRequired(
    reorderCallbackHandler: ReorderCallbackHandler,
    listProducts: List<BasketProduct>,
    event: ReorderUserRequest.NotRequired
) {
    reorderCallbackHandler.addToCartEvent(false, listProducts)
    notifyOldBasketProducts(event, reorderCallbackHandler)
}

/**
 * Executes the callback for not required reorder action if provided.
 */
private fun proceedWithCallback(
    event: ReorderUserRequest.NotRequired,
    reorderCallbackHandler: ReorderCallbackHandler,
    listProducts: List<BasketProduct>
) {
    // If proceed is null, the callback never runs and navigateToBag is not called.
    event.proceed?.invoke {
        updateProductCount(reorderCallbackHandler, listProducts)
    }
}

/**
 * Updates navigation flag based on number of products (single vs multiple).
 */
private fun updateProductCount(reorderCallbackHandler: ReorderCallbackHandler, listProducts: List<BasketProduct>) {
    // For example, 2 products give true and 1 or 0 give false.
    reorderCallbackHandler.navigateToBag(listProducts.size > 1)
}

/**
 * Processes a confirmed recent reorder and tracks the clicked action.
 */
fun handleRecentAction(
    action: ReorderAction,
    entryPoint: EntryPoint,
    event: ReorderUserRequest.UserResponseRequired,
    handler: ReorderCallbackHandler,
    category: String
) {
    // Callers must pass a Recent type, because the casts here and in updateRecentMultipleFlag fail
    // on Favorite.
    event.proceed.invoke {
        updateRecentMultipleFlag(handler, event)
    }
    handler.addToCartEvent(false, (event.type as ReorderType.Recent).listProducts)
    notifyOldBasketProducts(event, handler)
    handler.modalClickEvent(category, action.text, event.type)
    // The home screen is not a dismissible fragment flow, so it stays open.
    if (entryPoint != EntryPoint.HOME) {
        handler.dismissFragment?.invoke()
    }

}

/**
 * Updates navigation flag for recent reorder based on number of products.
 */
private fun updateRecentMultipleFlag(reorderCallbackHandler: ReorderCallbackHandler, event: ReorderUserRequest.UserResponseRequired) {
    reorderCallbackHandler.navigateToBag((event.type as ReorderType.Recent).listProducts.size > 1)
}

/**
 * Routes reorder action to appropriate handler based on action and entry point.
 */
fun handleNotRequiredCta(
    entryPoint: EntryPoint,
    event: ReorderUserRequest.NotRequired,
    action: ReorderAction,
    reorderCallbackHandler: ReorderCallbackHandler,
    category: String
) {
    when (action) {
        is ReorderAction.AddToBagAction -> {
            onNotRequiredReorder(
                entryPoint = entryPoint,
                event = event,
                reorderCallbackHandler = reorderCallbackHandler
            )
        }

        is ReorderAction.CancelAction -> {
            reorderCallbackHandler.onDismiss?.invoke()
            // Cancel records a modal close before the click event below.
            reorderCallbackHandler.modalClosedEvent(category, "cta", event.type)
        }

        else -> {}
    }
    // The click is tracked for every action, including ones the when ignores.
    reorderCallbackHandler.modalClickEvent(category, action.text, event.type)
}

/**
 * Processes favorites reorder action (Add to Bag, Cancel, or View Menu).
 */
private fun handleFavoritesAction(
    action: ReorderAction,
    event: ReorderUserRequest.UserResponseRequired?,
    reorderCallbackHandler: ReorderCallbackHandler,
) {
    when (action) {
        is ReorderAction.AddToBagAction -> {
            // With a null event or a null proceed, Add to Bag does nothing.
            event?.proceed?.invoke {
                notifyFavoriteSelected(reorderCallbackHandler, event)
            }
        }

        is ReorderAction.CancelAction -> {
            reorderCallbackHandler.onDismiss?.invoke()
            reorderCallbackHandler.dismissFragment?.invoke()
        }

        is ReorderAction.ViewMenuAction -> {
            reorderCallbackHandler.onDismiss?.invoke()
            reorderCallbackHandler.navigateToMenu?.invoke()
            reorderCallbackHandler.dismissFragment?.invoke()
        }
    }
}

/**
 * Notifies when a favorite is selected: updates cart and navigation flag.
 */
private fun notifyFavoriteSelected(
    reorderCallbackHandler: ReorderCallbackHandler,
    event: ReorderUserRequest.UserResponseRequired
) {
    reorderCallbackHandler.addToCartEvent(
        false,
        (event.type as ReorderType.Favorite).listProducts
    )
    reorderCallbackHandler.navigateToBag(
        (event.type as ReorderType.Favorite).listProducts.size > 1
    )
    reorderCallbackHandler.dismissFragment?.invoke()
}

/**
 * Processes home screen reorder action (Add to Bag, Cancel, or View Menu).
 */
private fun handleHomeAction(
    action: ReorderAction,
    event: ReorderUserRequest.UserResponseRequired?,
    reorderCallbackHandler: ReorderCallbackHandler,
) {
    when (action) {
        is ReorderAction.AddToBagAction -> {
            val type = event?.type
            // A null event leaves Add to Bag with no effect; only Favorite and Recent types are
            // handled.
            if (event != null && type is ReorderType.Favorite) {
                event.proceed.invoke {
                    updateFavoriteMultipleFlag(reorderCallbackHandler, type)
                }
                reorderCallbackHandler.addToCartEvent(true, type.listProducts)
            }

            if (event != null && type is ReorderType.Recent) {
                event.proceed.invoke {
                    updateRecentMultipleFlagFromType(reorderCallbackHandler, type)
                }
                // Old items are removed before the recent products are added, which is the reverse
                // of the ORDER and RECENTS order.
                notifyOldBasketProducts(event, reorderCallbackHandler)
                reorderCallbackHandler.addToCartEvent(false, type.listProducts)
            }
        }

        is ReorderAction.CancelAction -> {
            reorderCallbackHandler.onDismiss?.invoke()
        }

        is ReorderAction.ViewMenuAction -> {
            reorderCallbackHandler.onDismiss?.invoke()
            reorderCallbackHandler.onClickOrder?.invoke()
        }
    }
}

/**
 * Updates navigation flag for favorite reorder based on number of products.
 */
private fun updateFavoriteMultipleFlag(reorderCallbackHandler: ReorderCallbackHandler, type: ReorderType) {
    reorderCallbackHandler.navigateToBag((type as ReorderType.Favorite).listProducts.size > 1)
}

/**
 * Updates navigation flag for recent reorder based on number of products.
 */
private fun updateRecentMultipleFlagFromType(reorderCallbackHandler: ReorderCallbackHandler, type: ReorderType) {
    reorderCallbackHandler.navigateToBag((type as ReorderType.Recent).listProducts.size > 1)
}

/**
 * Main entry point for handling reorder actions across different screens.
 * Tracks analytics (modalClicked, modalClosed) and delegates to screen-specific handlers.
 */
fun handleEntryAction(
    entryPoint: EntryPoint,
    action: ReorderAction,
    event: ReorderUserRequest.UserResponseRequired? = null,
    reorderCallbackHandler: ReorderCallbackHandler,
    category: String? = null
) {
    // Track analytics if a non-empty category is provided
    category?.takeIf { it.isNotEmpty() }?.let { name ->
        event?.type?.let { type ->
            reorderCallbackHandler.modalClickEvent(name, action.text, type)
        }

        // Track modal closed for cancel action
        if (action.text == "Cancel") {
            event?.type?.let { type ->
                reorderCallbackHandler.modalClosedEvent(name, "cta", type)
            }
        }
    }

    // The when is exhaustive over EntryPoint, so adding a new value forces a branch here.
    when (entryPoint) {
        EntryPoint.FAVORITES -> handleFavoritesAction(action, event, reorderCallbackHandler)
        EntryPoint.RECENTS -> handleRecentsAction(action, event, reorderCallbackHandler)
        EntryPoint.HOME -> handleHomeAction(action, event, reorderCallbackHandler)
        EntryPoint.ORDER -> handleOrderAction(action, event, reorderCallbackHandler)
    }
}

/**
 * Processes order page reorder action (Add to Bag, Cancel, or View Menu).
 */
private fun handleOrderAction(
    action: ReorderAction,
    event: ReorderUserRequest.UserResponseRequired?,
    reorderCallbackHandler: ReorderCallbackHandler,
) {
    when (action) {
        is ReorderAction.AddToBagAction -> {
            // Loading is flagged before the event is checked, so a null event still triggers it.
            reorderCallbackHandler.flagLoading?.invoke()
            val type = event?.type
            if (event != null && type is ReorderType.Favorite) {
                event.proceed.invoke {
                    updateFavoriteFlag(reorderCallbackHandler, event)
                }

                reorderCallbackHandler.addToCartEvent(true, (event.type as ReorderType.Favorite).listProducts)
            } else if (event != null && type is ReorderType.Recent) {
                event.proceed.invoke {
                    updateRecentFlag(reorderCallbackHandler, event)
                }
                reorderCallbackHandler.addToCartEvent(false, (event.type as ReorderType.Recent).listProducts)
                notifyOldBasketProducts(event, reorderCallbackHandler)
                // This tracking event fires only for recent reorders on the order page.
                reorderCallbackHandler.orderRecentClickedEvent?.invoke()
            }
        }

        is ReorderAction.CancelAction -> reorderCallbackHandler.onDismiss?.invoke()
        is ReorderAction.ViewMenuAction -> reorderCallbackHandler.navigateToMenu?.invoke()
    }
}

/**
 * Updates navigation flag for favorite reorder on order page.
 */
private fun updateFavoriteFlag(reorderCallbackHandler: ReorderCallbackHandler, event: ReorderUserRequest.UserResponseRequired) {
    reorderCallbackHandler.navigateToBag((event.type as ReorderType.Favorite).listProducts.size > 1)
}

/**
 * Updates navigation flag for recent reorder on order page.
 */
private fun updateRecentFlag(reorderCallbackHandler: ReorderCallbackHandler, event: ReorderUserRequest.UserResponseRequired) {
    reorderCallbackHandler.navigateToBag((event.type as ReorderType.Recent).listProducts.size > 1)
}

/**
 * Processes recents page reorder action (Add to Bag, Cancel, or View Menu).
 */
private fun handleRecentsAction(
    action: ReorderAction,
    event: ReorderUserRequest.UserResponseRequired?,
    reorderCallbackHandler: ReorderCallbackHandler,
) {
    when (action) {
        is ReorderAction.AddToBagAction -> {
            event?.proceed?.invoke {
                updateMultipleFlag(reorderCallbackHandler, event)
            }
            val type = event?.type

            // Requires a non-null Recent event; a null event or a Favorite type makes the cast
            // throw.
            reorderCallbackHandler.addToCartEvent(false, (type as ReorderType.Recent).listProducts)
            notifyOldBasketProducts(event!!, reorderCallbackHandler)
            reorderCallbackHandler.dismissFragment?.invoke()
        }

        is ReorderAction.CancelAction -> {
            reorderCallbackHandler.onDismiss?.invoke()
        }

        is ReorderAction.ViewMenuAction -> {
            // Unlike Cancel, View Menu also dismisses the fragment after navigating.
            reorderCallbackHandler.navigateToMenu?.invoke()
            reorderCallbackHandler.onDismiss?.invoke()
            reorderCallbackHandler.dismissFragment?.invoke()
        }
    }
}
