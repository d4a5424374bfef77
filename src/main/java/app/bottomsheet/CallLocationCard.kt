/*
 * Draws a call-location section: a divider, a centered disclaimer text and a tertiary styled
 * button with a phone-location icon that invokes the caller's callback. The three elements have no
 * wrapping layout, so they stack inside whatever container the caller provides.
 */
package app.bottomsheet

import com.normerio.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

@Composable
fun showCallLocationCard(onCallLocationClick: () -> Unit) {
    // The vertical padding reuses the icon size as spacing, separating this section from the
    // content above and below.
    Divider(
        modifier = Modifier.padding(
            vertical = Dimens.iconSize
        ),
        color = AppColors.getDividerColor()
    )
    Text(
        text = stringResource(R.string.call_location_disclaimer),
        modifier = Modifier.fillMaxWidth(),
        style = TextStyles.textStyle24.copy(textAlign = TextAlign.Center)
    )
    // The click is passed straight through, so every tap calls onCallLocationClick.
    styledButton(
        modifier = Modifier.padding(
            vertical = Dimens.spacingMedium,
        ),
        onClick = onCallLocationClick,
        text = stringResource(R.string.call_location),
        buttonType = CardStyle.Tertiary,
        leadingIcon = painterResource(R.drawable.phone_location_icon)
    )
}
