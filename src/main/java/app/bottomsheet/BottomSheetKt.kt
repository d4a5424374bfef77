package app.bottomsheet

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.accessibility.DeleteAccountContent
import app.theme.Dimens
import app.theme.TextStyles
import app.ui.colors.AppColors

/**
 * Renders nothing while visible is false. When it is true, it shows a modal sheet with a header, a
 * content area that can scroll, and a footer that holds the save button and the snackbar host.
 * Close calls onDismiss and save calls onHide, each only after its hide job ends. A back press
 * does not dismiss the sheet, because shouldDismissOnBackPress is false.
 */
@SuppressLint("ConfigurationScreenWidthHeight")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalSheet(
    modifier: Modifier = Modifier,
    title: String = "",
    snackbarHostState: SnackbarHostState,
    visible: Boolean = false,
    onDismiss: () -> Unit = {},
    onHide: () -> Unit = {},
    showClose: Boolean = true,
    saveEnabled: Boolean = true,
    allowHide: Boolean = false,
    content: @Composable () -> Unit = DialogSingletons.emptyDialogLambda
) {
    // skipPartiallyExpanded removes the half-open stop, so the sheet is either expanded or hidden.
    // confirmValueChange turns down any move to Hidden unless allowHide is true, and it accepts
    // every other target value.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { newState ->
            allowHide || newState != SheetValue.Hidden
        }
    )
    // This scope is tied to the composition, so a hide animation started by a button is cancelled
    // if ModalSheet leaves the composition.
    val scope = rememberCoroutineScope()
    // Read only for screenHeightDp, which sets the height cap on the content column below.
    val configuration = LocalConfiguration.current

    // sheetState and scope are remembered outside this branch, so they persist while visible is
    // false as long as ModalSheet stays composed.
    if (visible) {
        // onDismissRequest passes onDismiss straight through, without the animated hide that the
        // close button runs first.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            modifier = modifier,
            sheetState = sheetState,
            shape = RoundedCornerShape(Dimens.dp8),
            containerColor = Color.White,
            dragHandle = null,
            properties = ModalBottomSheetProperties(shouldDismissOnBackPress = false)
        ) {
            // Header: title and optional close button
            Row(
                modifier = Modifier
                    .padding(
                        start = Dimens.contentPadding,
                        top = Dimens.contentPadding,
                        end = Dimens.endPadding
                    )
                    .fillMaxWidth()
                    .semantics { heading() }
                    .testTag("id/bottomSheetTitle"),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title the row width left over after the close icon, so a
                // long title wraps instead of pushing the icon out of the row.
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(bottom = Dimens.dp8)
                        .weight(1f)
                        .semantics { heading() }
                        .testTag("id/productTitle"),
                    style = TextStyles.textStyle3
                )

                // When showClose is false, the header holds only the title.
                if (showClose) {
                    // The click does not call onDismiss itself; it first launches the hide
                    // animation and calls onDismiss when that job ends.
                    iconButton(
                        modifier = Modifier
                            .padding(bottom = Dimens.dp8)
                            .testTag("id/closeBottom"),
                        icon = painterResource(2131230999),
                        tint = AppColors.getIconTint(),
                        onClick = { hideThenRun(scope, sheetState, onDismiss) },
                        contentDescription = stringResource(2132017432)
                    )
                }
            }
            // Sheet content, scrollable and capped at 70% of the screen height
            Column(
                modifier = Modifier
                    .heightIn(max = (configuration.screenHeightDp * 0.7).dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // With a screen 800 dp high, the cap is 800 × 0.7 = 560 dp. Content taller than
                // that scrolls inside this column, and the footer below stays in place.
                content()
            }

            // Bottom area: save button and snackbar host
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // This is composed first inside the Box, so the save button and snackbar host,
                // which are composed after it, draw on top of it.
                DeleteAccountContent(
                    dividerColor = AppColors.getCardColor()
                )

                // Save button: hides the sheet, then calls onHide
                styledButton(
                    modifier = Modifier
                        .padding(Dimens.contentPadding)
                        .testTag("id/saveButton"),
                    onClick = {
                        hideThenRunOnSave(scope, sheetState, onHide)
                    },
                    text = stringResource(2132018346),
                    enabled = saveEnabled,
                    buttonType = ButtonType.Primary
                )

                // This is declared last in the Box, so where they overlap, a snackbar shown
                // through snackbarHostState draws above the save button.
                SnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.fillMaxWidth(),
                    snackbar = DialogSingletons.dismissibleDialogLambda
                )
            }
        }
    }
}

/* ------------------------------- Helpers ------------------------------- */

/** Animate to hide, then invoke [onDismiss] callback once hidden. */
@OptIn(ExperimentalMaterial3Api::class)
private fun hideThenRun(
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    // invokeOnCompletion fires once the launched job ends, whether hide() returned, threw or was
    // cancelled, so onDismiss runs in all three cases.
    scope.launch { sheetState.hide() }.invokeOnCompletion { runAfterHide(onDismiss, it) }
}

private inline fun runAfterHide(onDismiss: () -> Unit, it: Throwable?) {
    onDismiss()
}

/** Animate to hide, then invoke [onHide] callback once hidden. */
@OptIn(ExperimentalMaterial3Api::class)
private fun hideThenRunOnSave(
    scope: CoroutineScope,
    sheetState: SheetState,
    onHide: () -> Unit
) {
    // This follows the same order as the close path: onHide runs only when the hide job ends, in
    // whatever way it ends, so the save callback never runs before the animation stops.
    scope.launch { sheetState.hide() }.invokeOnCompletion { runAfterSave(onHide, it) }
}

private inline fun runAfterSave(onHide: () -> Unit, it: Throwable?) {
    onHide()
}
