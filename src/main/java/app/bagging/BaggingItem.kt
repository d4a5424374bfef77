/*
 * A bagging slot: either empty, or an active product with its id.
 */
package app.bagging

sealed class BaggingItem {
    object EmptySlot: BaggingItem()
    data class ActiveProduct(val id: Long): BaggingItem()
}
