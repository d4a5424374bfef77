/*
 * Orders content cards pinned first, then unpinned; within each group, cards with a cardOrder come
 * first in that order, and the rest follow by createAt.
 */
package app.navigation

import ui.currentorder.ReservationCardState
import com.normerio.domain.model.braze.ContentCardData

fun List<ContentCardData>.sortContentCards(): List<ContentCardData> =
	sortedWith { card1, card2 -> card1.createAt.compareTo(card2.createAt) }
		.partition { it.pined == true }.run {
		// sortedBy is stable, so cards with equal cardOrder values keep their createAt order; a
		// null pined counts as unpinned.
		val pinedAndOrdered = first.filter { it.cardOrder != null }.sortedBy { it.cardOrder }
		val pinedAndNonOrdered = first.filter { it.cardOrder == null }
		val nonPinedAndOrdered = second.filter { it.cardOrder != null }.sortedBy { it.cardOrder }
		val nonPinedAndNonOrdered = second.filter { it.cardOrder == null }
		listOf(pinedAndOrdered, pinedAndNonOrdered, nonPinedAndOrdered, nonPinedAndNonOrdered).flatten()
	}

/**
 * An ascending sort puts null dates first, so reversing it leaves reservations without a date
 * last.
 */
fun List<ReservationCardState>.sortByReservationDateDesc(): List<ReservationCardState> =
	sortedBy { it.currentOrderAndReservationUiModel.reservation?.reservationDate }.asReversed()
