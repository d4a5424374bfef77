/*
 * Exposes one app-wide default spacing of 4 dp, read from Dimens.dp4.
 */
package app.theme

import androidx.compose.ui.unit.Dp

object DefaultSpacing {
    val defaultSpacing: Dp = Dimens.dp4
}
