/*
 * Holds a composable lambda that simply renders the imported showcase sample.
 */
package app.devtools

import androidx.compose.runtime.Composable
import app.showcase.Sample as iconSample

object PreviewContent {

    val content: @Composable () -> Unit = {
        iconSample()
    }
}
