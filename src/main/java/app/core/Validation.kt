/*
 * Turns a condition into a ValidationResult, attaching the given message only when false.
 */
package app.core

fun Boolean.validate(errorWhenInvalid: String): ValidationResult =
    if (this) {
        ValidationResult.Valid
    } else {
        ValidationResult.Invalid(errorWhenInvalid)
    }
