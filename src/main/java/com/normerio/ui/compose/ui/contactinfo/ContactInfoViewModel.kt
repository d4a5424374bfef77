package com.normerio.ui.compose.ui.contactinfo

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.bottomsheet.CheckboxItem
import app.bottomsheet.CheckboxListState
import com.normerio.R
import com.normerio.domain.logic.FieldValidation
import com.normerio.domain.logic.FieldValidationType
import com.normerio.domain.logic.currentUTCTime
import com.normerio.domain.logic.isEmailValid
import com.normerio.domain.logic.isNameValid
import com.normerio.domain.logic.isPhoneNumberValid
import com.normerio.domain.logic.isValidField
import com.normerio.domain.model.AuthDestinationType
import com.normerio.domain.model.ToastUiModel
import com.normerio.domain.model.UserProfileDetails
import com.normerio.infrastructure.AuthAction
import com.normerio.infrastructure.AuthEntryPoint
import com.normerio.infrastructure.AuthLabel
import com.normerio.infrastructure.AuthMethod
import com.normerio.manager.OpenTableManager
import com.normerio.manager.ReservationManager
import com.normerio.manager.DorveToManager
import com.normerio.network.bodyhelpers.RegisterInfoBody
import com.normerio.services.FirebaseService
import com.normerio.services.LoyaltyService
import app.navigation.NavEvent
import androidx.navigation.ActionOnlyNavDirections
import app.core.PreferenceDelegate
import app.core.isHandoffValid as isValidPhoneHandoff
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ContactInfoViewModel(
    app: Application,
    private val reservationManager: ReservationManager,
    private val firebaseService: FirebaseService,
    private val loyaltyService: LoyaltyService,
    private val openTableManager: OpenTableManager,
    private val dorveToManager: DorveToManager,
) : BaseViewModel(app) {

    private var guestFirstName by PreferenceDelegate(app.applicationContext, "firstName", "")
    private var guestLastName by PreferenceDelegate(app.applicationContext, "lastName", "")
    private var guestPhone by PreferenceDelegate(app.applicationContext, "phone", "")
    private var guestEmail by PreferenceDelegate(app.applicationContext, "email", "")

    /**
     * These are snapshots of the reservation manager's flags, refreshed only in
     * restoreSavedFields.
     */
    private val openTableFlow = MutableStateFlow(reservationManager.isOpenTableFlow)
    private val dorveToFlow = MutableStateFlow(reservationManager.isDorveToFlow)
    /**
     * This takes a snapshot of the manager's value. It is refreshed only by restoreSavedFields,
     * not by watching the source.
     */
    private val isReservationLockedInSr = MutableStateFlow(dorveToManager.isExternalSystemOpenTable.value)

    /**
     * Fields start from the values saved in preferences, so guest details stay across screens and
     * sessions.
     */
    private val firstName = MutableStateFlow(getSavedFirstName())
    private val lastName = MutableStateFlow(getSavedLastName())
    private val phone = MutableStateFlow(getSavedPhone())
    private val email = MutableStateFlow(getSavedEmail())
    private val firstNameValidation = MutableStateFlow(FieldValidation(FieldValidationType.VALID))
    private val lastNameValidation = MutableStateFlow(FieldValidation(FieldValidationType.VALID))
    private val phoneValidation = MutableStateFlow(FieldValidation(FieldValidationType.VALID))
    private val emailValidation = MutableStateFlow(FieldValidation(FieldValidationType.VALID))
    private val mailingListItemSelected = MutableStateFlow(false)
    private val termsItemSelected = MutableStateFlow(false)



    private val _firstName = firstName.asStateFlow()
    private val _lastName = lastName.asStateFlow()
    private val _phone = phone.asStateFlow()
    private val _email = email.asStateFlow()
    private val _firstNameValidation = firstNameValidation.asStateFlow()
    private val _lastNameValidation = lastNameValidation.asStateFlow()
    private val _phoneValidation = phoneValidation.asStateFlow()
    private val _emailValidation = emailValidation.asStateFlow()
    private val _mailingListChecked = mailingListItemSelected.map { it }.defaultState(initialValue = false)
    /**
     * The checkbox list is rebuilt every time dorveToFlow or either checkbox selection emits.
     * Item selection state is copied in when the list is built.
     */
    private val _checkboxList = combine(dorveToFlow, mailingListItemSelected, termsItemSelected) { isDorveToFlow, _, _ ->
        buildCheckboxItems(
            getBooleanResource(R.bool.mailing_list_show_checkbox) && isDorveToFlow.not() &&
                getBooleanResource(R.bool.terms_show_checkbox),
        )
    }.defaultState(initialValue = CheckboxListState(emptyList()))

    /** This [attribute] is responsible for emitting true when at least one [CheckboxItem] is selected.*/
    private val hasSelectedOption = _checkboxList.map { model ->
        model.items.any { it.isSelected }
    }.defaultState(initialValue = false)

    /** This [attribute] is responsible for emitting submit button enable mode when [openTableFlow] is true, or when
     * [dorveToFlow] and [isReservationLockedInSr] are both true.*/
    private val _isSubmitEnable = combine(
        openTableFlow, dorveToFlow, isReservationLockedInSr,
    ) { isOpenTableFlow, isDorveTo, isExternalSys -> isOpenTableFlow || (isDorveTo && isExternalSys) }.defaultState(initialValue = false)

    /** This [attribute] is responsible for emitting true when neither [openTableFlow] nor a special reservation
     * locked in an external OpenTable system applies.*/
    private val _isUnavailable = combine(openTableFlow, dorveToFlow, isReservationLockedInSr) { openTable, dorveTo, isExternalSys ->
        openTable.not() && (dorveTo && isExternalSys).not()
    }.defaultState(initialValue = false)

    /** This [attribute] is responsible for emitting true when [_isUnavailable] is false and [openTableFlow] or
     * [dorveToFlow] is true
     *
     * @return Boolean
     */
    private val _showBanner = combine(openTableFlow,
        dorveToFlow, _isUnavailable) { openTableFlow, srFlow, isUnavailable ->
        !isUnavailable && (openTableFlow || srFlow)
    }.defaultState(initialValue = false)

    /** This [attribute] is responsible for emitting the SharedFlow values [ContactInfoViewModel.Event] for navigate
     * after onContinueAsGuest/onSubmitReservation, authorization and countdown expiry.*/
    private val _eventChannel: SharedFlow<Event> = MutableSharedFlow()

    /** This [sealed class] Event contains the events emitted to the contact info screen */
    sealed class Event {
        data class UserProfileDetailsEvent(val userDetails: UserProfileDetails) : Event()
        data object CountDownExpiredEvent : Event()
        data class UserAuthorizationEvent(val isAuthorized: Boolean) : Event()
    }

    var mailingListChecked: Boolean
        get() = mailingListItemSelected.value
        set(value) {
            mailingListItemSelected.value = value
        }

    var termsItemIsChecked: Boolean
        get() = termsItemSelected.value
        set(value) {
            termsItemSelected.value = value
        }

    /** This [function][emitCountdownExpired] is responsible for emitting [ContactInfoViewModel.Event.CountDownExpiredEvent] when a CountDown ends.
     * @return Job
     */
    fun emitCountdownExpired(): Job = viewModelScope.launch {
        getEventFlow().emitValue(Event.CountDownExpiredEvent)
    }

    fun sendViewDestinationAnalytics() {
        analyticsManager.viewDestinationEvent(reservationManager.run {
            appRepository.getContactInfoScreen(isDorveToFlow, isReservationFlow, isWaitlistFlow, isOpenTableFlow)
        })
    }

    /**
     * Returns the time left on the current table lock as a clock value, so 150 seconds remaining
     * reads as 00:02:30. The OpenTable lock is used when openTableFlow is set, otherwise the
     * special reservation lock.
     */
    fun getRemainingLockTime(): LocalTime {
        // The local wall-clock time is shifted to UTC so it can be compared with the lock's
        // expiresAt, which is treated here as a UTC LocalDateTime.
        val nowUtc = LocalDateTime.now()
            .atZone(ZoneId.systemDefault())
            .withZoneSameInstant(ZoneOffset.UTC)
            .toLocalDateTime()

        val lockExpiry = if (openTableFlow.value) {
            openTableManager.lockAvailability.value?.expiresAt
        } else {
            dorveToManager.lockAvailability.value?.expiresAt
        }

        val secondsUntilExpiry = lockExpiry?.let { Duration.between(nowUtc, it).seconds.coerceAtLeast(0) } ?: 0L

        // LocalTime.ofSecondOfDay only accepts 0 to 86399, so the remaining time must be under one
        // day. A lock past expiry or not loaded reads as zero.
        return LocalTime.ofSecondOfDay(secondsUntilExpiry)
    }


    /**
     * Emits profile details with current values collected from firstName, lastName, email, and phone fields.
     */
    fun emitProfileSaved() = viewModelScope.launch {
        // The phone number is reduced to its digits, so "(555) 123-4567" is sent as "5551234567".
        // Names and email are sent unchanged.
        getEventFlow().emitValue(Event.UserProfileDetailsEvent(
            UserProfileDetails(getFirstNameFlow().value,
                getLastNameFlowState().value,
                getEmailFlow().value,
                getPhoneFlow().value.filter { it.isDigit() },
            ),
        ))
    }

    /**
     * Generic helper for confirming field and form validation.
     */
    private fun validateAllFields(): Boolean {
        // Each field's validation state is written before the combined result is computed, so
        // every invalid field shows its error, not only the first one. These checks carry no error
        // message, unlike the single-field validate functions.
        firstNameValidation.value = isValidField(_firstName.value.isNameValid())
        lastNameValidation.value = isValidField(_lastName.value.isNameValid())
        // The phone must pass both the format check and the handoff check.
        phoneValidation.value = isValidField(
            phone.value.isPhoneNumberValid() && isValidPhoneHandoff(phone.value),
        )
        emailValidation.value = isValidField(_email.value.isEmailValid())
        val isValid = listOf(
            firstNameValidation.value,
            lastNameValidation.value,
            phoneValidation.value,
            emailValidation.value,
        )
        if (isValid.isEmpty()) return true
        return isValid.all { it.isValid() }
    }

    /**
     * When a user attempts to submit the reservation form on the Contact info screen, a
     * RESERVATION_SUBMIT_CONTACT_INFO event should track.
     */
    fun sendContactAnalytics() {
        // Only the first matching flow is reported. OpenTable submissions are reported separately
        // by sendOpenTableSubmitAnalytics.
        when {
            reservationManager.isDorveToFlow -> {
                // DorveTo
                val reservation = dorveToManager.stagingDorveTo.value
                // The restaurant id becomes the string "null" when no compact restaurant is
                // loaded.
                analyticsManager.dorveToContactSubmitted(dorveToManager.compactRestaurant.value?.id.toString(), reservation.unitId,"TWS")
            }
            reservationManager.isReservationFlow -> {
                // Reservation
                analyticsManager.reservationSubmitContactInfo(extRef = reservationManager.extRef.value, storeId = reservationManager.compactRestaurant.value?.id.toString(), method = "TWS")
            }
            reservationManager.isWaitlistFlow -> {
                // Waitlist
                analyticsManager.reservationSubmitContactInfo(eventCategory = "get on the list", extRef = reservationManager.extRef.value, storeId = reservationManager.compactRestaurant.value?.id.toString(), method = "TWS")
            }
        }
    }

    fun sendOpenTableSubmitAnalytics() {
        if (reservationManager.isOpenTableFlow){
            analyticsManager.reservationSubmitContactInfo(extRef = openTableManager.stagingReservation.value.compactRestaurant?.extRef, storeId = openTableManager.stagingReservation.value.compactRestaurant?.id.toString(), method = "OpenTable")
        }
    }

    /**
     * Save the new email to its pref and backing state.
     */
    fun onEmailChanged(email: String) {
        this.email.value = email
        setEmailPref(email)
    }

    /**
     * If a user is autofilling contact information, and they have autofill enabled, it should post on the fields.
     */
    fun onUserProfileLoaded(userProfile: UserProfileDetails) {
        firstName.value = userProfile.firstName
        lastName.value = userProfile.lastName
        phone.value = userProfile.phoneNumber
        email.value = userProfile.email

        // Preferences are updated as well, so a later restoreSavedFields shows the loaded profile.
        setFirstNamePref(userProfile.firstName)
        setLastNamePref(userProfile.lastName)
        setPhonePref(userProfile.phoneNumber)
        setEmailPref(userProfile.email)
    }

    /**
     * Save the new firstName to its pref and backing state.
     */
    fun onFirstNameChanged(firstName: String) {
        this.firstName.value = firstName
        setFirstNamePref(firstName)
    }

    fun navigateToContinue() {
        // Special reservations go to destination two. All other flows go to destination one.
        val action = if (dorveToFlow.value) {
            ContactInfoFragmentDirections.actionDestinationTwo()
        } else {
            ContactInfoFragmentDirections.actionDestinationOne()
        }
        emitNavigationEvent(NavEvent.Directions(action))
    }

    /**
     * Save the new lastName to its pref and backing state.
     */
    fun onLastNameChanged(lastName: String) {
        this.lastName.value = lastName
        setLastNamePref(lastName)
    }

    /**
     * Save the new phone to its pref and backing state.
     */
    fun onPhoneChanged(phoneNumber: String) {
        // Input longer than 10 characters is dropped without an error, so both the field and the
        // saved preference keep their last value of at most 10 characters.
        if (phoneNumber.length <= 10) {
            phone.value = phoneNumber
            setPhonePref(phoneNumber)
        }
    }

    fun submitSignUpNative() {
        nativeAuthAnalytics.signUpClickEvent(AuthAction.NATIVE_FLOW, AuthEntryPoint.CONTACT_INFO)
        // Navigate to Sign up only if Form validation is true
        if (validateFormWithToast()) {
            // The sign-up screen receives the phone exactly as typed, unlike the digits-only value
            // built by buildUserProfileDetails.
            emitNavigationEvent(NavEvent.Directions(ContactInfoFragmentDirections.actionSignUp(
                UserProfileDetails(_firstName.value, _lastName.value, _email.value, _phone.value),
            )))
        }
    }

    fun submitSignUpWebView() {
        nativeAuthAnalytics.signUpClickEvent(AuthAction.WEB_VIEW, AuthEntryPoint.CONTACT_INFO)
        // Loading is hidden on both success and failure. On failure, the error is logged only when
        // success is false.
        normerioController.startSignUp(
            onSuccess = {
                nativeAuthAnalytics.signUpEvent(AuthAction.WEB_VIEW, AuthMethod.CONTACT_INFO)
                brazeService.signUpSuccessEvent()
                onAuthorizationSuccess()
                navigateAfterSubmit()
                hideLoading()
            },
            onFailure = { success, errorMessage ->
                if (!success) nativeAuthAnalytics.signUpErrorEvent(errorMessage, AuthMethod.SIGN_UP, AuthLabel.WEB_VIEW.value)
                hideLoading()
            },

        )
    }

    /** Reset Field Validation with initial values*/
    fun resetValidation() {
        // This also clears both checkbox selections, not just the field errors.
        lastNameValidation.value = FieldValidation(FieldValidationType.VALID)
        firstNameValidation.value = FieldValidation(FieldValidationType.VALID)
        phoneValidation.value = FieldValidation(FieldValidationType.VALID)
        emailValidation.value = FieldValidation(FieldValidationType.VALID)
        mailingListItemSelected.value = false
        termsItemSelected.value = false
    }

    /**
     * Only the in-memory fields are cleared. The saved preferences keep their values.
     */
    fun clearFields() {
        firstName.value = ""
        lastName.value = ""
        phone.value = ""
        email.value = ""
    }

    /**
     * app_id must be a numeric string, or toInt throws. The email is also used as the evergage
     * user id.
     */
    fun buildRegisterInfoBody() = RegisterInfoBody(
        brandConceptId = context.getString(R.string.mailing_list_number).toInt(),
        source = context.getString(R.string.mailing_list_text),
        firstName = firstName.value,
        lastName = lastName.value,
        emailAddressText = email.value,
        homePhoneNumberText = phone.value,
        emailToSend = email.value,
        optInDateTime = currentUTCTime(),
    )

    fun startLoginWithAuth() {
        // The success steps run in this order: record the sign-up, clear the fields and emit
        // authorization, navigate, then hide loading.
        launchLoginOnResult(
            onWebViewSuccess = {
                brazeService.signUpSuccessEvent()
                nativeAuthAnalytics.loginEvent(AuthAction.WEB_VIEW, AuthMethod.CONTACT_INFO)
                onAuthorizationSuccess()
                navigateAfterSubmit()
                hideLoading()
            },
            onWebViewFailure = { success, errorMessage ->
                if (!success) nativeAuthAnalytics.loginErrorEvent(errorMessage, AuthMethod.SIGN_UP, AuthLabel.WEB_VIEW.value)
                hideLoading()
            },
            destinationType = AuthDestinationType.CONTACT_INFO_FRAGMENT,
            directions = ContactInfoFragmentDirections.actionSignIn(true),
            entryPoint = AuthEntryPoint.CONTACT_INFO,
        )
    }

    /**
     * As in emitProfileSaved, only the digits of the phone number are kept.
     */
    fun buildUserProfileDetails() = UserProfileDetails(
        firstName.value,
        lastName.value,
        email.value,
        phone.value.filter { it.isDigit() },
    )

    /** This [function][buildCheckboxItems] is responsible for creating an existing list or creating a single item
     * depending on the paramBoolean & settings the click event.*/
    private fun buildCheckboxItems(hasCheckBoxList: Boolean): CheckboxListState {
        // This reads the current values of both flows at build time, while _checkboxList does not
        // rebuild when isReservationLockedInSr emits.
        val isExternalOpenTableSr = dorveToFlow.value && isReservationLockedInSr.value
        // A full list is built only when both the mailing list and terms checkboxes are enabled by
        // resources and this is not a special reservation. A special reservation locked in an
        // external OpenTable system gets just the OpenTable terms box. Any other case shows the
        // plain terms box, or nothing when the terms checkbox is turned off.
        return if (hasCheckBoxList) {
            buildCheckboxList()
        } else if (isExternalOpenTableSr) {
            singleCheckboxList(
                isSelected = termsItemSelected.value,
                onClick = { termsItemSelected.value = it },
                isRequired = false,
                isAnnotatedString = true,
                isOpenTableCheckbox = true,
            )
        } else {
            if (getBooleanResource(R.bool.terms_show_checkbox)) {
                singleCheckboxList(
                    text = getStringResource(R.string.terms_check_box),
                )
            } else {
                CheckboxListState(emptyList())
            }
        }
    }

    /** This [function][buildCheckboxList] is responsible for creating a checkbox list displayed on the reservation form.*/
    private fun buildCheckboxList(): CheckboxListState {
        val checkBoxItem = CheckboxItem(getStringResource(R.string.mailing_list_check_box), isSelected = mailingListItemSelected.value, isRequired = true, onClick = { isChecked ->
            mailingListChecked = isChecked
        })

        val termsCheckBoxItem = CheckboxItem(
            isSelected =  termsItemSelected.value,
            isRequired = false,
            onClick = { isChecked -> termsItemIsChecked = isChecked},
            isAnnotatedString = true,
            isOpenTableCheckbox = true,
        )
        return CheckboxListState(listOf(checkBoxItem, termsCheckBoxItem))
    }

    /** This [function][singleCheckboxList] is responsible for returning a state with a single checkbox,
     * bound to the terms selection by default.*/
    private fun singleCheckboxList(
        text: String? = null,
        isSelected: Boolean = termsItemSelected.value,
        onClick: (Boolean) -> Unit = { termsItemSelected.value = it },
        isRequired: Boolean = false,
        isAnnotatedString: Boolean = false,
        isOpenTableCheckbox: Boolean = false,
    ): CheckboxListState {
        return CheckboxListState(listOf(CheckboxItem(
            text = text,
            isAnnotatedString = isAnnotatedString,
            isSelected = isSelected,
            isRequired = isRequired,
            onClick = onClick,
            isOpenTableCheckbox = isOpenTableCheckbox,
        )))
    }

    fun navigateToDestination(destinationId: Int) {
        emitNavigationEvent(NavEvent.Directions(ActionOnlyNavDirections(destinationId)))
    }

    fun navigateAfterSubmit() {
        // The first matching flow wins. Reservation and waitlist take priority over special
        // reservation, then checkout, then OpenTable. If none match, the app falls back to the
        // auth destination.
        when {
            reservationManager.isReservationFlow || reservationManager.isWaitlistFlow -> {
                navigateToDestination(R.id.action_contactInfoFragment_to_reservationFlowFragment)
            }
            dorveToFlow.value -> {
                navigateToDestination(R.id.action_contactInfoFragment_to_dorveToFlowFragment2)
            }
            reservationManager.isCheckoutFlow -> {
                navigateToDestination(R.id.action_contactInfoFragment_to_checkoutFragment)
            }
            openTableFlow.value -> {
                navigateToDestination(R.id.open_table_flow)
            }
            else -> navigateToAuthDestination()
        }
    }

    fun navigateToWebUrl(url: String) {
        emitNavigationEvent(NavEvent.Directions(ContactInfoFragmentDirections.generalWebViewFragmentAction(url)))
    }

    /**
     * Delicate: What happens when the user is on this screen and is allowed to continue as a guest
     * instead of signing up.
     */
    fun onContinueAsGuest() {
        nativeAuthAnalytics.continueAsGuestClickEvent(AuthEntryPoint.BOT_DETECTION_ERROR_PROMPT)
        // Continue as a guest only if Form validation is true
        if (validateFormWithToast()) {
            emitProfileSaved()
            sendContactAnalytics()
            clearFields()
            resetValidation()
            navigateAfterSubmit()
        }
    }

    /**
     * If the user selects on Submit Reservation on the Contact info screen and form validation is successful,
     * the guest is optionally saved, the reservation opt-in is updated and the user is navigated onwards.
     */
    fun onSubmitReservation() {
        // The guest is registered only when the mailing list checkbox is enabled by resources. The
        // opt-in is copied from the terms checkbox before resetValidation sets it back to false.
        if(validateFormWithToast()) {
            // This reads the same resource flag that controls whether the mailing list checkbox is
            // shown.
            if (context.resources.getBoolean(R.bool.mailing_list_show_checkbox)) {
                saveGuestUser()
            }
            emitProfileSaved()
            sendOpenTableSubmitAnalytics()
            updateReservationOptIn()
            clearFields()
            resetValidation()
            navigateAfterSubmit()
        }
    }

    fun startLogin() {
        startLoginWithAuth()
    }

    fun onSignUpClick() {
        // A remote flag chooses between the web view and native sign-up.
        if (firebaseService.isWebViewSignUp) {
            submitSignUpWebView()
        } else {
            submitSignUpNative()
        }
    }

    private fun validateFormWithToast(): Boolean {
        return validateAllFields().also { validationPassed ->
            if (!validationPassed) {
                normerioController.showToast(ToastUiModel(getStringResource(R.string.message_must_fill_all_fields), getStringResource(R.string.title_validation_issue), true))
            }
        }
    }

    /**
     * Clears the form fields and emits a successful [Event.UserAuthorizationEvent].
     */
    fun onAuthorizationSuccess() =
        viewModelScope.launch {
            clearFields()
            getEventFlow().emitValue(Event.UserAuthorizationEvent(true))
        }

    fun updateReservationOptIn() {
        // The staged OpenTable reservation is replaced by a copy whose isOptedIn matches the terms
        // checkbox.
        openTableManager.updateReservation((openTableManager.stagingReservation.value.copy(receivePromotions = termsItemIsChecked)))
    }

    /** This [function][saveGuestUser] is responsible for register a user in [LoyaltyService].*/
    fun saveGuestUser() {
        // The two loyalty calls run one after the other on the IO dispatcher. The request bodies
        // are built first, from what the fields hold before the submit clears them.
        val registerInfo = buildRegisterInfoBody()
        val profile = buildUserProfileDetails()
        viewModelScope.launch(dispatcherProvider.io) {
            loyaltyService.mailingListSignup(registerInfo)
            loyaltyService.registerGuestUser(profile, context.resources.getString(R.string.payment_method))
        }
    }

    fun getCheckboxListFlow(): StateFlow<CheckboxListState> {
        return _checkboxList
    }

    fun getEmailFlow(): StateFlow<String>{
        return _email
    }

    fun getPhoneFlow(): StateFlow<String>{
        return _phone
    }

    fun getMailingListCheckedFlow(): StateFlow<Boolean> {
        return _mailingListChecked
    }

    fun getLastNameFlowState(): StateFlow<String> {
        return _lastName
    }

    fun getFirstNameFlow(): StateFlow<String> {
        return _firstName
    }

    /** This [function][restoreSavedFields] is responsible for setting the saved values once the EditText loses focus.*/
    fun restoreSavedFields() {
        // Fields are reloaded from preferences. After clearFields, this brings back the last saved
        // values, because clearFields does not touch preferences.
        firstName.value = getSavedFirstName()
        lastName.value = getSavedLastName()
        phone.value = getSavedPhone()
        email.value = getSavedEmail()

        openTableFlow.value = reservationManager.isOpenTableFlow
        dorveToFlow.value = reservationManager.isDorveToFlow
        isReservationLockedInSr.value = dorveToManager.isExternalSystemOpenTable.value
    }

    private fun setEmailPref(email: String) {
        guestEmail = email
    }

    private fun setFirstNamePref(firstName: String) {
        guestFirstName = firstName
    }

    private fun setLastNamePref(lastName: String) {
        guestLastName = lastName
    }

    private fun setPhonePref(phone: String) {
        guestPhone = phone
    }

    private fun getSavedFirstName(): String {
        return guestFirstName
    }

    private fun getSavedLastName(): String {
        return guestLastName
    }

    private fun getSavedPhone(): String {
        return guestPhone
    }

    private fun getSavedEmail(): String {
        return guestEmail
    }

    fun getSubmitEnabledFlow(): StateFlow<Boolean> {
        return _isSubmitEnable
    }

    fun getUnavailableFlow(): StateFlow<Boolean> {
        return _isUnavailable
    }

    fun getShowBannerFlow(): StateFlow<Boolean> {
        return _showBanner
    }

    fun getHasSelectedOptionFlow(): StateFlow<Boolean> {
        return hasSelectedOption
    }
    fun getEventFlow(): SharedFlow<Event> {
        return _eventChannel
    }

    fun getEmailValidationFlow(): StateFlow<FieldValidation> {
        return _emailValidation
    }

    fun getFirstNameValidationFlow(): StateFlow<FieldValidation> {
        return _firstNameValidation
    }

    fun getLastNameValidationFlow(): StateFlow<FieldValidation> {
        return _lastNameValidation
    }

    fun getPhoneValidationFlow(): StateFlow<FieldValidation> {
        return _phoneValidation
    }

    /**
     * Each validate function updates that field's error state with its own message and returns the
     * raw result.
     */
    fun validateEmail(): Boolean {
        val isValid = _email.value.isEmailValid()
        emailValidation.value = isValidField(isValid, getStringResource(R.string.email_format_error_msg))
        return isValid
    }

    fun validateFirstName(): Boolean {
        val isValid = _firstName.value.isNameValid()
        firstNameValidation.value = isValidField(isValid, getStringResource(R.string.field_cannot_be_empty_msg))
        return isValid
    }

    fun validateLastName(): Boolean {
        val isValid = _lastName.value.isNameValid()
        lastNameValidation.value = isValidField(isValid, getStringResource(R.string.empty_last_name_error_msg))
        return isValid
    }

    fun validatePhone(): Boolean {
        val isValid = _phone.value.isPhoneNumberValid() && isValidPhoneHandoff(_phone.value)
        phoneValidation.value = isValidField(isValid, getStringResource(R.string.phone_number_error))
        return isValid
    }
}
