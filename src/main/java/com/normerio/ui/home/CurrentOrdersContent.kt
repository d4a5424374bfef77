package com.normerio.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.home.HomeViewModel
import app.lto.ui.FindRestaurantCard
import app.lto.ui.LtoProductsScreen
import app.lto.ui.RenderCarousel

/**
 * The home tab's current orders and reservations: each card's status and where it is made; then the
 * chosen restaurant's products carousel (or, with none to show, the card that finds a restaurant),
 * then the content cards' carousel.
 */
@Composable
fun CurrentOrdersContent(homeViewModel: HomeViewModel) {
    val cards = homeViewModel.currentOrderCards.value.orEmpty()
    Column {
        cards.forEach { card ->
            val item = card.currentOrderAndReservationUiModel
            Text(item.primaryText)
            Text(item.secondaryText)
        }
        if (homeViewModel.isCarouselUnavailable.collectAsState().value == true) {
            FindRestaurantCard(homeViewModel::openLocationSearch)
        }
        LtoProductsScreen(homeViewModel)
        RenderCarousel(homeViewModel.contentCards.collectAsState().value)
    }
}
