/*
 * Supplies snackbar content that shows each snackbar message in a padded card; tapping the card
 * dismisses that snackbar through its own SnackbarData.
 */
package app.productoptions

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bottomsheet.WineCard
import app.theme.Dimens
import androidx.compose.material3.SnackbarData

object DialogComposables {

    val content: @Composable (SnackbarData) -> Unit = { data ->
        WineCard(
            modifier = Modifier.padding(Dimens.dp16),
            body = data.visuals.message,
            onClick = { data.dismiss() }
        )
    }
}
