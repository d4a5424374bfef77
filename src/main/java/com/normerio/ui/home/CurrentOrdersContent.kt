/*
 * Stacks three parts in one column: the find-restaurant card, shown only when
 * isCarouselUnavailable is true (so null counts as false), then the products screen, then the
 * content-cards carousel. Each reads HomeViewModel state through collectAsState, so a change
 * recomposes this content.
 */
package com.normerio.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.home.HomeViewModel
import app.lto.ui.FindRestaurantCard
import app.lto.ui.LtoProductsScreen
import app.lto.ui.RenderCarousel

/**
 * The home tab's compose content under the current orders' cards: the chosen restaurant's products
 * carousel (or, with none to show, the card that finds a restaurant), then the content cards' carousel.
 */
@Composable
fun CurrentOrdersContent(homeViewModel: HomeViewModel) {
    Column {
        if (homeViewModel.isCarouselUnavailable.collectAsState().value == true) {
            FindRestaurantCard(homeViewModel::openLocationSearch)
        }
        LtoProductsScreen(homeViewModel)
        RenderCarousel(homeViewModel.contentCards.collectAsState().value)
    }
}
