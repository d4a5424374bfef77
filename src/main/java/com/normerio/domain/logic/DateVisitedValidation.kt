/*
 * Possible results of validating a visit date: valid, bad format, out-of-range period, future
 * date, or user under 18.
 */
package com.normerio.domain.logic

sealed class DateVisitedValidation {
    data object Valid : DateVisitedValidation()

    data object InvalidFormat : DateVisitedValidation()

    data object TimePeriodError : DateVisitedValidation()

    data object FutureError : DateVisitedValidation()

    data object UserUnder18 : DateVisitedValidation()
}
