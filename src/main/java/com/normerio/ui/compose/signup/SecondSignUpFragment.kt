/*
 * Shows a Compose form for phone number, email, password and password confirmation inside a
 * fragment, and sends every edit and click to a sign-up view model shared with the host activity.
 * When the view is created, the first name, last name and birthday from the fragment arguments go
 * into the view model, and its navigation events are observed. The screen is built from one form
 * state object mapped from that view model. Each field reads its value and validation from that
 * object and writes changes back through its callbacks. Submitting scrolls the form to the top
 * (unless accessibility is on), runs the sign-up action and re-arms the one-time accessibility
 * announcement of the message banners.
 */
package com.normerio.ui.compose.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import base.BaseFragment
import colors.AppColors
import components.AppButton
import components.AppTextField
import components.BackButton
import components.ButtonType
import components.MessageBanner
import dimens.Spacing
import kotlinx.coroutines.launch
import navigation.NavigationObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import typography.AppTypography
import util.announceForAccessibility
import util.clearFocusOnTap
import util.collectValue
import util.isAccessibilityEnabled
import viewmodel.SignUpFormState
import viewmodel.SignUpFormStateMapper
import viewmodel.SignUpViewModel
import widgets.PasswordRequirements
import widgets.SignUpFooter

class SecondSignUpFragment : BaseFragment() {

    /**
     * Obtained through Koin with activity scope, so the same instance lives as long as the host
     * activity rather than this fragment.
     */
    private val viewModelLazy: Lazy<SignUpViewModel> = activityViewModel()
    /**
     * Mapped on first access, which happens inside the Compose content. The mapping runs once per
     * fragment instance, so every recomposition reuses the same form state object.
     */
    private val formStateLazy: Lazy<SignUpFormState> = lazy { SignUpFormStateMapper().map(viewModel) }
    private var fragmentManager: FragmentManager? = null
    /**
     * Plain field, not Compose state, so changing it triggers no recomposition. It becomes true
     * when either banner is first laid out and goes back to false after each submit.
     */
    private var invalidFieldsShown = false

    private val viewModel: SignUpViewModel
        get() = viewModelLazy.value

    private val formState: SignUpFormState
        get() = formStateLazy.value

    /**
     * Runs after onCreateView returns. The observer is bound to viewLifecycleOwner, so it stops
     * when the view is destroyed even if the fragment instance stays.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentManager = childFragmentManager
        loadArguments()
        viewModel.navigation.observe(viewLifecycleOwner, NavigationObserver(this))
    }

    /**
     * Does nothing when there are no arguments or when fromBundle returns null. Otherwise the
     * three user details from the arguments are set on the view model before any submit can use
     * them.
     */
    private fun loadArguments() {
        arguments?.let { bundle ->
            SecondSignUpFragmentArgs.fromBundle(bundle)?.let {
                viewModel.setUserDetails(it.firstName, it.lastName, it.birthday)
            }
        }
    }

