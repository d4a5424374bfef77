/*
 * Turns what a restaurant offers, and a placed order, into handoff choices plus the text, icons
 * and times the order screens show. Most methods accept a null order or handoff and return an
 * empty string instead of failing. Labels come from HandOffTypeLabels and the delivery-location
 * check comes from PlaceAddressHelper. The methods hold no state and can be called in any order.
 */
package handoff

import android.content.Context
import com.normerio.R
import com.normerio.domain.logic.AnalyticsLogic
import com.normerio.domain.logic.readyDateToDateTime
import com.normerio.domain.logic.toLocalTimeString
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.HandOffType
import io.radar.sdk.model.RadarAddress
import places.PlaceAddressHelper
import resources.StringResIds

/**
 * Picks the handoff type a new basket starts with from what the restaurant offers.
 */
object HandOffTypeResolver {
    /**
     * Pickup where the restaurant offers it, else curbside where it is offered and enabled, else
     * delivery.
     */
    fun resolve(canPickup: Boolean, supportsCurbside: Boolean, curbsideEnabled: Boolean): HandOffType = when {
        // The branch order settles ties, so a restaurant offering both pickup and curbside starts
        // with pickup. Curbside needs both flags; supportsCurbside true with curbsideEnabled false
        // falls through to delivery.
        canPickup -> HandOffType.PICKUP
        supportsCurbside && curbsideEnabled -> HandOffType.CURBSIDE
        else -> HandOffType.DELIVERY
    }

    /** The handoff an order was placed with. */
    fun getHandoffInfo(order: RecentOrder?): HandOffType? = order?.deliverymode

    /** The name of a handoff, or nothing for an order without one. */
    fun getHandoffType(context: Context, mode: HandOffType?): String =
        mode?.let { HandOffTypeLabels.getLabel(context, it) }.orEmpty()

    /**
     * Where an order is handed over: for delivery the street (in full with city and zip code),
     * else the restaurant that makes it.
     */
    fun computeAddress(order: RecentOrder?, handoff: HandOffType?, context: Context, detailed: Boolean): String =
        if (handoff == HandOffType.DELIVERY) order?.deliveryAddress?.let {
            // With detailed true, deliveryAddressFormat is filled with street, city and zip code;
            // with false, only the street is returned. A delivery order with no deliveryAddress
            // yields an empty string, not the vendor name.
            if (detailed) context.getString(StringResIds.deliveryAddressFormat, it.streetAddress, it.city, it.zipcode)
            else it.streetAddress
        }.orEmpty()
        else order?.vendorName.orEmpty()

    /** The icon of an order's handoff: a bike for delivery, a bag for the others. */
    fun getDeliveryModeIcon(mode: HandOffType?, context: Context): Int =
        if (mode == HandOffType.DELIVERY) R.drawable.bike else R.drawable.bag_2

    /**
     * A null order gives a null status, which getOrderStatusText then treats like any unknown
     * status.
     */
    fun resolveOrderStatus(recentOrder: RecentOrder?): String? = recentOrder?.let { AnalyticsLogic.resolveOrderStatus(it) }

    /**
     * Only these three status keys have text; any other status, including null, finds no entry, so
     * the card's first line is empty.
     */
    private val statusTexts = mapOf("received" to R.string.order_confirmation_received,
        "prep" to R.string.order_confirmation_prep, "complete" to R.string.order_confirmation_complete)

    /** The first line of an order card is its status in words, the second the restaurant that makes it. */
    fun getOrderStatusText(recentOrder: RecentOrder?, status: String?, context: Context, secondary: Boolean): String =
        if (secondary) recentOrder?.vendorName.orEmpty() else statusTexts[status]?.let(context::getString).orEmpty()

    /** The handoff screen's confirm button for the handoff a restaurant gives. */
    fun describe(type: HandOffType, context: Context): String =
        context.getString(R.string.handoff_continue, HandOffTypeLabels.getLabel(context, type))

    /** A searched place can take a delivery when it is a street address with a house number. */
    fun isValidLocation(address: RadarAddress?): Boolean = PlaceAddressHelper.isInDeliveryArea(address)

    /**
     * Same result as getHandoffInfo, but requires a non-null order.
     */
    fun resolveHandOff(order: RecentOrder): HandOffType? = order.deliverymode

    /** When a placed order is ready (or arrives, for delivery); the description spells out the handoff too. */
    fun formatReadyTime(order: RecentOrder, handoff: HandOffType?, context: Context, description: Boolean): String {
        // readyTime is checked only for null; the time itself comes from readyDateToDateTime on
        // the whole order. With description true and DELIVERY, the result is the delivery label, a
        // space, then the time. A null handoff gives the time alone.
        val time = order.readyTime?.let { order.readyDateToDateTime().toLocalTimeString() }.orEmpty()
        return if (description && handoff != null) "${HandOffTypeLabels.getLabel(context, handoff)} $time" else time
    }
}
