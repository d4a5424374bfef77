/*
 * Gives a fixed ten-minute extra wait, the same for every handoff type passed.
 */
package handoff

import com.normerio.domain.model.HandOffType

/** Minutes an ASAP order may take beyond the restaurant's lead time, the top of the wait range the bag shows. */
object HandOffWaitTime {
    fun extraWaitTime(handOffType: HandOffType): Long = 10L
}
