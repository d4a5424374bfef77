package app.bottomsheet

import a0.C0_2
import androidx.compose.runtime.Composable

/**
 * Holds shared composable lambdas taking a C0_2 receiver argument, reused so that each use gets
 * the same instance.
 */
object ComposableLambdas {
    val primaryLambda: @Composable (C0_2) -> Unit = {
        drawIcon()
    }

    val secondaryLambda: @Composable (C0_2) -> Unit = {
        drawGradientTrack()
    }
}
