/*
 * Checks user-entered text fields such as names, emails, phone numbers, share lists, card digits
 * and dates. The string checks return plain booleans, and isValidField wraps such a result in a
 * FieldValidation. The two date checks return DateVisitedValidation cases: birth dates are checked
 * against an 18-year minimum age, and visit dates against a 30-day window ending today.
 */
package com.normerio.domain.logic

import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalDateTime

const val VALID_YEARS_AGO = 18L
const val VALID_DAYS_AGO = 30L
val nameRegex = "^(\\b([a-zA-Z]*[a-zA-Z\\s.'&-.]+[ ]*))+\$".toRegex()
val emailAddressRegex = "^(([^<>()\\[\\]\\\\.,;:\\s@\\\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\\\"]+)*)|(\\\".+\\\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))\$".toRegex()
val phoneNumberRegex = "^\\(?([0-9]{3})\\)?[-. ]?([0-9]{3})[-. ]?([0-9]{4})\$".toRegex()
val shareEmailsRegex = "^([\\w-.]+@([\\w-]+\\.)+[\\w-]{2,4}[; ]*)+\$".toRegex()
val DATE_VISITED_DIVIDERS = arrayOf(2, 5)

/**
 * Any exception from parsing is reported as InvalidFormat, the same as a null date.
 */
fun String?.isBirthDateValid(): DateVisitedValidation {
    return try {
        val birthDate = this?.toLocalDate()

        when {

            birthDate == null -> DateVisitedValidation.InvalidFormat

            // A person born exactly 18 years before today is not after the cutoff, so that date
            // counts as Valid.
            birthDate.isAfter(
                LocalDate.now()
                    .minusYears(VALID_YEARS_AGO)
            ) -> DateVisitedValidation.UserUnder18
            else -> DateVisitedValidation.Valid
        }
    } catch (ex: Exception) {
        DateVisitedValidation.InvalidFormat
    }
}

fun String?.isDateValid(): DateVisitedValidation {
    // Expects month/day/year separated by "/"; parts after the third are ignored, and a missing or
    // non-numeric part returns InvalidFormat.
    val splits = (this ?: "")
        .split("/")

    val month = splits.getOrNull(INDEX_MONTH)?.toIntOrNull() ?: return DateVisitedValidation.InvalidFormat
    val day = splits.getOrNull(INDEX_DAY)?.toIntOrNull() ?: return DateVisitedValidation.InvalidFormat
    val year = splits.getOrNull(INDEX_YEAR)?.toIntOrNull() ?: return DateVisitedValidation.InvalidFormat

    val validMonth = month <= 12
    val validDay = day <= 31
    // The year is checked by its printed digit count, so "0999" parses to 999 and fails, and so
    // does a negative year.
    val validYear = year.toString().length == LAST_4_LENGTH

    return if (validMonth && validDay && validYear) {

        val now = LocalDateTime.now()
        //get rid of the hour and minute data
        val todayBegPeriod = LocalDateTime.of(now.year, now.monthValue, now.dayOfMonth, 0, 0)

        //get date at beginning of the day
        val inputDate = try {
            // The upper-bound checks above leave zero, negative and impossible dates such as 2/30
            // to be rejected here.
            LocalDateTime.of(year, month, day, 0, 0)
        } catch (e: DateTimeException) {
            return DateVisitedValidation.InvalidFormat
        }

        //valid dates are today 30 days ago
        val validEndPeriod = todayBegPeriod.minusDays(VALID_DAYS_AGO)
        // The window includes both ends: if today is June 30, May 31 is Valid, May 30 is a
        // TimePeriodError and July 1 is a FutureError.
        when {
            // date is in the future
            todayBegPeriod.isBefore(inputDate) -> DateVisitedValidation.FutureError

            //date is in valid range: today - 30 days
            inputDate.isEqual(validEndPeriod) || inputDate.isAfter(validEndPeriod) -> DateVisitedValidation.Valid

            // otherwise were outside valid range
            else -> DateVisitedValidation.TimePeriodError
        }
    } else {
        DateVisitedValidation.InvalidFormat
    }
}

/**
 * A valid result drops the message; only an invalid one carries it.
 */
fun isValidField(isValid: Boolean, message: String = "") =
    if (isValid) FieldValidation(FieldValidationType.VALID) else FieldValidation(
        FieldValidationType.INVALID,
        message
    )

fun String?.isNameValid() = !this.isNullOrEmpty() && nameRegex.matches(this)

fun String?.isEmailValid() = !this.isNullOrEmpty() && emailAddressRegex.matches(this)

fun String?.isPhoneNumberValid() = !this.isNullOrEmpty() && phoneNumberRegex.matches(this)

/**
 * Counts characters of any kind, not only digits.
 */
fun String?.isLastFourValid() = !this.isNullOrEmpty() && length == LAST_4_LENGTH

fun String?.isShareEmailsValid() = !this.isNullOrEmpty() && shareEmailsRegex.matches(this)

private const val INDEX_MONTH = 0

private const val INDEX_DAY = 1

private const val INDEX_YEAR = 2

private const val LAST_4_LENGTH = 4
