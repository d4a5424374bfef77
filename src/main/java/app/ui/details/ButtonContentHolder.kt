/*
 * Builds the row used as the content of the nutritional-info button: a label on the left and a
 * chevron icon on the right, both tinted with the primary text color. The lambda is a RowScope
 * extension, so it can be passed straight to a Material3 Button's content slot.
 */
package app.ui.details

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.colors.AppColors
import app.theme.Dimens
import app.theme.TextStyles
import com.normerio.R

object ButtonContentHolder {

    /**
     * Kept as a stored lambda value so every caller reuses one instance. Its inner Row fills the
     * width the button's own row provides.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the space the icon leaves, which pushes the chevron to
            // the trailing edge.
            Text(
                text = stringResource(R.string.text_nutritional_info),
                style = TextStyles.textStyle14,
                modifier = Modifier
                    .weight(1f),
                color = AppColors.getTextPrimaryColor(),
                textAlign = TextAlign.Start
            )
            // The icon has no content description, so accessibility services read only the label
            // text.
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.dp20),
                tint = AppColors.getTextPrimaryColor()
            )
        }
    }
}
