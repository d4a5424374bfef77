/*
 * Builds a Compose upsell section: a header, a horizontal pager of product cards three to a page,
 * and a list of simple add/remove rows, with a divider line above and below. `menuPager` measures
 * page 0's cards once in a `SubcomposeLayout` and uses that height as every page's minimum, so
 * later pages with fewer cards keep the same height. When there are more than three cards, arrow
 * buttons and page dots appear under the pager, and accessibility actions on the pager offer the
 * same page moves. All clicks go to `UpsellState`, and each row's added flag is read from a state
 * flow it provides per item id.
 */
package app.taltatro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.basket.state.UpsellState
import app.bottomsheet.iconButton
import app.divider.dividerLine
import app.product.includeItemRow
import app.product.productItemCard
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import app.upsell.UpsellItemState
import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun completeYourMealSection(listCards: List<UpsellItemState>, upsellSimpleItems: List<UpsellItemState>, state: UpsellState) {
    // `testTagsAsResourceId` lets the `testTag` values set below, such as
    // `id/completeYourMealHeader`, be seen as resource ids by UI test tools that read the view
    // tree.
    Column(
        modifier = Modifier.semantics { testTagsAsResourceId = true }
    ) {
        dividerLine(
            modifier = Modifier.padding(vertical = Dimens.sectionPadding),
            color = AppColors.cardColor
        )
        // Marking the title as a heading lets screen reader users jump to this section by heading.
        Text(
            text = stringResource(2132017263),
            modifier = Modifier
                .padding(bottom = Dimens.contentPadding)
                .semantics { heading() }
                .testTag("id/completeYourMealHeader"),
            style = TextStyles.textStyle5
        )
        // The pager takes the card items and `upsellItems` takes the simple items, but both report
        // clicks to the same `state`.
        menuPager(listCards, state)
        upsellItems(upsellSimpleItems, state)
        dividerLine(
            modifier = Modifier.padding(top = Dimens.contentPadding),
            color = AppColors.cardColor
        )
    }
}

@Composable
private fun upsellItems(itemSimpleUpsells: List<UpsellItemState>, handler: UpsellState) {
    for (item in itemSimpleUpsells) {
        // Each row collects its own item's added flag, so a change for one id recomposes with that
        // row's new value.
        val isUpsellItemAdded by handler.isUpsellItemAdded(item.upsellItem.id).collectAsState()
        includeItemRow(
            modifier = Modifier.padding(bottom = Dimens.itemSpacing),
            nameProduct = item.upsellItem.name.toString(),
            added = isUpsellItemAdded,
            onClick = { handler.onSimpleUpsellClick(item.upsellItem) }
        )
    }
}

@Composable
fun menuPager(menuItems: List<UpsellItemState>, state: UpsellState) {
    // The page count is read through a lambda, so it follows changes in `menuItems`; for example,
    // 7 items give (7 + 2) / 3 = 3 pages and 0 items give 0 pages.
    val pagerState = rememberPagerState(pageCount = { pageCountForItems(menuItems) })
    // Height of the first page, used as the minimum height of every page
    var firstPageHeight by remember { mutableIntStateOf(0) }
    val coroutineScope = rememberCoroutineScope()
    val previousPageLabel: String = stringResource(2132018205)
    val nextPageLabel: String = stringResource(2132018035)
    val itemsPerPage: Int = 3
    Column {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().semantics(mergeDescendants = true) {
                // Pages are spoken from 1, so the second of three pages is read as "page 2 of 3".
                contentDescription = "page ${pagerState.currentPage + 1} of ${pagerState.pageCount}"

                customActions = listOf(
                    CustomAccessibilityAction(previousPageLabel) {
                        // On the first page this returns false, which tells accessibility services
                        // that the action did nothing.
                        return@CustomAccessibilityAction if (pagerState.currentPage > 0) {
                            coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                            true
                        } else false
                    },

                    CustomAccessibilityAction(nextPageLabel) {
                        // On the last page the check fails and false is returned, the same as the
                        // previous-page action on page 0.
                        return@CustomAccessibilityAction if (pagerState.currentPage < pagerState.pageCount - 1) {
                            coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                            true
                        } else false
                    }
                )
            }
        ) { page ->
            SubcomposeLayout { constraints ->
                if (page == 0) {
                    // Page 0's first three cards are composed in a separate "measure" slot without
                    // the min-height modifier, so their natural height is recorded. This runs only
                    // while page 0 is composed, and until then `firstPageHeight` stays 0, which
                    // places no limit on height.
                    firstPageHeight = subcompose("measure") {
                        menuItemsSlice(
                            startIndex = 0,
                            itemCards = menuItems.take(itemsPerPage),
                            handler = state
                        )
                    }.first().measure(constraints).height
                }
                // The full list is passed in and `menuItemsSlice` chooses the cards from
                // `startIndex`; for example, with 7 items page 2 starts at 6 and shows one card,
                // stretched to at least page 0's height.
                val placeable = subcompose("content") {
                    menuItemsSlice(
                        modifier = Modifier.heightIn(min = firstPageHeight.toDp()),
                        startIndex = page * itemsPerPage,
                        itemCards = menuItems,
                        handler = state
                    )
                }.first().measure(constraints)
                // The pager page takes the size of the measured content and places it at the
                // top-left corner.
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            }
        }
        // With three or fewer cards there is only one page, so the arrows and dots are replaced by
        // a spacer of section padding.
        if (menuItems.size > itemsPerPage) {
            pagerWithArrows(pagerState)
        } else {
            Spacer(modifier = Modifier.padding(top = Dimens.sectionPadding))
        }
    }
}

