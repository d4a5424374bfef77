/*
 * Preset tip rates stored as fractions, for example 0.18 for 18%, while CUSTOM carries zero.
 */
package com.normerio.domain.model

enum class TipPercentageType(val percent: Float) {
    PERCENT_15(0.15F),
    PERCENT_18(0.18F),
    PERCENT_20(0.20F),
    PERCENT_22(0.22F),
    CUSTOM(0F)
}
