/*
 * Renders a price card: an optional heading band from the screen title, then one row per serving
 * size. Each row holds an icon, a label, a dotted leader and a formatted price taken from Prices.
 * The rows come from a fixed list of (drawable, label, price) triples, so a new serving size needs
 * a new triple here and a matching formatted field in Prices. The leader is an empty Box that
 * takes the leftover row width through weight, and its dots are painted in a draw modifier rather
 * than laid out as children.
 */
package app.ui.screens

import com.normerio.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.res.painterResource
import com.normerio.domain.model.Prices
import com.normerio.domain.model.ScreenBody
import app.theme.Dimens

@Composable
fun showPrices(screenBody: ScreenBody, prices: Prices) {
    // Both colours are read once per composition and shared by every row. dashColor is captured by
    // the draw lambda below.
    val textColor: Color = app.ui.colors.AppColors.getTextPrimaryColor()
    val dashColor = app.ui.colors.AppColors.getSuccessColor()
    // List order sets row order, so the bottle row comes before the glass row. The labels are
    // literal strings, not string resources.
    var listWithIcons = listOf(
        Triple(R.drawable.bottle, "Bottle", prices.formattedBottlePrice),
        Triple(R.drawable.wine_glass, "Glass", prices.formattedGlassPrice)
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        horizontalAlignment = Alignment.Start
    ) {
        val pricesResourceHeader: String? = screenBody.title
        // An empty title is treated like a missing one, and the heading band is left out entirely.
        if (pricesResourceHeader.isNullOrEmpty().not()) {
            val backGroundColor = app.ui.colors.AppColors.getSurfaceColor()
            // Padding comes before background, so the bottom gap stays outside the coloured band.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.dp8)
                    .background(backGroundColor)
            ) {
                // No colour is passed here, so the title's colour comes from the text style or the
                // surrounding content colour.
                Text(
                    text = screenBody.title ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.dp24, vertical = Dimens.labelsVerticalPadding)
                        .semantics {
                            heading()
                        },
                    style = app.theme.TextStyles.textStyle6
                )
            }
        }


        listWithIcons.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.dp16, top = Dimens.dp8, end = Dimens.dp16),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative: with a null content description, screen readers skip it
                // and read the label that follows.
                Image(
                    painter = painterResource(id = item.first),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.dp24)
                )
                Text(
                    text = item.second,
                    modifier = Modifier.padding(horizontal = Dimens.dp4),
                    style = app.theme.TextStyles.textStyle11,
                    color = textColor
                )
                // Dotted leader line drawn above the row's baseline between label and price
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .drawWithContent {
                            // The Box has no children, so drawContent paints nothing. The line is
                            // drawn after it and would sit on top of any content added later.
                            drawContent()
                            val width = size.width
                            val height = Dimens.dp2
                            // With a 1 px dash, a 10 px gap and round caps, each dash shows as a
                            // dot about as wide as the stroke, repeating every 11 px. A 220 px
                            // leader therefore gets 20 dots.
                            val pathEffect = PathEffect.dashPathEffect(
                                floatArrayOf(1f, 10f), 0f
                            )
                            // The childless Box measures zero tall, so its top sits at the row's
                            // vertical centre. The y of -12 is in pixels, not dp, and lifts the
                            // line that far above the centre whatever the screen density.
                            drawLine(
                                color = dashColor,
                                start = Offset(0f, -12f),
                                end = Offset(width, -12f),
                                strokeWidth = height.toPx(),
                                cap = StrokeCap.Round,
                                pathEffect = pathEffect
                            )
                        }
                )
                // The spacer keeps a gap between the end of the dotted leader and the price.
                Spacer(modifier = Modifier.width(Dimens.dp8))
                // The price string is shown exactly as Prices formatted it; no formatting happens
                // here.
                Text(
                    text = item.third,
                    style = app.theme.TextStyles.textStyle11,
                    color = textColor
                )

            }

        }

    }
}
