/*
 * Draws a scrollable, edge-flush row of category tabs. It keeps no selection of its own, so the
 * marker moves only when the caller feeds the tapped index back as selectedIndex.
 */
package app.option

import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

/**
 * The side categories of a carousel option group as a row of tabs, the one at [selectedIndex] marked; a tap hands
 * its index to [onSelect].
 */
@Composable
fun CategoryTabs(
    modifier: Modifier = Modifier,
    categories: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    // selectedTabIndex drives the indicator, so it must lie within categories. contentColor is the
    // default colour of a selected tab, and unselected tabs take the plain text colour instead.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.testTag("id/categoryTabs"),
        containerColor = Color.White,
        contentColor = AppColors.getThemeAttrColor(),
        edgePadding = Dimens.dp0,
    ) {
        // A tab's index is its position in categories, and that same position is what onSelect
        // receives.
        categories.forEachIndexed { index, category ->
            Tab(
                selected = index == selectedIndex,
                onClick = { onSelect(index) },
                text = { Text(text = category, style = TextStyles.body) },
                unselectedContentColor = AppColors.textColor,
            )
        }
    }
}
