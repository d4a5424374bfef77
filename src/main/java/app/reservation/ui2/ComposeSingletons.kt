/*
 * Holds one composable lambda that shows a disabled input field.
 */
package app.reservation.ui2

import androidx.compose.runtime.Composable
import app.bottomsheet.InputField

object ComposeSingletons {

    val composableLambda = @Composable {
        InputField(
            enabled = false,
        )
    }
}
