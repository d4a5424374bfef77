/*
 * The two outcomes of a field check, read by FieldValidation.isValid.
 */
package com.normerio.domain.logic

enum class FieldValidationType {
    VALID, INVALID
}
