/*
 * Draws a headed, horizontally scrolling row of cards in which every card gets the same height.
 * RenderCarousel first composes and measures each card off-screen inside a SubcomposeLayout to
 * find the tallest one. It keeps that pixel height in state tied to the card list, then composes
 * CardsLazyRow with it. CardsLazyRow lays the cards out in a LazyRow and calls each card's onShown
 * the first time its index becomes visible, recording the reported indices in a set that
 * RenderCarousel remembers.
 */
package app.lto.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import app.bottomsheet.CardView
import app.cards.CardUiModel
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import com.normerio.R

@Composable
fun RenderCarousel(
    cards: List<CardUiModel>?,
) {
    // A null or empty list draws nothing, not even the header.
    if (cards.isNullOrEmpty()) return
    val density = LocalDensity.current
    // Because this is keyed on cards, a new list resets it to 0, and 0 makes the next layout pass
    // measure again.
    var maxItemHeight by remember(cards) { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    // Holds the indices whose onShown has already fired, so each index is reported once.
    val shownIndices = remember { mutableStateSetOf<Int>() }

    val contentPadding = Dimens.dp16

    Text(
        modifier = Modifier
            .testTag("id/homeCardsCarouselHeader")
            .padding(start = contentPadding, top = contentPadding)
            .semantics(mergeDescendants = false) {
                // Marks the title as a heading for accessibility navigation.
                heading()
            },
        text = stringResource(R.string.home_page_card_carousel_header),
        color = AppColors.RIPPLE,
        style = TextStyles.textStyle5
    )
    SubcomposeLayout { constraints ->
        // Measure every card once to find the tallest one
        if (maxItemHeight == 0) {
            var maxHeight = 0
            cards.forEach { card ->
                val measured = subcompose("measure_$card") {
                    CardView(
                        uiModel = card,
                        modifier = Modifier.width(constraints.maxWidth.toDp() * 0.9f)
                    )
                }.first().measure(
                    constraints,
                )
                // For example, cards measuring 300, 420 and 380 px give a maxHeight of 420.
                if (measured.height > maxHeight) maxHeight = measured.height
            }
            // After this write, later passes skip measuring while the value stays non-zero.
            maxItemHeight = maxHeight
        }
        val contentMeasurable = subcompose("content") {
            CardsLazyRow(listState, cards, shownIndices, density, maxItemHeight)
        }.first()

        // Only this row is placed, so the off-screen cards affect nothing but the shared height.
        val contentPlaceable = contentMeasurable.measure(constraints)
        layout(contentPlaceable.width, contentPlaceable.height) {
            contentPlaceable.place(0, 0)
        }
    }
}

@Composable
private fun CardsLazyRow(
    state: LazyListState,
    cards: List<CardUiModel>,
    shownIndices: MutableSet<Int>,
    density: Density,
    maxItemHeight: Int
) {
    val contentPadding = Dimens.dp16
    BoxWithConstraints(
        modifier = Modifier
            .padding(top = contentPadding)
    ) {
        // On a 400dp width this gives 352dp, so 16 + 352 + 16 = 384 and the next card shows its
        // first 16dp.
        val itemWidth = maxWidth * 0.88f
        LazyRow(
            modifier = Modifier,
            state = state,
            horizontalArrangement = Arrangement.spacedBy(contentPadding),
            contentPadding = PaddingValues(horizontal = contentPadding)
        ) {
            items(cards.size) { index ->
                val card = cards[index]

                val isVisible = remember {
                    derivedStateOf {
                        // derivedStateOf makes this item recompose only when its visibility flips,
                        // not on every scroll frame.
                        state.layoutInfo.visibleItemsInfo.any { it.index == index }
                    }
                }

                LaunchedEffect(isVisible.value) {
                    // Checking the set stops a card that scrolls away and back from being reported
                    // twice.
                    if (isVisible.value && index !in shownIndices) {
                        card.onShown(card.data.cardId ?: "")
                        shownIndices.add(index)
                    }
                }

                CardView(
                    uiModel = card,
                    modifier = Modifier
                        .width(if (cards.size > 1) itemWidth else maxWidth * 0.91f)
                        .height(
                            height = with(density) {
                                // Converts the shared pixel height to dp, so every card takes the
                                // tallest card's height.
                                maxItemHeight.toDp()
                            }
                        )
                )
            }
        }
    }
}
