/*
 * Holds the Compose dimension constants: a raw scale of dpN values, where each N gives the size in
 * dp, then named aliases that point at those raw values, and a few functions that return them. An
 * alias holds the same Dp value as its raw constant, so changing dp8 shifts every alias
 * initialized from it, such as spacingSmall, cornerRadius and itemSpacing.
 */
package app.theme

import androidx.compose.ui.unit.dp

object Dimens {
    /**
     * Zero serves as an explicit no-padding value for buttonContentPadding and
     * collapsedItemPadding.
     */
    val dp0 = 0.dp
    val dp1 = 1.dp
    val dp2 = 2.dp
    val dp3 = 3.dp
    val dp4 = 4.dp
    val dp6 = 6.dp
    val dp8 = 8.dp
    val dp10 = 10.dp
    val dp12 = 12.dp
    val dp14 = 14.dp
    val dp16 = 16.dp
    val dp18 = 18.dp
    val dp20 = 20.dp
    val dp22 = 22.dp
    val dp24 = 24.dp
    val dp26 = 26.dp
    val dp28 = 28.dp
    val dp30 = 30.dp
    val dp32 = 32.dp
    val dp36 = 36.dp
    val dp38 = 38.dp
    val dp40 = 40.dp
    val dp44 = 44.dp
    val dp48 = 48.dp
    val dp60 = 60.dp
    val dp64 = 64.dp
    val dp66 = 66.dp
    val dp76 = 76.dp
    val dp80 = 80.dp
    val dp84 = 84.dp
    val dp90 = 90.dp
    val dp100 = 100.dp
    val dp114 = 114.dp
    val dp7 = 7.dp
    val dp17 = 17.dp
    val dp56 = 56.dp
    val dp131 = 131.dp
    val dp140 = 140.dp
    val dp155 = 155.dp
    val dp170 = 170.dp
    val dp250 = 250.dp
    val dp275 = 275.dp
    val dp500 = 500.dp
    val dp700 = 700.dp
    /**
     * Aliases come after the raw scale because object properties are initialized in declaration
     * order, so a raw value must already be set when an alias copies it.
     */
    val iconSize = dp24
    val iconSpacing = dp8
    val buttonSize = dp48
    val spacingSmall = dp8
    val spacingMedium = dp16
    val borderWidth = dp1
    val cornerRadius = dp8
    val menuItemPadding = dp12
    val labelsVerticalPadding = dp8
    val indicatorSize = dp12
    val contentPadding = dp16
    val endPadding = dp8
    val contentSpacing = dp8
    val itemSpacing = dp8
    val sectionPadding = dp16
    val dotPadding = dp2
    val imageSize = dp80
    val minRowHeight = dp48
    val titleSpacing = dp8
    val buttonSpacing = dp8
    val sectionSpacing = dp24
    val buttonHeight = dp48
    val outlinedBorderButtonHeight = dp40
    val buttonContentPadding = dp0
    val outlinedBorderIconSpacing = dp4
    val smallIconSize = dp16
    val iconBottomPadding = dp8
    val bulletSize = dp16
    val rowMaxHeight = dp48
    val buttonMaxHeight = dp48
    val buttonMinWidth = dp100
    val buttonMaxWidth = dp250
    val cardMinHeight = dp170
    val nameTopPadding = dp16
    val callButtonWidth = dp170
    val callButtonBottomPadding = dp8
    val sliderTopPadding = dp16
    val paymentRowSpacing = dp8
    // the wine club header of the menu tab (app/bottomsheet/WineHeader.kt)
    val headerMinHeight = dp80
    val smallSpacing = dp8
    val iconHeight = dp16
    val imageStartPadding = dp16
    val imageHeight = dp64
    /**
     * Dp values add, so this is 80 + 16 = 96 dp.
     */
    val textStartPadding = dp80 + dp16

    // home product carousel (app/lto/ui)
    val edgePadding = dp16
    val cardEndPadding = dp8
    val carouselStartPadding = dp8
    val contentStartPadding = dp8
    val productCardWidth = dp140
    val standardTagWidth = dp64
    val standardTagHeight = dp20
    val fullTagWidth = dp140
    val fullTagHeight = dp24

    // the customize-it product screen (app/option): its loading placeholder's headline, an option's rows
    val headlineHeight = dp28
    val itemPadding = dp16
    val collapsedItemPadding = dp0

    // home cards (app/bottomsheet/CardView2.kt, app/lto/ui/FindRestaurantSection.kt, which reads them as functions)
    val cardCornerRadius = dp8
    /**
     * cardCornerRadius() and contentPadding() return the properties of the same name, so the
     * function and property forms always agree. cardElevation() and textBottomPadding() have no
     * property form and return 4 dp and 16 dp.
     */
    fun cardCornerRadius() = cardCornerRadius
    fun cardElevation() = dp4
    fun contentPadding() = contentPadding
    fun textBottomPadding() = dp16
}
