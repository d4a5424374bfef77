package app.divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A thin horizontal rule in the given colour, as the bag's upsell section draws above and below itself. */
@Composable
fun dividerLine(modifier: Modifier = Modifier, color: Color) {
    HorizontalDivider(modifier = modifier, color = color)
}
