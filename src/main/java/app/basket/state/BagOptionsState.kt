/*
 * Models the three states of basket time options: a list of times, awaiting input, or closed for
 * today.
 */
package app.basket.state

import java.time.LocalDateTime

sealed class BagOptionsState {
    data class Options(val times: List<LocalDateTime?>) : BagOptionsState()
    data object AwaitingOptions : BagOptionsState()
    data object ClosedToday : BagOptionsState()
}
