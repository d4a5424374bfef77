/*
 * Possible results of validating a password, from empty to valid.
 */
package com.normerio.domain.logic

enum class PasswordValidationField {
    EMPTY,
    TOO_SHORT,
    MEETS_THREE_OF_FOUR_CRITERIA,
    VALID
}
