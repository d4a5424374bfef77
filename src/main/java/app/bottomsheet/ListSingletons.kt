/*
 * Stores card lambdas built from optionsCard and imageCard, plus a list header, each created once
 * with the object. The image cards all show the single logo drawable with an empty tips callback.
 * They differ only in whether showSecondaryText is passed.
 */
package app.bottomsheet

import com.normerio.R
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

internal object ListSingletons {
    private val listItemLambdaA: @Composable () -> Unit = { optionsCard() }
    private val listItemLambdaB: @Composable () -> Unit = { optionsCard() }
    /**
     * This is the only image card that sets showSecondaryText to true. The other two leave it to
     * imageCard's default.
     */
    private val listItemLambdaC: @Composable () -> Unit = { imageCard(
        resImage = listOf(
            R.drawable.logo_svg
        ),
        onShowTips = { },
        showSecondaryText = true
    )
    }
    private val listItemLambdaD: @Composable () -> Unit = { imageCard(
        resImage = listOf(
            R.drawable.logo_svg
        ),
        onShowTips = { }
    )
    }
    private val listItemLambdaE: @Composable () -> Unit = { imageCard(
        resImage = listOf(
            R.drawable.logo_svg
        ),
        onShowTips = { }
    )
    }

    /**
     * The String argument is not used. The header draws only a black download icon at its natural
     * size through wrapContentSize, with no content description.
     */
    internal val listHeaderLambda: @Composable (String) -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.baseline_download_black_24),
                null,
                modifier = Modifier.wrapContentSize(),
                tint = Color.Black
            )
        }
}
