/*
 * Holds shared composable lambdas for a sessions screen scaffold: the title, the back control and
 * a content body. The body places the empty placeholder inside a padded white Surface. As object
 * vals, each lambda is built once when the object initialises, and the same instance is returned
 * after that.
 */
package app.bottomsheet

import com.normerio.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

internal object ComposableSingletons {
    /**
     * Draws nothing. scaffoldContentLambda hands it to the Surface as content, so that Surface
     * shows only its background.
     */
    internal val scaffoldLambda: @Composable () -> Unit = {}

    /**
     * Title text in the primary color, using textStyle4.
     */
    internal val appBarLambda: @Composable () -> Unit =
        {
            Text(
                text = stringResource(id = R.string.title_sessions),
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = TextStyles.textStyle4.copy(color = AppColors.getPrimaryColor())
            )
        }

    /**
     * Takes the inner PaddingValues from the scaffold. The background is applied before the
     * padding, so the white fill also covers the padded edges.
     */
    private val scaffoldContentLambda: @Composable (PaddingValues) -> Unit =
        { paddingValues: PaddingValues ->
            Surface(
                modifier = Modifier
                    .background(Color.White)
                    .padding(paddingValues),
                content = scaffoldLambda
            )
        }

    /**
     * Icon button with a start padding of Dimens.dp2 and the secondary color tint. Accessibility
     * services read the contentDescription text as its label.
     */
    internal val backButtonLambda: @Composable () -> Unit =
        {
            iconButton(
                Modifier.padding(start = Dimens.dp2),
                onClick = { },
                icon = painterResource(id = R.drawable.ic_back_white_24px),
                tint = AppColors.getSecondaryColor(),
                contentDescription = "back button"
            )
        }

    private val noOpLambda: @Composable () -> Unit = { LocationIcon() }
}
