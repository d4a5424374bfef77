/*
 * Pairs a validity flag with a message that defaults to empty.
 */
package com.normerio.domain.logic

class FieldValidation(val valid: FieldValidationType, val message: String = "") {
    fun isValid() = valid == FieldValidationType.VALID
    fun messageOrEmpty() = message
}
