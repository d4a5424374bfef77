/*
 * Extensions that turn restaurant records into map positions, address and distance text, and open
 * or closed flags. They also parse bracketed ID lists and external references, and build
 * wine-dinner and PDF-menu web addresses from string resources. Open and closed checks ask the
 * restaurant's calendars, passing an advance-order flag read from its supported time modes.
 * Nothing keeps state between calls.
 */
package com.normerio.domain.logic

import android.content.Context
import com.normerio.domain.model.BaseAddress
import com.normerio.domain.model.CompactRestaurant
import com.normerio.domain.model.Config
import com.normerio.domain.model.DeliveryMode
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.toDeliveryMode
import com.google.android.gms.maps.model.LatLng
import resources.StringResIds
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import kotlin.math.abs

private const val CARRABBAS_BRAND = "carrabbas"
private const val OUTBACK_BRAND = "outback"
private const val BONEFISH_BRAND = "bonefishgrill"

fun defineBrand(): String = OUTBACK_BRAND

/**
 * Falls back to CENTER_US when either coordinate is null, so the map always gets a position.
 */
fun CompactRestaurant.getLatLng() = when {
    latitude == null -> CENTER_US
    else -> latitude?.toDouble()?.let { lat ->
        longitude?.toDouble()?.let { lng -> LatLng(lat, lng) }
    } ?: CENTER_US
}

fun CompactRestaurant.getAddress(ctx: Context): String =
    ctx.getString(
        StringResIds.location_address,
        streetAddress,
        city,
        state,
        zip,
    )

fun Restaurant.getBaseAddress(): BaseAddress = BaseAddress(
    name,
    streetAddress,
    city,
    state,
    zip,
    ""
)

fun CompactRestaurant.getHandoffDistance(ctx: Context) =
    distance?.let { ctx.getString(StringResIds.distance, it.toFloat().toString()) } ?: ""

fun CompactRestaurant.isStoreNameVisible() = !storeName.isNullOrBlank()

/**
 * True only when both curbside and pickup are unavailable; the pickup check ignores advance
 * orders.
 */
fun CompactRestaurant.isCurbsideUnavailable() =
    calendars.getHandOffHoursAndStatus(
        DeliveryMode.CURBSIDE,
        canDeliver = canDeliver,
        supportsAdvanceOrders = supportsAdvanceOrders(),
    ).isUnavailable &&
        calendars.getHandOffHoursAndStatus(
            DeliveryMode.PICKUP,
            supportsAdvanceOrders = false,
        ).isUnavailable

/**
 * A null restaurant or hand-off type hides the banner and a closed restaurant always shows it. An
 * open restaurant shows it when the chosen hand-off's hours are closed or unavailable.
 */
fun Restaurant?.isClosedBannerVisible(
    handOffType: HandOffType?,
) = if (this == null || handOffType == null) {
    false
} else if (isRestaurantOpen()) {
    calendars.getHandOffHoursAndStatus(
        handOffType.toDeliveryMode(),
        canDeliver,
        supportsAdvanceOrders(),
    ).let { it.isClosed || it.isUnavailable }
} else {
    true
}

/**
 * The receiver is an offset in whole hours; integer division truncates the device offset, so +5:30
 * counts as 5.
 */
fun Int.isDiffTimeZoneAsDevice(): Boolean = ZoneId.systemDefault().rules
    .getOffset(Instant.now()).totalSeconds / 3600 != this

// Open when available and at least one of curbside, pickup, delivery or business hours is open
fun Restaurant.isRestaurantOpen(): Boolean {
    val supportsAdvanceOrders = supportsAdvanceOrders()
    return isAvailable == true && (
        calendars?.isCurbsideOpen(supportsAdvanceOrders) == true ||
            calendars?.isPickupOpen(supportsAdvanceOrders) == true ||
            calendars?.isDeliveryOpen(supportsAdvanceOrders) == true ||
            calendars?.isBusinessOpen() == true
        )
}

