/*
 * Grades a password against one rule and returns a PasswordValidationField: null or empty input
 * reports EMPTY before any rule runs, rule 0 checks length, and any other rule number gets the
 * three-of-four check.
 */
package com.normerio.domain.logic

private const val MIN_PASSWORD_LENGTH = 8

/**
 * Checks one password rule: 0 is the length rule, 1 is the rule that at least three of lower case,
 * upper case, digit and special character appear.
 */
fun validatePassword(password: String?, rule: Int): PasswordValidationField {
    val value = password.orEmpty()
    if (value.isEmpty()) return PasswordValidationField.EMPTY
    return when (rule) {
        0 -> if (value.length < MIN_PASSWORD_LENGTH) PasswordValidationField.TOO_SHORT else PasswordValidationField.VALID
        else -> {
            // Each test adds one when any character matches, so "abc12345" has lower case and
            // digit, counts 2 and fails, while "abc1234!" adds a special character for 3 and
            // passes.
            val kinds = listOf(value.any { it.isLowerCase() }, value.any { it.isUpperCase() },
                value.any { it.isDigit() }, value.any { !it.isLetterOrDigit() }).count { it }
            if (kinds >= 3) PasswordValidationField.VALID else PasswordValidationField.MEETS_THREE_OF_FOUR_CRITERIA
        }
    }
}
