/*
 * Formats Float prices with the default locale; whole values lose decimals, e.g. 5.0 gives "5",
 * 5.5 gives "5.50".
 */
package com.normerio.domain.model

import java.util.Locale

internal fun Float.formatPriceAnalytics(): String {
    return String.format(Locale.getDefault(), "%.2f", this)
}

internal fun Float.formatPriceFloat(): String {
    return if (this.toInt().toFloat() == this) {
        this.toInt().toString()
    } else {
        String.format(Locale.getDefault(), "%.2f", this)
    }
}
