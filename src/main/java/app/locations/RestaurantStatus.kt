/*
 * Six restaurant status constants, from CLOSED through ADVANCE_UNSUPPORTED, in declared order.
 */
package app.locations

enum class RestaurantStatus {
    CLOSED,
    UNAVAILABLE,
    OPEN, PRIVATE,
    RESERVATION_UNSUPPORTED,
    ADVANCE_UNSUPPORTED
}
