package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import app.theme.Dimens
import app.theme.TextStyles

/** The profile page's spacing, on the app's dimensions. */
object appSpacing {
    fun screenPadding(): Dp = Dimens.contentPadding
    fun sectionSpacing(): Dp = Dimens.sectionPadding
    fun headerBottomSpacing(): Dp = Dimens.dp24
    fun titleSpacing(): Dp = Dimens.spacingSmall
    fun valueSpacing(): Dp = Dimens.dp4
}

/** The profile page's text styles, on the app's type scale. */
object appStyles {
    fun h2(): TextStyle = TextStyles.textStyle4
    fun p1(): TextStyle = TextStyles.textStyle9
    fun p2(): TextStyle = TextStyles.textStyle10
    fun p2Bold(): TextStyle = TextStyles.textStyle10.copy(fontWeight = FontWeight.Bold)
}
