/*
 * Converts values between two piecewise-linear scales given as paired sample arrays, in either
 * direction, by binary-searching the source array and interpolating against the matching target
 * entry. The sign is stripped before the lookup and reapplied after it, so negative inputs mirror
 * positive ones. Below the first sample it interpolates from the origin, and beyond the last
 * sample it extends the last pair's ratio. Equality, hashing and the text form all work on array
 * contents.
 */
package app.fontscale

import kotlin.math.abs
import kotlin.math.sign

class FontScaleConverter(
    fromSp: FloatArray,
    toDp: FloatArray,
) : FontScaler {
    private val fromSpValues: FloatArray = fromSp
    private val toDpValues: FloatArray = toDp

    companion object LinearInterpolator {
        private fun interpolateScaled(scaledValue: Float, sourceScaleFactors: FloatArray, targetScaleFactors: FloatArray): Float {
            var result: Float
            val absValue = abs(scaledValue)
            val sign = sign(scaledValue)
            // binarySearch expects the source array sorted ascending; it returns the index on an
            // exact match, otherwise -(insertionPoint + 1).
            val i = sourceScaleFactors.binarySearch(absValue)
            if (i >= 0) {
                result = targetScaleFactors[i]
            } else {
                // For example, with fromSp [10, 20] and input 15, i is -2, so insertionIndex is 1
                // and j is 0, and the value is bracketed by samples 0 and 1.
                val insertionIndex = -(i + 1)
                val j = insertionIndex - 1 // Bounding sourceScaleFactor index
                // Example: with fromSp [10, 20], toDp [15, 30] and input 25, i is -3,
                // insertionIndex is 2 and j is 1, so the result is 25 * (30 / 20) = 37.5.
                if (j >= sourceScaleFactors.size - 1) {
                    // Beyond the last point: scale by the ratio of the last pair
                    val sourceScaleFactor = sourceScaleFactors[sourceScaleFactors.size - 1]
                    val targetScaleFactor = targetScaleFactors[sourceScaleFactors.size - 1]
                    // A zero last source sample would make the ratio a division by zero, so 0 is
                    // returned instead.
                    if (sourceScaleFactor == 0f) {
                        return 0f
                    }
                    // Uses the signed input directly and returns early, so the sign step at the
                    // end is not applied a second time.
                    return scaledValue * (targetScaleFactor / sourceScaleFactor)
                } else {
                    // j == -1 means the input lies below the first sample, so the lower bound is
                    // taken as the origin (0, 0).
                    result = if (j == -1) {
                        val targetScaleFactor = targetScaleFactors[0]
                        val sourceScaleFactor = sourceScaleFactors[0]
                        Interpolation.lerp(0f, targetScaleFactor, 0f, sourceScaleFactor, absValue)
                    } else {
                        val sourceScaleFactorLower = sourceScaleFactors[j]
                        val targetScaleFactorLower = targetScaleFactors[j]
                        val sourceScaleFactorUpper = sourceScaleFactors[insertionIndex]
                        val targetScaleFactorUpper = targetScaleFactors[insertionIndex]
                        Interpolation.lerp(
                            targetScaleFactorLower,
                            targetScaleFactorUpper,
                            sourceScaleFactorLower,
                            sourceScaleFactorUpper,
                            absValue
                        )
                    }
                }
            }
            // sign(0) is 0, so an input of zero always maps to zero.
            return sign * result
        }
    }

    /** Converts spValue to dp using linear interpolation between scale factor elements. */
    override fun convertSpToDp(spValue: Float): Float {
        return LinearInterpolator.interpolateScaled(spValue, fromSpValues, toDpValues)
    }

    /** Converts dpValue to sp using linear interpolation between scale factor elements. */
    override fun convertDpToSp(dpValue: Float): Float {
        // Swaps the roles of the arrays, so toDpValues must also be ascending for this direction.
        return LinearInterpolator.interpolateScaled(dpValue, toDpValues, fromSpValues)
    }

    init {
        // A non-empty array is required because the lookup reads index 0 and index size - 1
        // unguarded.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) { "Array lengths must match and be nonzero" }
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> {
            true
        }
        other == null -> {
            false
        }
        other !is FontScaleConverter -> {
            false
        }
        else -> {
            (fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues))
        }
    }

    override fun hashCode(): Int {
        // Built from content hashes so that it agrees with the content-based equals.
        return fromSpValues.contentHashCode() * 31 + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, toDpValues=${toDpValues.contentToString()}}"
    }
}