fun Restaurant.supportsAdvanceOrders(): Boolean =
    supportedTimeModes?.contains("advance") == true

fun CompactRestaurant.supportsAdvanceOrders(): Boolean =
    supportedTimeModes?.contains("advance") == true

/**
 * Strips everything but digits and commas, so "[12, 34]" becomes "12,34" and then [12, 34]; "[]"
 * or an empty string gives an empty array.
 */
fun String.toVendorIDList() = if (this != "[]" && this != "") replace("([^0-9,])".toRegex(), "").split(",").map { it.toLong() }.toLongArray() else longArrayOf()

/**
 * Same cleanup but keeps underscores and returns strings, so "[7_12, 34]" gives ["7_12", "34"].
 */
fun String.toExtRefList() = if (this != "[]" && this != "") replace("([^0-9,_])".toRegex(), "").split(",") else null

// An ext ref is either "unit" or "concept_unit"
fun String.toUnitIdByExtRef() = split("_").let { if (it.size == 1) it[0] else it[1] }

fun String.toConceptIdByExtRef() = split("_").let { if (it.size == 1) "1" else it[0] }

/**
 * Left-pads to four digits, so "45" becomes "0045"; longer IDs pass through unchanged.
 */
fun String.toIDOlo() = if (this.length < 4) this.padStart(4, '0') else this

/**
 * Only the first "7_" is replaced, so "7_12" becomes "cig12".
 */
fun String.convertExtRefToCig(): String {
    return this.replaceFirst("7_", "cig")
}

fun buildWineDinnerUrl(
    context: Context,
    alternateUrl: Config?,
    extRef: String?,
): String {
    var url = context.getString(StringResIds.wine_dinners_url)
    // Without a Config the result is an empty string, not the base URL; otherwise the campaign
    // path, venues (locationPrefix plus padded unit ID) and default_date are appended.
    if (alternateUrl != null) {
        with(alternateUrl) {
            val unitIDOlo = extRef?.toUnitIdByExtRef()?.toIDOlo()
            url =
                StringBuilder(url).append("/$campaignName").append("?venues=").append(locationPrefix)
                    .append(unitIDOlo).append("&default_date=").append(defaultDate).toString()
        }
    } else {
        url = ""
    }
    return url
}

/**
 * Joins the base site, the brand from defineBrand, ".com/search?q=" and the address as given.
 */
fun buildPdfMenuUrl(context: Context, restaurantAddress: String): String {
    var url = context.getString(StringResIds.pdf_menu_base_site_url)
    url += defineBrand() + ".com"
    url += "/search?q="
    url += restaurantAddress
    return url
}

// When not currently open, ordering is allowed if now is closer to the start of the day than to its end,
// or if the span from midnight to noon is shorter than the time left until midnight
fun canOrderNow(isCurrentlyOpen: Boolean?): Boolean {
    if (isCurrentlyOpen == true) return true
    val now = LocalDateTime.now()
    val startOfDay = LocalDate.now().atTime(LocalTime.MIN)
    val halfOfDay = LocalDate.now().atTime(LocalTime.NOON)
    val endOfDay = LocalDate.now().plusDays(1).atTime(LocalTime.MIN)
    val startToNow = Duration.between(now, startOfDay).toMillis()
    val endToNow = Duration.between(now, endOfDay).toMillis()
    val halfToStart = Duration.between(startOfDay, halfOfDay).toMillis()

    // At 09:00 startToNow is -9h and endToNow 15h, so ordering is allowed; at 15:00 it is 15 vs 9
    // and 12 vs 9, so neither holds.
    return abs(startToNow) < abs(endToNow) || abs(halfToStart) < abs(endToNow)
}

private const val EXT_REF_REGEX = "([^0-9,_])"
private const val VENDOR_REGEX = "([^0-9,])"
val CENTER_US = LatLng(39.8097343, -98.5556198)
