/*
 * Compose header for a product details screen. A single column shows the title as an accessibility
 * heading, a calories line only when the count text is non-empty, and a small icon loaded
 * asynchronously only when imageUrl is non-null. It then shows the description, using empty text
 * when that is null. When isBannerVisible is set, the column ends with a spacer and the status
 * card driven by the passed state. testTagsAsResourceId on the column exposes the children's test
 * tags as resource ids to UI test tools.
 */
package app.ui.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.ui.colors.AppColors
import app.option.statusCard
import app.theme.TextStyles as AppTypography
import app.theme.Dimens
import coil.compose.rememberAsyncImagePainter
import com.normerio.R
import productdetail.ProductDetailsCustomizeState
import ui.productoptions.ProductHeaderItem

/**
 * Shows a product's name, optional calories line, optional icon, description and, while its
 * restaurant is closed, the closed banner bound to the given state.
 */
@Composable
fun ProductDetails(
    modifier: Modifier = Modifier,
    productDetails: ProductHeaderItem,
    state: ProductDetailsCustomizeState) {
    // with(Dimens) lets the dp4 to dp24 spacing values be used below without qualification.
    with(Dimens) {
        Column(
            modifier = modifier
                .fillMaxHeight()
                .semantics { testTagsAsResourceId = true }
                .padding(
                    top = dp16,
                    start = dp16,
                    end = dp16,
                    bottom = dp24,
                )
        ) {
            Text(
                modifier = Modifier
                    .testTag("id/itemName")
                    .semantics { heading() },
                text = productDetails.title,
                color = AppColors.themeAttrColor,
                style = AppTypography.textStyle4,
            )

            // calorieCount is text, so an empty string drops the whole line, while "250" would be
            // formatted through calories_to_string.
            if (productDetails.calorieCount.isNotEmpty()) {
                Text(
                    modifier = Modifier
                        .padding(top = dp4)
                        .testTag("id/itemCalories"),
                    text = stringResource(
                        R.string.calories_to_string,
                        productDetails.calorieCount
                    ),
                    style = AppTypography.textStyle9,
                )
            }

            productDetails.imageUrl?.let {
                // sizeIn caps the icon at 24 by 24 without forcing that size, and ic_restaurant is
                // painted while Coil is still loading the URL.
                Image(
                    modifier = Modifier
                        .padding(top = dp4)
                        .sizeIn(maxHeight = dp24, maxWidth = dp24),
                    painter = rememberAsyncImagePainter(it, placeholder = painterResource(R.drawable.ic_restaurant)),
                    contentDescription = productDetails.imageDescription,
                )
            }

            // The description always renders, even when it is null and becomes empty text, so its
            // dp8 top gap stays in the layout.
            Text(
                modifier = Modifier
                    .padding(top = dp8)
                    .testTag("id/itemDescription"),
                text = productDetails.description.orEmpty(),
                style = AppTypography.textStyle11,
                )

            // The spacer sits inside the check so an open restaurant's product gets no extra trailing
            // gap.
            if(productDetails.isBannerVisible){
                Spacer(modifier = Modifier.height(dp24))
                statusCard(state = state)
            }
        }
    }
}
