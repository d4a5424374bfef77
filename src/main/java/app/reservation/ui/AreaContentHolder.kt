/*
 * Holds a shared menu-row renderer that casts each UiMarker to SeatingType and draws a
 * SeatingAreaItem.
 */
package app.reservation.ui

import androidx.compose.runtime.Composable
import app.accessibility.SeatingType
import app.bottomsheet.UiMarker
import app.timeslots.SeatingAreaItem

internal val areaContent: @Composable (Boolean, UiMarker) -> Unit = { selected, area ->
    SeatingAreaItem(selected, area as SeatingType)
}
