/*
 * Immutable description of a box with a given width, height and vertical alignment reserved inside
 * text; construction rejects unspecified sizes, and equality, hashing and toString cover all three
 * fields.
 */
package ui.text

import androidx.compose.ui.unit.TextUnit
import ui.text.internal.throwIllegalArgumentException

class Placeholder(
    val width: TextUnit,
    val height: TextUnit,
    val placeholderVerticalAlign: PlaceholderVerticalAlign
) {
    /**
     * Sizes must be concrete TextUnits; throwIllegalArgumentException aborts construction when
     * either one is Unspecified.
     */
    init {
        if (width.isUnspecified) {
            throwIllegalArgumentException("width cannot be TextUnit.Unspecified")
        }
        if (height.isUnspecified) {
            throwIllegalArgumentException("height cannot be TextUnit.Unspecified")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Placeholder) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (placeholderVerticalAlign != other.placeholderVerticalAlign) {
            return false
        }

        return true
    }

    /**
     * Combines the same three fields that equals compares, using the usual 31 multiplier, so equal
     * placeholders hash equally.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + placeholderVerticalAlign.hashCode()
        return result
    }

    override fun toString(): String {
        return "Placeholder(" +
                "width=$width, " +
                "height=$height, " +
                "placeholderVerticalAlign=$placeholderVerticalAlign" +
                ')'
    }

}
