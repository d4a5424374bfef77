/*
 * Shows a full-width card that invites the user to find a restaurant. It stacks a full-width
 * image, a heading and a centered button in a white column. It keeps no state: the only input,
 * onClick, goes straight to the button, so the caller decides what a tap does.
 */
package app.lto.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.bottomsheet.ActionButton
import app.theme.Dimens
import app.theme.TextStyles
import com.normerio.R

/**
 * The card has start, top and end padding but no bottom padding, so any space below it comes from
 * the layout that holds it.
 */
@Composable
fun FindRestaurantCard(onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.contentPadding(), top = Dimens.contentPadding(), end = Dimens.contentPadding()),
        shape = RoundedCornerShape(Dimens.cardCornerRadius()),
        elevation = CardDefaults.cardElevation(
            defaultElevation = Dimens.cardElevation(),
        ),
    ) {
        // The white background sits on the inner Column, so the content area is white whatever
        // container color the Card itself uses.
        Column(
            modifier = Modifier.background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the image as decorative, so screen readers skip it.
            // FillWidth scales the image to the card's width and keeps its aspect ratio.
            Image(
                painter = painterResource(2131230866),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            // The heading semantics let accessibility services jump to this text as a heading. The
            // bottom padding uses its own textBottomPadding value rather than contentPadding.
            Text(
                text = stringResource(R.string.lto_empty_state),
                modifier = Modifier
                    .semantics { heading() }
                    .padding(
                        start = Dimens.contentPadding(),
                        top = Dimens.contentPadding(),
                        end = Dimens.contentPadding(),
                        bottom = Dimens.textBottomPadding(),
                    ),
                style = TextStyles.messageText(),
            )
            // UI tests can find the button through the tag "id/findARestaurantButton".
            ActionButton(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = Dimens.contentPadding())
                    .testTag("id/findARestaurantButton"),
                onClick = onClick,
                text = stringResource(R.string.button_find_restaurant),
                horizontalArrangement = Arrangement.Center,
            )
        }
    }
}