    /**
     * Returns a bare ComposeView. formState is first read inside the content lambda, so the form
     * state mapping runs at first composition.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val composeView = ComposeView(context)
        composeView.setContent {
            SignUpScreen(formState)
        }
        return composeView
    }

    /**
     * Layout is a full-size painted Box with insets padding, holding a padded Column. The back
     * button sits above an inner scrollable Column, so only the form and footer scroll and the
     * back button stays in place.
     */
    @Composable
    private fun SignUpScreen(formState: SignUpFormState) {
        // Passed down to the submit handler so it can scroll the form back to the top.
        val scrollState = rememberScrollState()
        val focusManager = LocalFocusManager.current

        // The focus manager is handed to the tap modifier so a tap outside the fields can drop
        // focus.
        Surface(modifier = Modifier.clearFocusOnTap(focusManager)) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics { markSemantics(this) }
                    .paint(painterResource(2131230858), contentScale = z0.f_2.a.b())
                    .windowInsetsPadding(D.X_2.e(D.Q_2.a, currentComposer, 8))
            ) {
                Column(
                    modifier = Modifier
                        .padding(start = Spacing.screenPadding, top = Spacing.screenPadding, end = Spacing.screenPadding)
                        .windowInsetsPadding(D.X_2.d(D.Q_2.a, currentComposer, 8))
                ) {
                    // The negative 12 dp x offset pulls the back button left, partly undoing the
                    // column's start padding.
                    BackButton(
                        Modifier.offset(x = (-12).dp),
                        painterResource(2131230960),
                        AppColors.iconPrimary,
                        formState.onBackClick,
                        stringResource(2132017228)
                    )
                    Column(modifier = Modifier.verticalScroll(scrollState)) {
                        SignUpForm(formState, scrollState, focusManager)
                        SignUpFooter(
                            Modifier.padding(vertical = Spacing.sectionSpacing),
                            formState.footerText,
                            formState.onFooterClick
                        )
                    }
                }
            }
        }
    }

    /**
     * Every value is collected against the fragment lifecycle. A banner is composed only while its
     * message string is non-empty, and an empty message removes it.
     */
    @Composable
    private fun SignUpForm(formState: SignUpFormState, scrollState: ScrollState, focusManager: FocusManager) {
        val invalidFieldsMessage = collectValue(formState.errorMessage, lifecycle)
        val invalidFieldsSuccess = collectValue(formState.warningMessage, lifecycle)
        val coroutineScope = rememberCoroutineScope()

        Column {
            Text(
                text = stringResource(2132018248),
                modifier = Modifier.padding(top = Spacing.screenPadding, bottom = Spacing.titleBottomPadding),
                color = AppColors.textPrimary,
                style = AppTypography.headline
            )
            // onGloballyPositioned fires on every layout pass, not just the first. The flag makes
            // sure the message is spoken once instead of on each pass.
            if (invalidFieldsMessage.isNotEmpty()) {
                MessageBanner(
                    modifier = Modifier
                        .padding(bottom = Spacing.sectionSpacing)
                        .testTag(":id/invalidFieldsMessage")
                        .onGloballyPositioned {
                            // The message is announced only once until the next submit
                            if (!invalidFieldsShown) {
                                invalidFieldsShown = true
                                announceForAccessibility(view?.context, invalidFieldsMessage)
                            }
                        },
                    message = invalidFieldsMessage,
                    onLinkClick = formState.onErrorLinkClick,
                    linkText = collectValue(formState.errorLinkText, lifecycle)
                )
            }
            // Uses the same flag as the error banner. After a submit, whichever banner is laid out
            // first is announced and the other one is not.
            if (invalidFieldsSuccess.isNotEmpty()) {
                MessageBanner(
                    modifier = Modifier
                        .padding(bottom = Spacing.sectionSpacing)
                        .testTag(":id/invalidFieldsMessage")
                        .onGloballyPositioned {
                            if (!invalidFieldsShown) {
                                invalidFieldsShown = true
                                announceForAccessibility(view?.context, invalidFieldsSuccess)
                            }
                        },
                    message = invalidFieldsSuccess,
                    title = stringResource(2132018246),
                    onActionClick = formState.onWarningActionClick
                )
            }
            // The error text comes from the validation result, and messageOrEmpty turns a missing
            // message into an empty string. shouldValidate decides whether the field checks its
            // input at all.
            AppTextField(
                modifier = Modifier.testTag(":id/inputPhoneNumber_signUp"),
                value = collectValue(formState.phoneNumber, lifecycle),
                onValueChange = { formState.onPhoneNumberChange(it) },
                label = stringResource(2132018256),
                errorMessage = collectValue(formState.phoneNumberValidation, lifecycle).messageOrEmpty(),
                isValid = { isPhoneValid(it) },
                isPhoneNumber = true,
                keyboardType = KeyboardType.Phone,
                hint = stringResource(2132018087),
                shouldValidate = formState.canValidatePhoneNumber
            )
            Spacer(Modifier.padding(top = Spacing.fieldSpacing))
            AppTextField(
                modifier = Modifier.testTag(":id/inputEmail_signUp"),
                value = collectValue(formState.email, lifecycle),
                onValueChange = formState.onEmailChange,
                label = stringResource(2132018252),
                errorMessage = collectValue(formState.emailValidation, lifecycle).messageOrEmpty(),
                isValid = { isEmailValid(it) },
                keyboardType = KeyboardType.Email,
                hint = stringResource(2132018083),
                shouldValidate = formState.canValidateEmail
            )
            Spacer(Modifier.padding(top = Spacing.fieldSpacing))
            // The password value may be null, and this field falls back to an empty string. The
            // requirements list below receives the raw value instead.
            AppTextField(
                modifier = Modifier.testTag(":id/inputPassword_signUp"),
                value = collectValue(formState.password, lifecycle) ?: "",
                onValueChange = formState.onPasswordChange,
                label = stringResource(2132018024),
                errorMessage = collectValue(formState.passwordValidation, lifecycle).messageOrEmpty(),
                isValid = { isPasswordValid(it) },
                keyboardType = KeyboardType.Password,
                hint = stringResource(2132018084),
                shouldValidate = formState.canValidatePassword
            )
            Spacer(Modifier.padding(top = Spacing.fieldSpacing))
            // This is the last input, so it is the only field that sets an IME action.
            AppTextField(
                modifier = Modifier.testTag(":id/inputPasswordConfirmation_signUp"),
                value = collectValue(formState.passwordConfirmation, lifecycle),
                onValueChange = formState.onPasswordConfirmationChange,
                label = stringResource(2132018025),
                errorMessage = collectValue(formState.passwordConfirmationValidation, lifecycle).messageOrEmpty(),
                isValid = { isConfirmPasswordValid(it) },
                keyboardType = KeyboardType.Password,
                imeAction = N0.x_2.b.b(),
                hint = stringResource(2132018082),
                shouldValidate = formState.canValidatePasswordConfirmation
            )
            Spacer(Modifier.padding(top = Spacing.sectionSpacing))
            // Reads the password again, so the requirements list recomposes on every password
            // change.
            PasswordRequirements(collectValue(formState.password, lifecycle))
            Spacer(Modifier.padding(top = Spacing.sectionSpacing))
            // launch returns without waiting for the coroutine, so clearFocus runs while the
            // scroll and the sign-up call are still pending.
            AppButton(
                modifier = Modifier.testTag(":id/signUpButton"),
                onClick = {
                    coroutineScope.launch {
                        SignUpSubmitCoroutine(this@SecondSignUpFragment, scrollState, formState)
                    }
                    focusManager.clearFocus()
                },
                text = stringResource(2132018248),
                style = ButtonType.Primary
            )
        }
    }

    /**
     * Each of these checks ignores its text argument and returns the current validation result for
     * its field from the form state.
     */
    @Composable
    private fun isPhoneValid(text: String): Boolean {
        return collectValue(formState.phoneNumberValidation, lifecycle).isValid()
    }

    @Composable
    private fun isEmailValid(text: String): Boolean {
        return collectValue(formState.emailValidation, lifecycle).isValid()
    }

    @Composable
    private fun isPasswordValid(text: String): Boolean {
        return collectValue(formState.passwordValidation, lifecycle).isValid()
    }

    @Composable
    private fun isConfirmPasswordValid(text: String): Boolean {
        return collectValue(formState.passwordConfirmationValidation, lifecycle).isValid()
    }

    /**
     * Called from the semantics block of the outer Box. It passes the receiver and true to a
     * helper.
     */
    private fun markSemantics(receiver: SemanticsPropertyReceiver) {
        F0.w_2.a(receiver, true)
    }

    /**
     * animateScrollTo suspends until the animation ends, so onSignUpClick only runs once the title
     * and any banner at the top of the scroll column are in view. The scroll is skipped when
     * accessibility is enabled.
     */
    private suspend fun SignUpSubmitCoroutine(signUpFragment: SecondSignUpFragment, scrollState: ScrollState, formState: SignUpFormState) {
        if (!isAccessibilityEnabled(signUpFragment.view?.context)) {
            scrollState.animateScrollTo(0)
        }
        formState.onSignUpClick()
        // Reset after the sign-up call, so the next banner layout is announced again.
        signUpFragment.invalidFieldsShown = false
    }

    /**
     * Tied to fragment destruction, not view destruction. This tells the activity-scoped view
     * model, which outlives this fragment, that the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.onScreenDestroyed()
    }
}
