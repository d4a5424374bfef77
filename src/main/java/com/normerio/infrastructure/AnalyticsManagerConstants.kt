/*
 * Fixed screen-name strings shared within the infrastructure module.
 */
package com.normerio.infrastructure

internal const val SIGN_IN_MODAL = "Sign In Modal"
internal const val CONFIRMATION_DETAILS = "Confirmation Details"
