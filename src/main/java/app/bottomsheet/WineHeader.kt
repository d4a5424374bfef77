/*
 * Draws a bordered, tappable header card for a wine club entry, taking the wine name and click
 * callback from a WineClubCardState. A Box stacks two layers: a Surface holding the card with an
 * uppercase title, the wine name and a trailing chevron, and an image drawn on top at the start
 * edge. A fixed default state with a no-op click handler is kept at file level, and getDefaultWine
 * hands it out.
 */
package app.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import app.R
import app.menu.WineClubCardState
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import java.util.Locale

@Composable
fun WineHeader(state: WineClubCardState) {
    // The Box lets the image overlap the card. Children are drawn in order, so the image, declared
    // last, paints over the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // The transparent Surface supplies the border and minimum height around the card. The
        // card's 16dp padding sits inside it, which leaves a visible band between border and card.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = Dimens.headerMinHeight)
                .border(Dimens.borderWidth, colorResource(id = R.color.wine_header_border))
                .align(Alignment.Center),
            color = Color.Transparent,
        ) {
            // The whole card is clickable and calls onWineClubCardClicked; the semantics role marks
            // it as a button for accessibility services.
            Card(
                onClick = state.onWineClubCardClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = Dimens.cardMinHeight)
                    .padding(Dimens.dp16)
                    .semantics { role = Role.Button },
                shape = RectangleShape,
                colors = CardDefaults.cardColors(containerColor = AppColors.getCardColor()),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Weight 1f lets the text take the space the chevron leaves, and SpaceBetween
                    // keeps the chevron at the end. The start padding keeps the text clear of the
                    // start edge, where the image is drawn.
                    Column(
                        Modifier
                            .padding(
                                start = Dimens.textStartPadding,
                                top = Dimens.smallSpacing,
                                bottom = Dimens.smallSpacing
                            )
                            .weight(1f)
                    ) {
                        // Uppercasing uses the device's default locale, so the same resource can
                        // uppercase differently by locale.
                        Text(
                            text = stringResource(id = R.string.wine_club_header_title).uppercase(Locale.getDefault()),
                            style = TextStyles.textStyle22.copy(color = AppColors.getErrorColor())
                        )
                        // The test tag lets UI tests find the wine name node.
                        Text(
                            text = state.wineName,
                            modifier = Modifier.testTag(":id/wineName"),
                            style = TextStyles.textStyle20.copy(color = AppColors.getBadgeColor())
                        )
                    }

                    // contentDescription is null because the card already carries the button role.
                    // The chevron is centred vertically and sized by width and height separately.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = Dimens.dp16)
                            .align(Alignment.CenterVertically)
                            .width(Dimens.smallSpacing)
                            .height(Dimens.iconHeight),
                        tint = AppColors.getThemeAttrColor()
                    )
                }
            }
        }

        // Centre-start alignment plus start and top padding place the image over the card's start
        // side.
        Image(
            painter = painterResource(id = R.drawable.img_wine_header),
            contentDescription = null,
            modifier = Modifier
                .padding(start = Dimens.imageStartPadding, top = Dimens.smallSpacing)
                .align(Alignment.CenterStart)
                .height(Dimens.imageHeight)
        )
    }
}


private fun noop() {}
/**
 * A single fixed instance built once at file level. Its click handler is noop, so tapping a header
 * that uses it does nothing.
 */
private val defaultWine = WineClubCardState(
    wineName = "The Cusp",
    onWineClubCardClicked = ::noop
)

/**
 * Every call returns that same defaultWine instance, not a new one.
 */
fun getDefaultWine(): WineClubCardState = defaultWine
