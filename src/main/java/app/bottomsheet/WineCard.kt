/*
 * Renders a full-width rounded card on the surface colour with an optional title above a required
 * body text, plus an optional trailing check icon. The text column takes whatever width the icon
 * leaves, and the icon is the only clickable part of the card.
 */
package app.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

@Composable
fun WineCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    body: String,
    isSelected: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(Dimens.dp8),
        colors = CardDefaults.cardColors(containerColor = AppColors.getSurfaceColor()),
    ) {
        Row(
            modifier = Modifier
                .padding(Dimens.dp16)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all width not used by the icon, so long text wraps
            // instead of pushing the icon off the end.
            Column(modifier = Modifier.weight(1f)) {

                // Both null and "" skip the title entirely, so the body then starts at the top
                // padding with no 8dp gap.
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(bottom = Dimens.dp8),
                        color = AppColors.getOnSurfaceColor(),
                        style = TextStyles.textStyle6
                    )
                }
                Text(
                    text = body,
                    color = AppColors.getOnSurfaceColor(),
                    style = TextStyles.textStyle11
                )
            }

            // The icon needs both isSelected true and a non-null onClick; if either is missing,
            // nothing is drawn and the card has no click target at all. Because the clickable
            // modifier sits on the icon, taps elsewhere on the card do nothing.
            if (isSelected && onClick != null) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = stringResource(id = R.string.app_wine_club_label_view),
                    modifier = Modifier.clickable { onClick() },
                    tint = AppColors.getOnSurfaceColor()
                )
            }
        }
    }
}
