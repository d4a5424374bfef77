/*
 * Builds a full-width rounded card in the scrim color that shows two lines. The first is a bold
 * banner taken from the customize state, and the second is a body subtitle read from string
 * resources. The card only reads state and keeps none of its own.
 */
package app.option

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normerio.R
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors
import productdetail.ProductDetailsCustomizeState

@Composable
/**
 * Shows the restaurant closed banner and subtitle.
 */
fun statusCard(modifier: Modifier = Modifier, state: ProductDetailsCustomizeState) {
    // fillMaxWidth is appended after the caller's modifier, so any size modifier the caller
    // applied earlier still bounds the card.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.dp4),
        colors = CardDefaults.cardColors(containerColor = AppColors.getScrimColor())
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.getScrimColor())
                .padding(Dimens.dp12)
        ) {
            val bannerText = state.closedRestaurantBannerText
            Text(
                text = bannerText,
                color = AppColors.getTextPrimaryColor(),
                style = TextStyles.subtitleBold
            )
            Spacer(modifier = Modifier.height(Dimens.dp4))

            // The subtitle does not depend on state; every card shows the same resource text.
            val subtitle = stringResource(R.string.service_button_title)
            Text(
                text = subtitle,
                color = AppColors.getTextPrimaryColor(),
                style = TextStyles.body
            )
        }
    }
}
