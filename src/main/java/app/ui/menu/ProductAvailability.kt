/*
 * Availability labels that ProductViewHolder derives from a product's unavailable hand-off modes.
 */
package app.ui.menu

enum class ProductAvailability{
    DINE_IN_ONLY,
    ONLINE_ONLY,
    NONE
}
