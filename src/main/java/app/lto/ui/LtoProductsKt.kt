/*
 * Shows a horizontal carousel of product cards from the home view model's carousel state and gives
 * every card the same height. LtoProductsScreen collects the state and keeps only ProductMapper
 * items. Inside a SubcomposeLayout it composes and measures each card at a fixed width to find the
 * tallest one, then composes LtoProductCarousel with that height. Each card shows a cropped image,
 * the name, and the price when one is set. Two tag predicates decide which size of tag image, if
 * any, overlays the image, and getCategoryTagIcon picks the drawable.
 */
package app.lto.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import coil.compose.AsyncImage
import app.ui.colors.AppColors
import com.normerio.R
import com.normerio.domain.logic.CategoryItemType
import app.home.CarouselState
import app.home.HomeViewModel
import kotlin.math.roundToInt
import app.product2.ProductMapper
import app.theme.Dimens
import app.theme.TextStyles

/**
 * Draws one card at the fixed card width, and tapping it calls notifyChanged on the model. Here
 * isShowTagGuestFave only chooses the end padding: edgePadding for the last carousel item,
 * cardEndPadding for the others. The tag predicates below take their flag from a boolean resource,
 * not from this parameter.
 */
@Composable
fun LtoProductCard(
    modifier: Modifier,
    isShowTagGuestFave: Boolean,
    ltoUiModel: ProductMapper,
) {
    Column(
        modifier =
            modifier
                .padding(
                    end = if (isShowTagGuestFave) Dimens.edgePadding else Dimens.cardEndPadding,
                ).background(Color.White)
                .width(Dimens.productCardWidth)
                .clickable { ltoUiModel.notifyChanged() }
                .testTag(":id/itemCard"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            Box(
                modifier =
                    Modifier
                        .padding(start = Dimens.contentStartPadding)
                        .size(Dimens.productCardWidth)
                        .clip(RoundedCornerShape(Dimens.cornerRadius)),
            ) {
                // Loads imageUrl asynchronously and crops it to fill the clipped square that sits
                // inside the start padding.
                AsyncImage(
                    model = ltoUiModel.imageUrl,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .testTag(":id/productHeroImage")
                            .matchParentSize()
                            .clip(RoundedCornerShape(Dimens.cornerRadius)),
                    // placeholder drawable, also shown when loading fails
                    placeholder = painterResource(2131231252),
                    error = painterResource(2131231252),
                    contentScale = ContentScale.Crop,
                )
                // Both predicates get hasCustomTag as !isFullSizedTag, so this standard-size tag
                // and the full-size tag below split on the same value and at most one of them
                // shows. Example: a NEW item with isFullSizedTag false gives hasCustomTag true, so
                // this returns true and the small ic_tag_new_blue badge sits at the image's top
                // start.
                if (shouldShowCustomTag(booleanResource(2131034141), ltoUiModel.categoryItemType, !ltoUiModel.isFullSizedTag)) {
                    Image(
                        painter = painterResource(getCategoryTagIcon(ltoUiModel.categoryItemType)),
                        contentDescription = ltoUiModel.categoryItemType.description?.let { stringResource(it) },
                        modifier =
                            Modifier
                                .testTag(":id/standardSizeTagImage")
                                .width(Dimens.standardTagWidth)
                                .height(Dimens.standardTagHeight)
                                .align(Alignment.TopStart),
                        alignment = Alignment.TopStart,
                    )
                }
            }
            // This tag sits in the outer Box, which has no clip or start padding, so it aligns to
            // the card's top start rather than to the inset image. Its top padding is
            // cornerRadius.
            if (shouldShowFaveTag(booleanResource(2131034141), ltoUiModel.categoryItemType, !ltoUiModel.isFullSizedTag)) {
                Image(
                    painter = painterResource(getCategoryTagIcon(ltoUiModel.categoryItemType)),
                    contentDescription = ltoUiModel.categoryItemType.description?.let { stringResource(it) },
                    modifier =
                        Modifier
                            .testTag(":id/fullSizeTagImage")
                            .width(Dimens.fullTagWidth)
                            .height(Dimens.fullTagHeight)
                            .padding(top = Dimens.cornerRadius)
                            .align(Alignment.TopStart),
                    alignment = Alignment.TopStart,
                )
            }
        }
        Text(
            text = ltoUiModel.product.name,
            modifier =
                Modifier
                    .testTag(":id/productName")
                    .padding(start = Dimens.contentStartPadding, top = Dimens.itemSpacing),
            color = AppColors.getTextPrimaryColor(),
            style = TextStyles.textStyle20,
        )
        // Unpriced cards skip this line and come out shorter, which is why the screen measures
        // every card and uses the tallest height.
        if (ltoUiModel.isPriced) {
            Text(
                text = ltoUiModel.formattedPrice,
                modifier =
                    Modifier
                        .testTag(":id/productPrice")
                        .padding(start = Dimens.contentStartPadding),
                color = AppColors.getTextPrimaryColor(),
                style = TextStyles.textStyle21,
            )
        }
    }
}

