package app.core

import android.content.Context
import com.normerio.R
import com.normerio.domain.logic.phoneNumberRegex

/** A contact number is valid when it reads as a ten-digit number, "(615) 555-0100" or "615.555.0100" alike. */
fun isPhoneValid(phone: String?): Boolean = phone?.trim()?.matches(phoneNumberRegex) == true

/**
 * The contact number's state for the bag's delivery form: no error while the number is being typed
 * or before the user has moved on to the address; after that an invalid number is reported.
 */
fun validatePhone(phone: String?, phoneFocused: Boolean?, context: Context, addressFocused: Boolean?): ValidationResult =
    if (phoneFocused == true || addressFocused != true) ValidationResult.Valid
    else isPhoneValid(phone).validate(context.getString(R.string.error_invalid_phone))
