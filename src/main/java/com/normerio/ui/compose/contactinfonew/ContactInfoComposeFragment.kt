/*
 * Renders a contact-details form (first name, last name, phone, email) inside a fragment and
 * connects it to a view model that is shared across the activity. A state object built from that
 * view model supplies the field values, validation flows, enabled flags and change callbacks that
 * the Compose tree reads and calls. Outcomes from the view model are sent back to the parent
 * through fragment results. Bot-detection events arrive either by observing the view model or
 * through a fragment-result listener, and both paths end in an alert dialog whose buttons call
 * back into the view model.
 */
package com.normerio.ui.compose.contactinfonew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import base.BaseFragment
import colors.AppColors
import com.normerio.R
import com.normerio.domain.logic.Bundle
import com.normerio.domain.model.UserProfileDetails
import com.normerio.domain.model.auth.AuthBotDetectionEvent
import common.FooterDivider
import common.collectWithLifecycle
import common.hideKeyboardOnTap
import contactinfo.ContactInfoState
import contactinfo.ContactInfoStateFactory
import contactinfo.ContactInfoViewModel
import dialogs.showAlertDialog
import dimens.Dimens
import footer.ContinueFooter
import forms.ButtonStyle
import forms.FormButton
import forms.FormTextField
import observers.BotDetectionObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ContactInfoComposeFragment : BaseFragment() {
    /**
     * Scoped to the hosting activity through Koin, so other fragments in the same activity see the
     * same instance and its data.
     */
    private val viewModel: ContactInfoViewModel by activityViewModel()

    /**
     * Built on first read, which happens during the first composition in onCreateView, and then
     * reused for the fragment's lifetime, so every recomposition reads the same flows and
     * callbacks.
     */
    private val state by lazy {
        ContactInfoStateFactory().create(viewModel = viewModel)
    }

    /**
     * The fragment's view is a bare ComposeView, so all layout comes from the composables below
     * rather than from an XML layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ContactInfoScreen(state = state)
            }
        }
    }

    @Composable
    fun ContactInfoScreen(state: ContactInfoState) {
        Surface(
            modifier = Modifier.hideKeyboardOnTap(LocalFocusManager.current),
            color = Color.Transparent,
        ) {
            // Test tags below are exposed as resource ids for UI automation
            Column(modifier = Modifier.semantics { testTagsAsResourceId = true }.fillMaxWidth()) {
                // A weight of 1f lets the scrolling form take all the height left over once the
                // bottom button has been measured, which keeps that button pinned to the bottom.
                FormsContactInfo(
                    state = state,
                    modifier = Modifier.weight(1f),
                )
                BottomContinue(state = state)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pushes any profile passed in the arguments into the view model before the observers
        // below are attached.
        restoreUserProfile()

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and are
        // added again if the view is recreated.
        viewModel.botDetectionEvents()
            .observe(viewLifecycleOwner, BotDetectionObserver(this@ContactInfoComposeFragment))

        // Each profile the view model emits is sent to the parent as a parcelable under
        // "user_profile" in the "user_profile_result" result.
        viewModel.userProfileDetails().observe(viewLifecycleOwner) {
            setFragmentResult("user_profile_result", Bundle {
                putParcelable(
                    "user_profile",
                    it
                )
            })
        }

        // The authorization flag is wrapped in a bundle under "authorization" and delivered as
        // "user_authorization_result".
        viewModel.authorizationResult().observe(viewLifecycleOwner) {
            Bundle {
                putBoolean("authorization", it)
            }.also {
                setFragmentResult("user_authorization_result", it)
            }
        }
    }

    /**
     * Does nothing if the arguments are missing, cannot be read into a UserProfileBundle, or hold
     * no details, so the view model keeps whatever profile it already has.
     */
    private fun restoreUserProfile() {
        arguments?.let {
            UserProfileBundle.read(it)?.let { bundle ->
                val details: UserProfileDetails? = bundle.details()
                details?.let {
                    viewModel.setUserProfile(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, not with the view, so a result sent while the view is being
        // recreated is still received.
        setFragmentResultListener("bot_detection_result") { _, bundle ->
            val botEvent = bundle.getParcelable<AuthBotDetectionEvent>("bot_detection")
            // A missing or unparcelable event gives null here, and showBotDetection then returns
            // without showing anything.
            showBotDetection(botEvent)
        }
    }

    @Composable
    private fun BottomContinue(state: ContactInfoState) {
        Column(verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
            FooterDivider(AppColors.divider)
            // Secondary-styled button labelled with the cancel string; whether it is enabled
            // follows continueButtonEnabled, which is a separate flag from the footer's
            // continueEnabled.
            FormButton(
                modifier =
                    Modifier
                        .padding(Dimens.paddingLarge)
                        .testTag(":id/inputEmail_signUp"),
                enabled = state.continueButtonEnabled,
                text = stringResource(id = R.string.cta_cancel),
                style = ButtonStyle.Secondary,
            )
        }
    }

    @Composable
    private fun FormsContactInfo(
        state: ContactInfoState,
        modifier: Modifier = Modifier,
    ) {
        // This is the fragment's own lifecycle, not the view lifecycle, and every
        // collectWithLifecycle call below uses it.
        val lifecycle = lifecycle

        // Each validation result is read twice in its field: once for the error text and once
        // inside the validator lambda.
        val firstNameValidation = state.firstNameValidation.collectWithLifecycle(lifecycle)
        val lastNameValidation = state.lastNameValidation.collectWithLifecycle(lifecycle)
        val phoneValidation = state.phoneValidation.collectWithLifecycle(lifecycle)
        val emailValidation = state.emailValidation.collectWithLifecycle(lifecycle)
        // The padding comes before verticalScroll, so it stays fixed outside the scrolling area.
        // The IME inset is applied to the scrolling content, which adds room below it while the
        // keyboard is open so the lower fields can be scrolled into view.
        Column(
            modifier = modifier
                .padding(start = Dimens.paddingLarge, top = Dimens.paddingLarge, end = Dimens.paddingLarge)
                .verticalScroll(rememberScrollState())
                .windowInsetsPadding(WindowInsets.ime),
        ) {
            FormTextField(
                modifier =
                    Modifier
                        .testTag(":id/inputFirstName_signUp"),
                value = state.firstName.collectWithLifecycle(lifecycle),
                onValueChange = state.onFirstNameChange,
                label = stringResource(R.string.label_first_name),
                error = firstNameValidation.messageOrEmpty(),
                validator = { firstNameValidation.isValid() },
                keyboardType = KeyboardType.Text,
                enabled = state.firstNameEnabled,
                placeholder = stringResource(R.string.placeholder_first_name),
            )
            Spacer(Modifier.padding(bottom = Dimens.spacingSmall))
            FormTextField(
                modifier =
                    Modifier
                        .testTag(":id/inputLastName_signUp"),
                value = state.lastName.collectWithLifecycle(lifecycle),
                onValueChange = state.onLastNameChange,
                label = stringResource(R.string.label_last_name),
                error = lastNameValidation.messageOrEmpty(),
                validator = { lastNameValidation.isValid() },
                keyboardType = KeyboardType.Text,
                enabled = state.lastNameEnabled,
                placeholder = stringResource(R.string.placeholder_last_name),
            )
            Spacer(Modifier.padding(bottom = Dimens.spacingSmall))
            // Unlike the other fields, the change callback is wrapped in a lambda. isPhoneNumber
            // together with a numeric keyboard sets this field up for phone input.
            FormTextField(
                modifier =
                    Modifier
                        .testTag(":id/inputPhoneNumber_signUp"),
                value = state.phoneNumber.collectWithLifecycle(lifecycle),
                onValueChange = { state.onPhoneNumberChange(it) },
                label = stringResource(R.string.label_phone),
                error = phoneValidation.messageOrEmpty(),
                validator = { phoneValidation.isValid() },
                isPhoneNumber = true,
                keyboardType = KeyboardType.Number,
                enabled = state.phoneNumberEnabled,
                placeholder = stringResource(R.string.placeholder_phone),
            )
            Spacer(Modifier.padding(bottom = Dimens.spacingSmall))
            // As the last field, it uses ImeAction.Done instead of the default action.
            FormTextField(
                modifier =
                    Modifier
                        .testTag(":id/inputEmail_signUp"),
                value = state.email.collectWithLifecycle(lifecycle),
                onValueChange = state.onEmailChange,
                label = stringResource(R.string.label_email),
                error = emailValidation.messageOrEmpty(),
                validator = { emailValidation.isValid() },
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
                enabled = state.emailEnabled,
                placeholder = stringResource(R.string.placeholder_email),
            )
            Spacer(Modifier.padding(bottom = Dimens.spacingLarge))
            // Merging descendants lets accessibility services treat the footer as a single
            // element.
            ContinueFooter(
                modifier = Modifier
                    .padding(bottom = Dimens.paddingLarge)
                    .semantics(mergeDescendants = true) { },
                onContinue = state.onContinue,
                enabled = state.continueEnabled,
            )
        }
    }

    /**
     * A null event, as can come from the fragment-result path, is ignored.
     */
    private fun showBotDetection(authBotDetectionEvent: AuthBotDetectionEvent?) {
        if (authBotDetectionEvent == null) return

        // These generic titles and messages are used for every event except AuthSignInEvent, which
        // replaces both with sign-in wording.
        var title = requireContext().getString(R.string.error_title)
        var message = requireContext().getString(R.string.sso_error_message)
        if (authBotDetectionEvent is AuthBotDetectionEvent.AuthSignInEvent) {
            title = requireContext().getString(R.string.error_sign_in_title)
            message = requireContext().getString(R.string.sso_error_login_message)
        }

        // Both buttons call back into the view model. The positive button runs the same type check
        // again, so a sign-in event triggers onBotDetectionSignIn and any other event triggers
        // onBotDetectionSignUp.
        showAlertDialog(
            context = requireContext(),
            positiveText = requireContext().getString(R.string.cta_continue),
            title = title,
            message = message,
            onPositiveClick = {
                if (authBotDetectionEvent is AuthBotDetectionEvent.AuthSignInEvent) {
                    viewModel.onBotDetectionSignIn()
                } else {
                    viewModel.onBotDetectionSignUp()
                }
            },
            negativeText = requireContext().getString(R.string.cta_cancel),
            onNegativeClick = {
                viewModel.onBotDetectionDismiss()
            },
            cancelable = true,
        )
    }


    /**
     * The view model is scoped to the activity and outlives this fragment, so it is told
     * explicitly when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.onViewDestroyed()
    }
}