// Three items per page, rounded up
private fun pageCountForItems(itemCards: List<UpsellItemState>): Int = (itemCards.size + 2) / 3

@Composable
private fun menuItemsSlice(modifier: Modifier = Modifier, startIndex: Int, itemCards: List<UpsellItemState>, handler: UpsellState) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
    ) {
        val start = startIndex
        // The end index is cut off at the list size, so the last page shows only the remaining
        // cards; with `take(itemsPerPage)` and start 0 it never goes past 3.
        val end = java.lang.Math.min((start + 3), itemCards.size)

        // Cards are spaced by `Dimens.itemSpacing` through the column's `spacedBy` arrangement,
        // not by padding on each card.
        for (index in start until end) {
            val card = itemCards[index]
            productItemCard(
                nameProduct = card.upsellItem.name.toString(),
                price = card.unitPrice,
                hasPrice = card.isPriced,
                imageUrl = card.imageUrl,
                onClick = { handler.onUpsellProductClick(card.upsellItem) }
            )
        }
    }
}

@Composable
fun ColumnScope.pagerWithArrows(pagerState: PagerState) {
    // This scope belongs to the row, so a scroll still animating when the row leaves the
    // composition is cancelled.
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally)
            .padding(
                start = Dimens.contentPadding,
                top = Dimens.contentPadding,
                end = Dimens.contentPadding,
                bottom = Dimens.sectionPadding
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back arrow is disabled on page 0, and its click also checks `canScrollBackward`
        // before scrolling one page back.
        iconButton(
            modifier = Modifier.testTag("id/leftArrowButton"),
            icon = painterResource(2131231150),
            tint = AppColors.themeAttrColor,
            onClick = {
                if (pagerState.canScrollBackward) {
                    coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                }
            },
            enabled = (pagerState.currentPage > 0),
            contentDescription = stringResource(2132018205)
        )
        // One dot is drawn for each page, and the dot for `currentPage` uses the overlay color
        // while the others use the card color.
        for (iteration in 0 until pagerState.pageCount) {
            val color = if ((pagerState.currentPage == iteration)) AppColors.overlayColor else AppColors.cardColor
            Box(
                modifier = Modifier
                    .padding(Dimens.dotPadding)
                    .clip(CircleShape)
                    .background(color)
                    .size(Dimens.itemSpacing)
            )
        }
        // The forward arrow is disabled on the last page (`pageCount - 1`), and its click also
        // checks `canScrollForward` before scrolling one page ahead.
        iconButton(
            // Same arrow drawable, turned to point the other way
            modifier = Modifier.rotate(-180.0f).testTag("id/rightArrowButton"),
            icon = painterResource(2131231150),
            tint = AppColors.themeAttrColor,
            onClick = {
                if (pagerState.canScrollForward) {
                    coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                }
            },
            enabled = (pagerState.currentPage < (pagerState.pageCount - 1)),
            contentDescription = stringResource(2132018035)
        )
    }
}
