/*
 * Bundles the upsell callbacks: a per-item StateFlow that reports whether the item is added, plus
 * two click handlers.
 */
package app.basket.state

import com.normerio.domain.model.Item
import kotlinx.coroutines.flow.StateFlow

data class UpsellState(
    val isUpsellItemAdded: (itemId: Long) -> StateFlow<Boolean>,
    val onSimpleUpsellClick: (Item) -> Unit,
    val onUpsellProductClick: (Item) -> Unit
)
