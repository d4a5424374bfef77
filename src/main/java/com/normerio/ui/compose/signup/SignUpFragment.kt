/*
 * Builds a sign-up screen in Compose inside a fragment. Every field value and validation result
 * comes from a form state built over an activity-scoped view model, and each edit and the submit
 * click go back through that state's callbacks. The layout is a scrolling form with error banners
 * and a footer, plus an illustrated button column kept below it. Once the view exists, the
 * fragment applies its launch arguments to the view model and forwards navigation events to a
 * NavigationObserver. It also republishes bot-detection and authorization results to its parent as
 * fragment results under fixed keys, and reports its own destruction to the view model.
 */
package com.normerio.ui.compose.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.fragment.app.setFragmentResult
import base.BaseFragment
import com.normerio.R
import com.normerio.domain.logic.Bundle
import common.IllustrationImage
import common.clearFocusOnTap
import common.collectWithLifecycle
import common.isKeyboardOpen
import common.showToast
import components.ButtonStyle
import components.FormTextField
import components.RaisedButton
import components.TextInvalid
import images.Illustration
import kotlinx.coroutines.launch
import navigation.NavigationObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import signup.SignUpFormState
import signup.SignUpFormStateFactory
import signup.SignUpViewModel
import text.BodySmallText
import text.PasswordRules
import theme.Spacing

class SignUpFragment : BaseFragment() {
    /**
     * activityViewModel scopes the view model to the host activity, so it outlives this fragment
     * and its views; this is why onDestroy has to notify it explicitly.
     */
    private val viewModel: SignUpViewModel by activityViewModel()

