/*
 * Gathers what a contact-information screen reads and triggers. StateFlow values carry the form
 * fields, their validation results and the checkbox and visibility flags. Function-typed fields
 * carry the edit, validation, sign-in, reservation and navigation actions. Consumers collect the
 * flows for display and invoke the lambdas on user input. The class itself holds no logic beyond
 * storing these references.
 */
package contactinfo

import app.bottomsheet.CheckboxListState

import com.normerio.domain.logic.FieldValidation

import java.time.LocalTime

import kotlinx.coroutines.flow.StateFlow

/**
 * Because this is a data class, its equality, hashCode and copy compare and reuse the flow and
 * lambda references, not the values the flows currently hold.
 */
data class ContactInfoState(
    val hasCountDownAndCheckBox: StateFlow<Boolean>,
    val isBrareZaCardVisible: StateFlow<Boolean>,
    val hasRequiredCheckbox: StateFlow<Boolean>,
    val checkBoxList: StateFlow<CheckboxListState>,
    val firstName: StateFlow<String>,
    val lastName: StateFlow<String>,
    val phoneNumber: StateFlow<String>,
    val email: StateFlow<String>,
    val inputFirstNameValidator: StateFlow<FieldValidation>,
    val inputLastNameValidator: StateFlow<FieldValidation>,
    val inputPhoneNumberValidator: StateFlow<FieldValidation>,
    val inputEmailValidator: StateFlow<FieldValidation>,
    val onValidationFirstNameField: () -> Boolean,
    val onValidationLastNameField: () -> Boolean,
    val onValidationPhoneNumberField: () -> Boolean,
    val onValidationEmailField: () -> Boolean,
    val onValueChangedPhoneNumber: (String) -> Unit,
    val onValueChangedFirstName: (String) -> Unit,
    val onValueChangedEmail: (String) -> Unit,
    val onValueChangedLastName: (String) -> Unit,
    val reservationExpiresAt: () -> LocalTime,
    val onSignInClicked: () -> Unit,
    val onSignUpClicked: () -> Unit,
    val onContinueAsGuestClicked: () -> Unit,
    val onMakeReservationClicked: () -> Unit,
    val onBackButtonClicked: () -> Unit,
    val onNavigateWebSite: (String) -> Unit,
    val showTimeOverDialog: () -> Unit,
    val isButtonEnabled: StateFlow<Boolean>,
    val hasMakeAReservationButton: StateFlow<Boolean>,
)
