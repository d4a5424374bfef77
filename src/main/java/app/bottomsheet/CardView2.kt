/*
 * Renders a horizontal card that pairs a remote image with a title, a body and an optional action
 * button, all read from a CardUiModel. CardView splits the row by weights 1 and 1.2, so the image
 * gets about 45 percent of the width and the text column about 55 percent. The text column uses
 * SpaceBetween to keep the title and body at the top and the button or spacer below them. A click
 * passes the model's data back to the model's own onClick. CardImage loads the URL through Coil
 * with a loader that can decode SVG.
 */
package app.bottomsheet

import app.cards.CardUiModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

/**
 * A null title, body or button title becomes an empty string, so a missing field still renders as
 * an empty Text that keeps its top padding.
 */
@Composable
fun CardView(
    uiModel: CardUiModel,
    modifier: Modifier = Modifier
){
    // The row is stretched to the card's height so that the column's surface background and its
    // SpaceBetween layout reach the bottom edge of the card.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(Dimens.cardCornerRadius),
        elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardCornerRadius),
        content = {
            // Image on the left, text and button column on the right
            Row(
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // weight(1f) against the column's 1.2f gives the image 1/2.2 of the row width. For
                // example, in a 220 dp row the image gets 100 dp and the column gets 120 dp.
                CardImage(
                    url = uiModel.data.cardImageUrl,
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight()
                )

                // The caller's modifier applies only to the card, so any size or padding passed
                // to CardView does not also apply to this column or the row.
                Column(
                    modifier = Modifier
                        .weight(1.2f)
                        .fillMaxHeight()
                        .background(AppColors.getSurfaceColor())
                        .padding(horizontal = Dimens.contentPadding),
                    verticalArrangement = Arrangement.SpaceBetween,
                    content = {
                        Column(
                            content = {
                                Text(
                                    text = uiModel.data.cardTitle ?: "",
                                    modifier = Modifier.padding(top = Dimens.contentPadding),
                                    color = AppColors.textColor,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = Int.MAX_VALUE,
                                    style = TextStyles.titleStyle
                                )

                                Text(
                                    text = uiModel.data.cardBody ?: "",
                                    modifier = Modifier.padding(top = Dimens.contentPadding),
                                    color = AppColors.textColor,
                                    style = TextStyles.bodyStyle
                                )
                            }
                        )

                        if (uiModel.showButton) {
                            // Arrangement.Start replaces the button's centered default, so the
                            // label sits at the left of the full-width row, in line with the title
                            // and body. The click hands uiModel.data to uiModel.onClick, so the
                            // model decides what the click does.
                            ActionButton(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { uiModel.onClick(uiModel.data) },
                                text = uiModel.data.cardButtonTitle ?: "",
                                horizontalArrangement = Arrangement.Start
                            )
                        }else{
                            // Without a button, this weighted Spacer takes all the leftover height
                            // below the title and body, filling the place the button would occupy.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                )
            }
        }
    )
}

/**
 * Draws one image from url into the space its weighted slot gives it.
 */
@Composable
private fun CardImage(
    url: String?,
    modifier: Modifier = Modifier
){
    // A new ImageLoader is built on every recomposition. It registers the SVG decoder and
    // uses the same drawable for the placeholder and the error state.
    val context = LocalContext.current

    // 2131231253 is the drawable shown while loading and on failure
    val imageLoader = ImageLoader.Builder(context)
        .components(ComponentRegistry.Builder().add(SvgDecoder.Factory()).build())
        .placeholder(2131231253)
        .error(2131231253)
        .build()

    // ContentScale.FillWidth scales the image to the slot's width while keeping its aspect ratio,
    // and fillMaxHeight takes the row's height. A tall image is therefore clipped at the top and
    // bottom, and a wide one leaves empty space above and below.
    Image(
        painter = rememberAsyncImagePainter(
            model = url,
            imageLoader = imageLoader
        ),
        contentDescription = null,
        modifier = modifier.fillMaxHeight(),
        contentScale = ContentScale.FillWidth
    )
}
