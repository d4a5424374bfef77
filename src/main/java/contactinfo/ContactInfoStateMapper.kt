/*
 * Builds a ContactInfoState from a ContactInfoViewModel. Flows from the view model's getters are
 * passed in as they are. Each action method is wrapped in a lambda that calls back into the same
 * view model instance.
 */
package contactinfo

import com.normerio.ui.compose.ui.contactinfo.ContactInfoViewModel

/**
 * Both the class and mapState are open, so a subclass can override how the state is built.
 */
open class ContactInfoStateMapper {

    /**
     * Each call creates a new ContactInfoState whose flows are the objects the getters return at
     * that moment.
     */
    open fun mapState(source: ContactInfoViewModel): ContactInfoState {
        // Arguments are positional, so each lands in the constructor parameter at the same index.
        // Reordering either list silently rewires parameters of matching type. The lambdas defer
        // their calls, so reservationExpiresAt asks getRemainingLockTime afresh every time it is
        // invoked.
        return ContactInfoState(
            source.getSubmitEnabledFlow(),
            source.getUnavailableFlow(),
            source.getHasSelectedOptionFlow(),
            source.getCheckboxListFlow(),
            source.getFirstNameFlow(),
            source.getLastNameFlowState(),
            source.getPhoneFlow(),
            source.getEmailFlow(),
            source.getFirstNameValidationFlow(),
            source.getLastNameValidationFlow(),
            source.getPhoneValidationFlow(),
            source.getEmailValidationFlow(),
            { source.validateFirstName() },
            { source.validateLastName() },
            { source.validatePhone() },
            { source.validateEmail() },
            { source.onPhoneChanged(it) },
            { source.onFirstNameChanged(it) },
            { source.onEmailChanged(it) },
            { source.onLastNameChanged(it) },
            { source.getRemainingLockTime() },
            { source.startLogin() },
            { source.onSignUpClick() },
            { source.onContinueAsGuest() },
            { source.onSubmitReservation() },
            { source.navigateToContinue() },
            { source.navigateToWebUrl(it) },
            { source.emitCountdownExpired() },
            source.getMailingListCheckedFlow(),
            source.getShowBannerFlow()
        )
    }
}
