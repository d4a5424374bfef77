/*
 * Pairs a key of any type with the text shown for it.
 */
package com.normerio.domain.model.reservation

class FieldUiModel<T>(val key: T, val displayValue: String)
