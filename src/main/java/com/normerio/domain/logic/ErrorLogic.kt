/*
 * Shared fallback error message texts used across the domain layer.
 */
package com.normerio.domain.logic

const val GENERAL_ERROR_MESSAGE = "An unknown error has occurred."

const val NULL_RESPONSE = "Null response body"
