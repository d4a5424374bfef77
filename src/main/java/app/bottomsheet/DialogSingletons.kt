/*
 * Supplies snackbar-host content that renders each SnackbarData as an error card showing the
 * snackbar's message. The card's dismiss action closes that snackbar. The object also holds an
 * empty lambda.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.Dimens

internal object DialogSingletons {
    private fun onDismiss(data: SnackbarData) {
        data.dismiss()
    }

    /**
     * remember(it) keeps one dismiss callback per SnackbarData. The card gets the same lambda
     * until a different snackbar arrives.
     */
    internal val dismissibleDialogLambda: @Composable (SnackbarData) -> Unit = {

        showErrorCard(

            Modifier.padding(Dimens.dp16),
            onDismiss = remember(it) { { onDismiss(it) } },
            message = it.visuals.message
        )

    }

    internal val emptyDialogLambda: @Composable () -> Unit = {}
}
