/*
 * Hiding swaps the colour for Color.Transparent instead of leaving the divider out, so its
 * thickness is still laid out; the modifier is passed through unchanged.
 */
package app.divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A thin horizontal rule in the given colour, as the bag's upsell section draws above and below itself; one that
 * [shouldShow] hides keeps its place, so rows with and without it line up.
 */
@Composable
fun dividerLine(modifier: Modifier = Modifier, color: Color, shouldShow: Boolean = true) {
    HorizontalDivider(modifier = modifier, color = if (shouldShow) color else Color.Transparent)
}
