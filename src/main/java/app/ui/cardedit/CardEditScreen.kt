/*
 * Composable screen that shows only a fixed text label.
 */
package app.ui.cardedit

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun CardEditScreen() {
    Text("CardEditScreen")
}
