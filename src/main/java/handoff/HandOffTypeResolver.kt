package handoff

import com.normerio.domain.model.HandOffType

/**
 * Picks the handoff type a new basket starts with from what the restaurant offers.
 */
object HandOffTypeResolver {
    /**
     * Pickup where the restaurant offers it, else curbside where it is offered and enabled, else
     * delivery.
     */
    fun resolve(canPickup: Boolean, supportsCurbside: Boolean, curbsideEnabled: Boolean): HandOffType = when {
        canPickup -> HandOffType.PICKUP
        supportsCurbside && curbsideEnabled -> HandOffType.CURBSIDE
        else -> HandOffType.DELIVERY
    }
}
