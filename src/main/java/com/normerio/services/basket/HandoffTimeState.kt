package com.normerio.services.basket

/**
 * The three variants are distinct cases of the requested handoff time.
 */
sealed class HandoffTimeState {
    data object OrderAhead : HandoffTimeState()
    /**
     * fixed ASAP, with availableTime
     */
    data object PseudoAsap : HandoffTimeState()
    /**
     * immutable immediate ASAP
     */
    data object Asap : HandoffTimeState()
}
