/*
 * Derives scheduling and address text from a CompactRestaurant and builds one from a Restaurant,
 * using only the fields each holds.
 */
package com.normerio.domain.model

import com.normerio.domain.logic.getDefaultCalendar
import com.normerio.domain.logic.isOpenNow

/**
 * Returns 0 when the default calendar reports open now, else 1; a null restaurant or calendar list
 * passes null on to isOpenNow, whose result decides.
 */
fun CompactRestaurant?.dayWhenColdSchedule(): Long {
    val calendar = this
        ?.calendars
        ?.getDefaultCalendar()
    return if (calendar.isOpenNow()) 0 else 1
}


fun CompactRestaurant.isValidAddressAndStoreName(): Boolean {
    return !streetAddress.isNullOrEmpty() && !storeName.isNullOrEmpty()
}

/**
 * Two-line address; null fields appear as the text null through string templates.
 */
fun CompactRestaurant.toAddressComplete(): String {
    return "$streetAddress\n$city, $state $zip"
}

/**
 * Same fields as the two-line form, joined on one line with commas.
 */
fun CompactRestaurant.toAddressCompleteInLine(): String {
    return "$streetAddress, $city, $state $zip"
}

/**
 * Copies Restaurant fields one to one, renaming name to storeName and supportsOnlineOrdering to
 * hasOnlineOrderingSupport; the other four values come from parameters, so callers passing none
 * get waitlisting on and the rest off.
 */
fun Restaurant.toCompactRestaurant(
    supportsWaitListing: Boolean = true,
    supportsWineDinning: Boolean = false,
    alternateUrl: Config? = null,
    isPrivateRestaurant: Boolean = false
): CompactRestaurant {
    return CompactRestaurant(
        id = id,
        streetAddress = streetAddress,
        supportedTimeModes = supportedTimeModes,
        latitude = latitude,
        longitude = longitude,
        state = state,
        city = city,
        zip = zip,
        telephone = telephone,
        isCurrentlyOpen = isCurrentlyOpen,
        isAvailable = isAvailable,
        storeName = name,
        distance = distance,
        canDeliver = canDeliver,
        canPickup = canPickup,
        supportsCurbside = supportsCurbside,
        extRef = extRef,
        calendars = calendars,
        specialInstructionsMaxLength = specialInstructionsMaxLength,
        utcOffSet = utcOffSet,
        isReservationSupported = supportsWaitListing,
        isWineDinnerSupported = supportsWineDinning,
        isAlternateUrl = alternateUrl,
        isPrivateRestaurant = isPrivateRestaurant,
        hasOnlineOrderingSupport = supportsOnlineOrdering
    )
}