@Composable
fun LtoProductsScreen(viewModel: HomeViewModel) {
    // Reading value from collectAsState recomposes this screen each time the flow emits a new
    // carousel state.
    val menuState = viewModel.carouselStateFlow.collectAsState().value

    // Any other carousel state renders nothing.
    if (menuState is CarouselState.LtoProducts) {
        val list = menuState.products.filterIsInstance<ProductMapper>()
        // State to hold the measured height
        var measuredHeight by remember(list) { mutableIntStateOf(0) }
        val scrollState = rememberLazyListState()
        val densityStateValue = LocalDensity.current
        // Despite its name, this holds the card width in whole pixels. It is used as the fixed
        // width when cards are measured.
        val spacing = with(densityStateValue) { Dimens.productCardWidth.toPx().roundToInt() }

        SubcomposeLayout(
            modifier = Modifier,
        ) { constraints ->

            // Measure all items to find the maximum height
            if (measuredHeight == 0) {
                // Runs only while the stored height is 0, so after the first pass that finds a
                // height, later layout passes reuse it. With an empty list nothing is measured and
                // the height stays 0.
                list.forEach { ltoProduct ->
                    val placeable =
                        subcompose("height_$ltoProduct") {
                            // Each card is subcomposed under its own slot id with
                            // isShowTagGuestFave false, so these copies are used only to measure
                            // and are never placed.
                            LtoProductCard(
                                modifier = Modifier.width(Dimens.productCardWidth),
                                isShowTagGuestFave = false,
                                ltoUiModel = ltoProduct,
                            )
                        }.first().measure(
                            Constraints.fixedWidth(spacing),
                        )
                    // Keeps the maximum. For example, card heights of 400, 460 and 430 px leave
                    // measuredHeight at 460.
                    if (placeable.height > measuredHeight) {
                        measuredHeight = placeable.height
                    }
                }
            }

            // Composed after the measuring loop, so the carousel reads the updated height in the
            // same layout pass.
            val contentLtoProductsList =
                subcompose("contentLto") {
                    LtoProductCarousel(
                        scrollState = scrollState,
                        ltoProductList = list,
                        maxMeasuredHeight = measuredHeight,
                    )
                }

            // The carousel is measured with the incoming constraints, and this layout adopts its
            // size at the origin.
            val placeable = contentLtoProductsList.first().measure(constraints)

            layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        }
    }
}

/**
 * Lays the cards out in a lazy row using the given scroll state. Every card is forced to
 * maxMeasuredHeight, converted from pixels to dp, so all items line up. Only the last index gets
 * isShowTagGuestFave true.
 */
@Composable
fun LtoProductCarousel(
    scrollState: LazyListState,
    ltoProductList: List<ProductMapper>,
    maxMeasuredHeight: Int,
) {
    val densityStateValue = LocalDensity.current

    // The row fills the available height and spaces items by itemSpacing on top of each card's own
    // end padding.
    LazyRow(
        modifier =
            Modifier
                .testTag(":id/productsCarousel")
                .fillMaxHeight()
                .padding(start = Dimens.carouselStartPadding, top = Dimens.edgePadding),
        state = scrollState,
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
    ) {
        // Compose each item with the measured height
        itemsIndexed(ltoProductList) { index, ltoProduct ->
            LtoProductCard(
                modifier = Modifier.height(with(densityStateValue) { maxMeasuredHeight.toDp() }),
                isShowTagGuestFave = index == ltoProductList.lastIndex,
                ltoUiModel = ltoProduct,
            )
        }
    }
}

/**
 * Maps a category to its tag drawable.
 */
@DrawableRes
fun getCategoryTagIcon(categoryItemType: CategoryItemType): Int =
    when (categoryItemType) {
        CategoryItemType.APP_ONLY -> {
            R.drawable.ic_tag_app_only_gray
        }

        CategoryItemType.GUEST_FAVE -> {
            R.drawable.ic_tag_gf_purple
        }

        CategoryItemType.LIMITED -> {
            R.drawable.ic_tag_limitedtime_green
        }

        CategoryItemType.NEW -> {
            R.drawable.ic_tag_new_blue
        }

        CategoryItemType.SEASONAL -> {
            R.drawable.ic_tag_seasonal_yellow
        }

        else -> {
            // NONE and any other unlisted value return 0. Both predicates return false for NONE,
            // so the tag images are never drawn for NONE.
            0
        }
    }

/**
 * Returns true for the full-size tag only when hasCustomTag is false and the category is not NONE.
 * GUEST_FAVE is suppressed whenever the flag is set. Example: LIMITED with hasCustomTag false
 * returns true.
 */
fun shouldShowFaveTag(
    isShowTagGuestFave: Boolean,
    categoryTag: CategoryItemType,
    hasCustomTag: Boolean,
): Boolean =
    if (categoryTag == CategoryItemType.GUEST_FAVE && isShowTagGuestFave) {
        false
    } else if (hasCustomTag) {
        false
    } else {
        categoryTag != CategoryItemType.NONE
    }

/**
 * Mirrors shouldShowFaveTag with the hasCustomTag test inverted, so for the same inputs the two
 * never both return true.
 */
fun shouldShowCustomTag(
    isShowTagGuestFave: Boolean,
    categoryTag: CategoryItemType,
    hasCustomTag: Boolean,
): Boolean =
    if (categoryTag == CategoryItemType.GUEST_FAVE && isShowTagGuestFave) {
        false
    } else if (!hasCustomTag) {
        false
    } else {
        categoryTag != CategoryItemType.NONE
    }