    /**
     * Lazy, so the factory first runs when setContent reads it; after that one form state serves
     * every recomposition and every recreated view of this fragment instance.
     */
    private val formState by lazy { SignUpFormStateFactory().create(viewModel) }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun SignUpScreen(state: SignUpFormState) {
        // The scroll state is created here, above both columns, so the button column outside the
        // scrolling area can scroll the form back to the top.
        val scrollState = rememberScrollState()
        val focusManager = LocalFocusManager.current
        Surface(
            modifier = Modifier.clearFocusOnTap(focusManager),
            color = Color.White
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics { testTagsAsResourceId = true }
            ) {
                // weight(1f) gives the scrolling column all the height the button column leaves,
                // so the button stays at the bottom while only the form scrolls.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .weight(1f)
                        .padding(Spacing.extraLarge)
                ) {
                    SignUpForm(state)
                    BodySmallText(
                        modifier = Modifier.padding(top = Spacing.smallMedium),
                        text = state.footerText,
                        color = state.footerTextColor
                    )
                }
                ButtonSignUpContinue(scrollState, state)
            }
        }
    }

    @Composable
    private fun SignUpForm(state: SignUpFormState) {

        // An empty string from either flow means there is no error, and its banner is not composed
        // at all.
        val nameError = state.firstErrorMessage.collectWithLifecycle(lifecycle)
        val phoneError = state.secondErrorMessage.collectWithLifecycle(lifecycle)
        // Shared by both messages, so only the first one placed is announced
        var isInvalidToastShown = false

        Column {
            // Toast announcement happens on placement, not on click. The guard flag is a plain
            // local that is not remembered, so it only holds within a single run of SignUpForm.
            if (nameError.isNotEmpty()) {
                TextInvalid(
                    modifier = Modifier
                        .padding(bottom = Spacing.smallMedium)
                        .testTag(":id/invalidFieldsMessage")
                        .onPlaced {
                            if (!isInvalidToastShown) {
                                isInvalidToastShown = true
                                showToast(view?.context, nameError)
                            }
                        },
                    text = nameError,
                    linkClick = state.onFirstErrorClick,
                    linkText = state.firstErrorLink.collectWithLifecycle(lifecycle),
                )
            }

            // Unlike the name banner, this one gets a fixed retry text and a close action instead
            // of a link.
            if (phoneError.isNotEmpty()) {
                TextInvalid(
                    modifier = Modifier
                        .padding(bottom = Spacing.smallMedium)
                        .testTag(":id/invalidFieldsMessage")
                        .onPlaced {
                            if (!isInvalidToastShown) {
                                isInvalidToastShown = true
                                showToast(view?.context, phoneError)
                            }
                        },
                    text = phoneError,
                    error = stringResource(R.string.invalid_try_again),
                    closeClick = state.onSecondErrorClick,
                )
            }

            // The isValid lambda collects the validation flow a second time rather than reusing
            // the value read for errorMessage; the other fields follow the same pattern.
            FormTextField(
                label = stringResource(R.string.signup_birth_date),
                value = state.birthDate.collectWithLifecycle(lifecycle),
                errorMessage = state.birthDateValidation.collectWithLifecycle(lifecycle).messageOrEmpty(),
                keyboardType = KeyboardType.Number,
                contentDescription = stringResource(R.string.content_description_birth_date),
                modifier = Modifier.testTag(":id/inputDate_signUp"),
                imeAction = ImeAction.Done,
                enabled = state.isBirthDateEnabled,
                onValueChange = { state.onBirthDateChange(it) },
                isValid = { state.birthDateValidation.collectWithLifecycle(lifecycle).isValid() },
                isDateInput = true,
                readOnly = false,
            )

            Spacer(Modifier.padding(top = Spacing.medium))

            FormTextField(
                modifier = Modifier.testTag(":id/inputPhoneNumber_signUp"),
                label = stringResource(R.string.signup_phone),
                value = state.phoneNumber.collectWithLifecycle(lifecycle),
                errorMessage = state.phoneNumberValidation.collectWithLifecycle(lifecycle).messageOrEmpty(),
                keyboardType = KeyboardType.Number,
                contentDescription = stringResource(R.string.content_description_phone),
                enabled = state.isPhoneNumberEnabled,
                onValueChange = { state.onPhoneNumberChange(it) },
                isValid = { state.phoneNumberValidation.collectWithLifecycle(lifecycle).isValid() },
                isPhoneInput = true,
            )

            Spacer(Modifier.padding(top = Spacing.medium))

            // Email, password and confirmation pass the state's callbacks directly, while birth
            // date and phone wrap them in lambdas; both forms hand the new text straight to the
            // state.
            FormTextField(
                onValueChange = state.onEmailChange,
                label = stringResource(R.string.signup_email),
                value = state.email.collectWithLifecycle(lifecycle),
                errorMessage = state.emailValidation.collectWithLifecycle(lifecycle).messageOrEmpty(),
                keyboardType = KeyboardType.Email,
                contentDescription = stringResource(R.string.content_description_email),
                modifier = Modifier.testTag(":id/inputEmail_signUp"),
                enabled = state.isEmailEnabled,
                isValid = { state.emailValidation.collectWithLifecycle(lifecycle).isValid() },
            )

            Spacer(Modifier.padding(top = Spacing.medium))

            FormTextField(
                onValueChange = state.onPasswordChange,
                label = stringResource(R.string.create_password),
                value = state.password.collectWithLifecycle(lifecycle) ?: "",
                errorMessage = state.passwordValidation.collectWithLifecycle(lifecycle).messageOrEmpty(),
                keyboardType = KeyboardType.Password,
                contentDescription = stringResource(R.string.content_description_password),
                modifier = Modifier.testTag(":id/inputPassword_signUp"),
                enabled = state.isPasswordEnabled,
                isValid = { state.passwordValidation.collectWithLifecycle(lifecycle).isValid() },
            )

            Spacer(Modifier.padding(top = Spacing.medium))

            FormTextField(
                onValueChange = state.onPasswordConfirmationChange,
                label = stringResource(R.string.create_password_confirmation),
                value = state.passwordConfirmation.collectWithLifecycle(lifecycle),
                errorMessage = state.passwordConfirmationValidation.collectWithLifecycle(lifecycle).messageOrEmpty(),
                keyboardType = KeyboardType.Password,
                contentDescription = stringResource(R.string.content_description_confirm_password),
                modifier = Modifier.testTag(":id/inputPasswordConfirmation_signUp"),
                enabled = state.isPasswordConfirmationEnabled,
                imeAction = ImeAction.Done,
                isValid = { state.passwordConfirmationValidation.collectWithLifecycle(lifecycle).isValid() },
            )

            Spacer(Modifier.padding(top = Spacing.smallMedium))

            // The rules checklist gets the password collected again, so it updates as the user
            // types in the password field.
            PasswordRules(state.password.collectWithLifecycle(lifecycle))
        }
    }

    @Composable
    private fun ButtonSignUpContinue(scrollState: ScrollState, state: SignUpFormState) {

        val focusManager = LocalFocusManager.current
        // The scope belongs to this composable, so a scroll-then-submit in progress is cancelled
        // if the button leaves composition.
        val scope = rememberCoroutineScope()

        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            IllustrationImage(Illustration.SIGN_UP.resource)
            // Focus is cleared at once on the click, while the scroll and submit run later in the
            // coroutine. Because animateScrollTo suspends, onSignUpClick runs only after the
            // scroll ends. For example, with the form scrolled down and the keyboard closed, the
            // form animates to offset 0 and then submits; with the keyboard open it submits
            // without scrolling.
            RaisedButton(
                title = stringResource(R.string.signup),
                modifier = Modifier
                    .testTag(":id/signUpButton")
                    .padding(Spacing.extraLarge),
                onClick = {
                    scope.launch {
                        // Scrolls back to the top before submitting unless the keyboard is open
                        if (!view?.context.isKeyboardOpen()) {
                            scrollState.animateScrollTo(0)
                        }
                        state.onSignUpClick()
                    }
                    focusManager.clearFocus()
                },
                style = ButtonStyle.Primary
            )
        }
    }

    /**
     * No layout is inflated; the view is a ComposeView whose content is the whole screen.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).also { composeView ->
        composeView.setContent {
            // The first read of formState happens here, which triggers the lazy factory call.
            SignUpScreen(formState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so showRequestCode on the shared view model is set
        // again from the fragment's arguments each time.
        handleArguments()

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered afresh on the next onViewCreated without stacking up.
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavigationObserver(this))

        with(viewModel) {
            // Each bot-detection event is passed to the parent as a parcelable under
            // "bot_detection", in the result "bot_detection_result".
            botDetectionEvent.observe(viewLifecycleOwner) { event ->
                val bundle = Bundle { putParcelable("bot_detection", event) }
                this@SignUpFragment.setFragmentResult("bot_detection_result", bundle)
            }
            // The authorization flag reaches the parent under "authorization" in the result
            // "user_authorization_result"; a listener must use both keys.
            authorizationResult.observe(viewLifecycleOwner) { isAuthorized ->
                val bundle = Bundle { putBoolean("authorization", isAuthorized) }
                this@SignUpFragment.setFragmentResult("user_authorization_result", bundle)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is onDestroy, not onDestroyView, so the view model is told once per fragment
        // instance, not on each view teardown.
        viewModel.onFragmentDestroyed()
    }

    private fun handleArguments() {
        // With no arguments, or when fromBundle yields null, nothing is set and the view model
        // keeps its current showRequestCode value.
        arguments?.let { bundle ->
            SignUpFragmentArgs.fromBundle(bundle)?.let { args ->
                viewModel.setShowRequestCode(args.showRequestCode)
            }
        }
    }
}
