/*
 * Holds the mutable validity, focus and edit flags of one input field, starting out invalid,
 * unfocused, empty and untouched. Equality compares all five flags, so two states with the same
 * flags are equal.
 */
package cvv

import cardform.ValidationResult

class ValidationState(
    override var isValid: Boolean = false,
    override var isFocused: Boolean = false,
    override var isEmpty: Boolean = true,
    override var wasEdited: Boolean = false,
    override var wasFocused: Boolean = false
) : ValidationResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidationState) return false

        if (isValid != other.isValid) return false
        if (isFocused != other.isFocused) return false
        if (isEmpty != other.isEmpty) return false
        if (wasEdited != other.wasEdited) return false
        if (wasFocused != other.wasFocused) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds with the first flag, then multiplies by 31 before adding each next flag, so which
        // flag holds which value changes the result.
        var result = isValid.hashCode()
        result = 31 * result + isFocused.hashCode()
        result = 31 * result + isEmpty.hashCode()
        result = 31 * result + wasEdited.hashCode()
        result = 31 * result + wasFocused.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(ValidationState::class.java.name).append('(')
        val b: MutableList<String> = mutableListOf()
        b.add("isValid=$isValid")
        b.add("isFocused=$isFocused")
        b.add("isEmpty=$isEmpty")
        b.add("wasEdited=$wasEdited")
        b.add("wasFocused=$wasFocused")
        // joinTo appends the entries straight into sb, giving cvv.ValidationState(isValid=false,
        // isFocused=false, isEmpty=true, wasEdited=false, wasFocused=false) for a fresh state.
        b.joinTo(buffer = sb, separator = ", ")
        sb.append(')')
        return sb.toString()
    }
}
