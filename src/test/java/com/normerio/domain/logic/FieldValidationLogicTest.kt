/*
 * Checks the form-field validators, which are extension functions on nullable strings. Names,
 * emails and phone numbers answer true or false, while birth and visit dates answer a
 * DateVisitedValidation case. Every date case is built from LocalDate.now(), so the eighteen-year
 * and thirty-day boundaries stay exact on whatever day the tests run.
 */
package com.normerio.domain.logic

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class FieldValidationLogicTest {
    /**
     * Birth dates here use two-digit month and day, while the visit-date test uses single-digit
     * M/d, so both shapes get exercised.
     */
    private val mmddyyyy = DateTimeFormatter.ofPattern("MM/dd/yyyy")

    @Test
    fun namesAcceptLettersAndPunctuationButNotDigitsOrBlank() {
        assertTrue("Mary-Ann O'Neil".isNameValid())
        assertFalse("R2D2".isNameValid())
        assertFalse("".isNameValid())
        // A null receiver is refused with false rather than throwing.
        assertFalse(null.isNameValid())
    }

    @Test
    fun emailNeedsLocalPartAndDottedDomain() {
        assertTrue("ann.smith@example.com".isEmailValid())
        assertFalse("ann.smith@example".isEmailValid())
        assertFalse("ann smith@example.com".isEmailValid())
        assertFalse("@example.com".isEmailValid())
    }

    @Test
    fun phoneTakesTenDigitsWithOptionalSeparators() {
        assertTrue("(813) 555-0199".isPhoneNumberValid())
        assertTrue("8135550199".isPhoneNumberValid())
        assertFalse("555-0199".isPhoneNumberValid())
        assertFalse("813555019a".isPhoneNumberValid())
    }

    @Test
    fun birthDateMustBeEighteenYearsAgoOrEarlier() {
        val today = LocalDate.now()
        // A birth date exactly eighteen years back passes.
        assertEquals(DateVisitedValidation.Valid, today.minusYears(18).format(mmddyyyy).isBirthDateValid())
        // One day later is still under eighteen, which shows that the eighteenth birthday itself
        // is where the check starts to pass.
        assertEquals(DateVisitedValidation.UserUnder18, today.minusYears(18).plusDays(1).format(mmddyyyy).isBirthDateValid())
        // A year-first date is reported as a format error, not as an age error.
        assertEquals(DateVisitedValidation.InvalidFormat, "1990-01-31".isBirthDateValid())
    }

    @Test
    fun visitDateMustLieInTheLastThirtyDays() {
        val today = LocalDate.now()
        val md = DateTimeFormatter.ofPattern("M/d/yyyy")
        // Thirty days back is inside the window and thirty-one days back is outside it, so the
        // window includes its oldest day.
        assertEquals(DateVisitedValidation.Valid, today.minusDays(30).format(md).isDateValid())
        assertEquals(DateVisitedValidation.TimePeriodError, today.minusDays(31).format(md).isDateValid())
        // Tomorrow is reported as a future date, which is a separate case from falling outside the
        // window.
        assertEquals(DateVisitedValidation.FutureError, today.plusDays(1).format(md).isDateValid())
        // February 31 has the right shape but is not a real day, and it still comes back as a
        // format error.
        assertEquals(DateVisitedValidation.InvalidFormat, "2/31/2024".isDateValid())
        // A two-digit year is refused as a format error.
        assertEquals(DateVisitedValidation.InvalidFormat, "1/2/24".isDateValid())
    }
}
