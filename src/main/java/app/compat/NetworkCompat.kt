package app.compat

import android.net.NetworkRequest
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES

/**
 * From API 31 the request reports its capabilities directly. Older platforms probe each listed
 * value one by one, so a value missing from the list is never returned.
 */
fun NetworkRequest.capabilitiesCompat(): IntArray = if (VERSION.SDK_INT >= VERSION_CODES.S) {
    NetworkRequestApi31.capabilities(this)
} else {
    // NetworkCapabilities values, each checked against the request on older platforms
    val possibleCapabilities = intArrayOf(
        17, 5, 2, 10, 29, 19, 3, 32, 7, 4, 12, 23, 0, 33, 20, 11, 13, 18, 21, 15, 35, 34, 8, 1, 25, 14, 16,
        6, 9,
    )
    // The result follows the list's order, not the platform's.
    possibleCapabilities.filter { NetworkRequestChecks.hasCapability(this, it) }.toIntArray()
}

/**
 * Same split as capabilitiesCompat: a direct query on API 31 and later, probing of listed values
 * below that.
 */
fun NetworkRequest.transportTypesCompat(): IntArray = if (VERSION.SDK_INT >= VERSION_CODES.S) {
    NetworkRequestApi31.transportTypes(this)
} else {
    // NetworkCapabilities transport values, each checked against the request on older platforms
    val possibleTransportTypes = intArrayOf(
        2, 0, 3, 6, 9, 8, 4, 1, 5
    )
    possibleTransportTypes.filter { NetworkRequestChecks.hasTransport(this, it) }.toIntArray()
}
