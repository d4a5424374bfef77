package app.bottomsheet

import androidx.compose.material3.SliderState as C0_2
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * Holds shared composable lambdas taking a C0_2 receiver argument, reused so that each use gets
 * the same instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ComposableLambdas {
    val primaryLambda: @Composable (C0_2) -> Unit = {
        drawIcon()
    }

    val secondaryLambda: @Composable (C0_2) -> Unit = {
        drawGradientTrack()
    }
}
