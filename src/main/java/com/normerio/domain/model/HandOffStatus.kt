/*
 * Handoff states, each paired with a readable label in value.
 */
package com.normerio.domain.model

enum class HandOffStatus(val value: String) {
    OPEN("Open"),
    ORDER_AHEAD("Order ahead"),
    CLOSING_SOON("Closing soon"),
    CLOSED("Closed"),
    UNAVAILABLE("Unavailable"),
    CLOSED_FOR_DINE_IN("Closed for dine-in");
}
