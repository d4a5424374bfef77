package com.normerio.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.home.HomeViewModel
import app.lto.ui.LtoProductsScreen

/**
 * The home tab's current orders and reservations: each card's status and where it is made; then the
 * chosen restaurant's products carousel.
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
        LtoProductsScreen(homeViewModel)
    }
}
