/*
 * Holds one prebuilt row body for a Row-based control: a graph symbol icon followed by a centred
 * all-charts label. Both the icon and the label are tinted with the badge color.
 */
package app.bottomsheet

import com.normerio.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

internal object ButtonSingletons {
    /**
     * This is a RowScope extension, so it can be passed straight into a Row content slot. The
     * icon's end padding of Dimens.dp8 keeps it apart from the text. Because it lives in an object
     * val, every caller gets the same lambda instance.
     */
    internal val buttonLambda: @Composable RowScope.() -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.graph_symbol),
                null,
                modifier = Modifier.padding(end = Dimens.dp8),
                tint = AppColors.getBadgeColor()
            )

            Text(
                textAlign = TextAlign.Center,
                text = stringResource(id = R.string.all_charts_text),
                style = TextStyles.textStyle11.copy(color = AppColors.getBadgeColor())
            )
        }
}
