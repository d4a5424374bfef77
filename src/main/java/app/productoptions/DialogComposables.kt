package app.productoptions

import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bottomsheet.WineCard
import app.theme.Dimens
import dialog.DialogController

object DialogComposables {

    /**
     * Renders the controller's message in a WineCard; tapping learn more dismisses the dialog
     * rather than navigating anywhere.
     */
    val content: @Composable (DialogController) -> Unit = { data ->
        WineCard(
            modifier = Modifier.i(Dimens.dp16),
            message = data.details.message,
            onLearnMoreClicked = { data.dismiss() }
        )
    }
}
