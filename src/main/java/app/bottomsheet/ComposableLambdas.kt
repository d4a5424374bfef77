package app.bottomsheet

import androidx.compose.material3.SliderState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * Holds shared composable lambdas taking a SliderState receiver argument, reused so that each use
 * gets the same instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ComposableLambdas {
    val primaryLambda: @Composable (SliderState) -> Unit = {
        drawIcon()
    }

    val secondaryLambda: @Composable (SliderState) -> Unit = {
        drawGradientTrack()
    }
}
