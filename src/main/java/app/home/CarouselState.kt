package app.home

import app.carousel.CarouselUiModel

/**
 * Shows either the What's New carousel, a carousel of products or no carousel.
 */
sealed class CarouselState {
    /**
     * Exactly one carousel state applies at a time; the product variant carries its items.
     */
    data object WhatsNew : CarouselState()
    data class LtoProducts(val products: List<CarouselUiModel>) : CarouselState()
    data object NoCarousel : CarouselState()
}
