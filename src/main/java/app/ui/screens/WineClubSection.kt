/*
 * Shows one wine club entry: a wine image loaded asynchronously with Coil from a URL, the wine
 * name below it, and a row with calorie and varietal text at opposite ends. The same placeholder
 * painter is used while loading and on error, so a missing or broken URL leaves the placeholder in
 * view. The row's wording comes from formatted string resources that receive the wine values as
 * arguments.
 */
package app.ui.screens

import com.normerio.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import coil.compose.rememberAsyncImagePainter
import com.normerio.domain.model.WineClubProperties
import app.theme.Dimens

@Composable
fun showWineClubDetails(wineClubProperties: WineClubProperties) {
    // A single painter is created and passed to Coil as both the loading placeholder and the error
    // image.
    val placeHolderImage = painterResource(id = R.drawable.image_placeholder)
    Column(
        modifier = Modifier.padding(start = Dimens.dp16, top = Dimens.dp16, end = Dimens.dp16),
        horizontalAlignment = Alignment.Start
    ) {
        // The image is decorative, with no content description. It is fixed at full width and
        // Dimens.dp170 high, and Image's default Fit scaling keeps the picture's aspect ratio
        // inside that box.
        Image(
            painter = rememberAsyncImagePainter(
                model = wineClubProperties.wineImageUrl,
                placeholder = placeHolderImage,
                error = placeHolderImage
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.dp170)
        )
        Text(
            text = wineClubProperties.wineName,
            modifier = Modifier.padding(top = Dimens.dp24),
            style = app.theme.TextStyles.textStyle4
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.dp8),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.calories, wineClubProperties.wineCalorie),
                style = app.theme.TextStyles.textStyle13
            )
            // Only the varietal argument is uppercased, not the resource's own text. SpaceBetween
            // pushes this Text to the right edge, and TextAlign.End keeps wrapped lines aligned
            // there.
            Text(
                text = stringResource(
                    R.string.varietal,
                    wineClubProperties.wineVarietal.uppercase()
                ),
                style = app.theme.TextStyles.textStyle13,
                textAlign = TextAlign.End
            )
        }

    }
}
