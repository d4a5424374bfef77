/*
 * Outcome of a check: one shared Valid instance, or Invalid carrying its message.
 */
package app.core

sealed class ValidationResult {
    object Valid : ValidationResult()
    data class Invalid(val errorMessage: String) : ValidationResult()
}
