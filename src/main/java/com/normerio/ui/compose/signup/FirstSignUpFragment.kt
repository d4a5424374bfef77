/*
 * Shows the first sign-up screen as Compose content inside a fragment and passes user input to a
 * presenter built over an activity-scoped view model. SignUpViewModelFactory creates the view
 * model on first access, and the presenter then wraps it. onViewCreated starts observing the view
 * model's navigation events, and onDestroy releases it only when the activity finishes.
 * SignUpScreen lays out the background, the logo and a scrolling column, and hands its scroll and
 * focus state to SignUpButtons. SignUpForm reads field text, validity and the error message from
 * presenter flows, and sends edits back through presenter callbacks.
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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import base.BaseSignUpFragment
import colors.AppColors
import com.normerio.R
import components.AppButton
import components.AppButtonType
import components.AppIconButton
import components.AppInlineMessage
import components.AppInputField
import dimens.AppSpacing
import kotlinx.coroutines.launch
import navigation.NavigationObserver
import presentation.SignUpPresenter
import presentation.SignUpPresenterFactory
import typography.AppTypography
import util.SectionDivider
import util.announceForAccessibility
import util.clearFocusOnTap
import util.collectAsLifecycle
import util.isAccessibilityEnabled

class FirstSignUpFragment : BaseSignUpFragment() {

    /**
     * The factory object is itself the lazy initializer, so the first read of viewModel calls
     * requireActivity and must happen while the fragment is attached. NONE means reads are not
     * synchronized between threads.
     */
    private val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        SignUpViewModelFactory(this, null, HostActivityProvider(this), null, null)
    )
    /**
     * Built on first read from viewModel, so it wraps the same activity-scoped instance for as
     * long as this fragment lives.
     */
    private val presenter by lazy { SignUpPresenterFactory().create(viewModel) }
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentManager: FragmentManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // setContent only stores the lambda; the presenter is read when the ComposeView first
            // composes after being attached to a window, which comes after onViewCreated has
            // already created the view model.
            setContent { SignUpScreen(presenter) }
        }
    }

    /**
     * The view model is owned by the activity, so its onDestroy runs here only once the activity
     * itself is finishing.
     */
    override fun onDestroy() {
        super.onDestroy()
        // A null activity is not equal to true, so a detached fragment skips cleanup. A
        // configuration change skips it too, because the activity is recreated rather than
        // finishing.
        if (activity?.isFinishing == true) {
            viewModel.onDestroy()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentManager = childFragmentManager
        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed and a fresh one is added for each recreated view, instead of piling up on the
        // fragment.
        viewModel.navigateTo.observe(viewLifecycleOwner, NavigationObserver(this))
    }

    @Composable
    private fun SignUpScreen(presenter: SignUpPresenter) {
        // Created here, above both children, so the sign-in button in SignUpButtons scrolls the
        // same column that holds the form and clears focus through the same manager the surface
        // uses for tap handling.
        val scrollState = rememberScrollState()
        val focusManager = LocalFocusManager.current

        // Main screen surface
        Surface(
            modifier = Modifier.clearFocusOnTap(focusManager)
        ) {
            // Background content
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { isTraversalGroup = true }
                    .paint(
                        painter = painterResource(id = R.drawable.background),
                        contentScale = ContentScale.FillBounds
                    )
                    .windowInsetsPadding(WindowInsets.systemBars)
            ) {
                // Content column
                Column(
                    modifier = Modifier
                        .padding(
                            top = AppSpacing.xxl,
                            start = AppSpacing.xxl,
                            end = AppSpacing.xxl
                        )
                        .windowInsetsPadding(WindowInsets.ime)
                ) {
                    // Logo
                    AppIconButton(
                        painter = painterResource(id = R.drawable.img_app_logo),
                        tint = AppColors.iconTint,
                        onClick = presenter.onLogoClick,
                        contentDescription = stringResource(R.string.signUpLogo),
                        modifier = Modifier.offset(x = (-12).dp)
                    )
                    // Main scroll view
                    Column(
                        modifier = Modifier.verticalScroll(scrollState)
                    ) {
                        // Form and buttons share one verticalScroll column, so they scroll as one
                        // while the logo above stays fixed. The outer Box paints the background
                        // before applying its system-bar padding, so the image fills behind the
                        // bars and only the content is inset.
                        SignUpForm(presenter)
                        // Receives the scroll and focus state created at the top of SignUpScreen.
                        SignUpButtons(presenter, scrollState, focusManager)
                    }
                }
            }
        }
    }

    @Composable
    private fun SignUpForm(
        presenter: SignUpPresenter
    ) {
        // Collected against the composition's lifecycle owner, so it stops updating while that
        // lifecycle is below STARTED; an empty string means there is no message to show.
        val errorMessage = presenter.errorMessage.collectAsStateWithLifecycle().value
        // Makes sure the message is announced to accessibility services only once
        var announced by remember(errorMessage) { mutableStateOf(false) }

        Column {
            // Heading
            Text(
                text = stringResource(R.string.signUpField),
                style = AppTypography.headingSmall,
                color = AppColors.surface,
                modifier = Modifier.padding(
                    top = AppSpacing.xxl,
                    bottom = AppSpacing.l
                )
            )

            // Invalid fields warning, only shown when there is a message
            if (errorMessage.isNotEmpty()) {
                // Example: message A appears and is announced once, even though layout callbacks
                // repeat. If it changes to empty and then back to A, the remember key changes
                // twice, so a fresh false flag lets A be announced again.
                AppInlineMessage(
                    message = errorMessage,
                    modifier = Modifier
                        .testTag(":id/invalidFieldsMessage")
                        .onGloballyPositioned {
                            // announced is remembered per message, so it survives recomposition and
                            // only resets when the message changes.
                            if (!announced) {
                                // Set first, so the flag is already true for any later layout
                                // callback.
                                announced = true
                                // The fragment's view can be null here, so a nullable context is
                                // passed on.
                                announceForAccessibility(view?.context, errorMessage)
                            }
                        }
                )

                // Spacer has no size of its own; its top padding becomes the gap below the
                // message.
                Spacer(Modifier.padding(top = AppSpacing.m))
            }

            // First name
            AppInputField(
                text = presenter.firstName.collectAsLifecycle(lifecycle),
                onValueChange = presenter.onFirstNameChanged,
                label = stringResource(R.string.signUpFirstName),
                error = presenter.validFirstName.collectAsLifecycle(lifecycle).messageOrEmpty(),
                keyboardType = KeyboardType.Text,
                placeholder = stringResource(R.string.signUpFirstNameHint),
                isValid = { presenter.validFirstName.collectAsLifecycle(lifecycle).isValid },
                modifier = Modifier.testTag(":id/inputFirstName_signUp"),
                isEnabled = presenter.firstNameEnabled
            )

            // Field values and validity come from presenter flows collected against the fragment's
            // own lifecycle, not the view lifecycle. Each edit goes back through the matching
            // presenter callback, and the enabled flags are passed straight through.
            Spacer(Modifier.padding(top = AppSpacing.xs))

            // Last name
            AppInputField(
                text = presenter.lastName.collectAsLifecycle(lifecycle),
                onValueChange = presenter.onLastNameChanged,
                label = stringResource(R.string.signUpLastName),
                error = presenter.validLastName.collectAsLifecycle(lifecycle).messageOrEmpty(),
                keyboardType = KeyboardType.Text,
                placeholder = stringResource(R.string.signUpLastNameHint),
                isValid = { presenter.validLastName.collectAsLifecycle(lifecycle).isValid },
                modifier = Modifier.testTag(":id/inputLastName_signUp"),
                isEnabled = presenter.lastNameEnabled
            )

            // The birth date field is the last input, so it uses a number keyboard and the Done
            // action instead of moving on to another field.
            Spacer(Modifier.padding(top = AppSpacing.xs))

            // Birth date
            AppInputField(
                text = presenter.date.collectAsLifecycle(lifecycle),
                onValueChange = presenter.onDateChanged,
                label = stringResource(R.string.signUpBirthDate),
                error = presenter.validDate.collectAsLifecycle(lifecycle).messageOrEmpty(),
                isDateInput = true,
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
                isPassword = false,
                placeholder = stringResource(R.string.signUpDateHint),
                isValid = { presenter.validDate.collectAsLifecycle(lifecycle).isValid },
                modifier = Modifier.testTag(":id/inputDate_signUp"),
                isEnabled = presenter.dateEnabled
            )

            Spacer(modifier = Modifier.padding(top = AppSpacing.m))

            // Continue button
            AppButton(
                text = stringResource(R.string.signUpContinue),
                onClick = presenter.onContinueClick,
                type = AppButtonType.Primary,
                modifier = Modifier.testTag(":id/continueButton")
            )
        }
    }

    @Composable
    private fun SignUpButtons(
        presenter: SignUpPresenter,
        scrollState: ScrollState,
        focusManager: FocusManager
    ) {
        // Bound to this composition, so a running scroll animation is cancelled if SignUpButtons
        // leaves the composition.
        val coroutineScope = rememberCoroutineScope()

        Column(modifier = Modifier.padding(bottom = AppSpacing.xxl)) {
            // Already have an account text
            Text(
                text = stringResource(R.string.signUpExistingUserField),
                style = AppTypography.bodyBig,
                color = AppColors.surface,
                modifier = Modifier.padding(
                    top = AppSpacing.l,
                    bottom = AppSpacing.xxl
                )
            )

            // Sign in button
            AppButton(
                text = stringResource(R.string.signUpLogin),
                onClick = {
                    coroutineScope.launch {
                        // Smooth scroll view to top
                        if (!isAccessibilityEnabled(view?.context)) {
                            // launch returns at once, so focus is cleared and onSignIn runs
                            // without waiting for this animation. With accessibility on, the
                            // scroll position is left unchanged.
                            scrollState.animateScrollTo(0)
                        }
                    }
                    // Hide keyboard
                    focusManager.clearFocus()

                    presenter.onSignIn.invoke()
                },
                type = AppButtonType.Secondary,
                modifier = Modifier
                    .testTag(":id/signInButton")
                    .padding(bottom = AppSpacing.m)
            )

            SectionDivider()

            // Guest continue button
            AppButton(
                text = stringResource(R.string.continueAsGuest),
                onClick = presenter.onContinueAsGuest,
                type = AppButtonType.Tertiary,
                modifier = Modifier
                    .testTag(":id/continueGuestButton")
                    .padding(top = AppSpacing.xl)
            )
        }
    }
}
