/*
 * Shows a Compose login screen inside a fragment and passes the shared view model's outcomes back
 * as fragment results. The fragment reads credentials from its navigation arguments into the
 * activity-scoped LoginViewModel. It builds a LoginState from that view model once and hands it
 * through LoginScreen to the form and button composables. Those composables read the state's flows
 * through collectState and call its callbacks on user input. Authorization and bot detection
 * results are republished under fixed keys, and the view model is told when the fragment is
 * destroyed.
 */
package com.normerio.ui.compose.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.setFragmentResult
import auth.LoginState
import auth.LoginStateFactory
import auth.LoginViewModel
import base.BaseFragment
import colors.AppColors
import com.normerio.R
import com.normerio.domain.logic.Bundle
import components.ActionButton
import components.ButtonStyle
import components.FormField
import components.IconActionButton
import components.InvalidFieldsAlertMessage
import dimens.Spacing
import navigation.NavigationObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import typography.AppTypography
import utils.AccessibilityUtils
import utils.SectionDivider
import utils.clearFocusOnTap
import utils.collectState

/**
 * Holds no UI state of its own. Everything on screen comes from state, and results leave only
 * through the fragment result API, keyed by string names that listeners must match exactly.
 */
class LoginFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so this instance outlives the fragment and can be reached from
     * other fragments of that activity. That is why onDestroy reports the fragment's end to it
     * explicitly.
     */
    private val viewModel: LoginViewModel by activityViewModel()

    /**
     * Built on first read, which happens during the first composition, then reused for the
     * fragment's lifetime. Every recomposition and any new view of this instance sees the same
     * LoginState wired to viewModel.
     */
    private val state by lazy {
        LoginStateFactory().create(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()

        // The whole UI is one ComposeView: no layout XML is inflated, and container is not used.
        return ComposeView(context).apply {
            setContent {
                LoginScreen(state = state)
            }
        }
    }

    /**
     * Runs when the fragment itself is destroyed, not only its view, so the activity-scoped view
     * model learns the screen is gone even though the view model survives.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.onFragmentDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Credentials from the arguments reach the view model before any observer below is
        // attached.
        readNavigationArguments()
        with(viewModel) {
            // Observers are bound to viewLifecycleOwner, so they are removed when the view is
            // destroyed. They are added again on the next onViewCreated without piling up
            // duplicates.
            navigationEvent.observe(viewLifecycleOwner, NavigationObserver(this@LoginFragment))
            // Every authorization value, true or false, is sent under the key
            // user_authorization_result as a boolean named authorization. A listener must use
            // exactly these strings.
            authorizationResult.observe(viewLifecycleOwner) {
                val bundle = Bundle {
                    putBoolean("authorization", it)
                }
                setFragmentResult("user_authorization_result", bundle)
            }
            // Bot detection goes out as a Parcelable named bot_detection under its own key,
            // bot_detection_result. A listener can therefore register for it apart from the
            // authorization result.
            botDetectionResult.observe(viewLifecycleOwner) {
                val bundle = Bundle {
                    putParcelable(
                        "bot_detection",
                        it,
                    )
                }

                setFragmentResult("bot_detection_result", bundle)
            }
        }
    }

    /**
     * Does nothing when the fragment has no arguments or fromBundle yields null. Otherwise it
     * passes args.credentials to the view model.
     */
    private fun readNavigationArguments() {
        arguments?.let { bundle ->
            LoginFragmentArgs.fromBundle(bundle)?.let { args ->
                viewModel.setCredentials(args.credentials)
            }
        }
    }

    /**
     * showServicesOptions picks both the header and the bottom button set, so the two if/else
     * branches below must stay in step.
     */
    @Composable
    fun LoginScreen(
        state: LoginState,
    ) {
        val focusManager = LocalFocusManager.current
        Surface(
            modifier = Modifier.clearFocusOnTap(focusManager),
        ) {
            // paint comes before the status bar inset, so the cropped background also covers the
            // area under the status bar while content is pushed below it. testTagsAsResourceId
            // exposes the :id/ test tags of all descendants as resource ids for UI Automator.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics { testTagsAsResourceId = true }
                    .paint(
                        painter = painterResource(id = R.drawable.landing_background),
                        contentScale = ContentScale.Crop,
                    )
                    .windowInsetsPadding(WindowInsets.statusBars),
            ) {
                // The navigation bar inset comes after verticalScroll, so it is added inside the
                // scrolled content and scrolls with it rather than staying fixed at the bottom.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = Spacing.medium,
                            end = Spacing.medium,
                        )
                        .verticalScroll(rememberScrollState())
                        .windowInsetsPadding(WindowInsets.navigationBars),
                ) {
                    // Without services options a plain top gap is shown. With them, an icon button
                    // that calls onBackgroundClick takes its place, shifted 12dp left into the
                    // start padding.
                    if (!state.showServicesOptions) {
                        Spacer(modifier = Modifier.padding(top = Spacing.xLarge))
                    } else {
                        IconActionButton(
                            modifier = Modifier
                                .offset(x = (-12).dp)
                                .padding(vertical = Spacing.medium),
                            painter = painterResource(id = R.drawable.restaurant_line_icon),
                            tint = AppColors.primary,
                            onClick = state.onBackgroundClick,
                            contentDescription = stringResource(id = R.string.action_tap_to_exit),
                        )
                    }

                    LoginForm(
                        state = state,
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    // Both branches tag their sign-in button :id/signInButton. Only one branch is
                    // composed at a time, so the tag stays unique on screen.
                    if (!state.showServicesOptions) {
                        LoginButtons(
                            state = state,
                            modifier = Modifier
                                .fillMaxWidth(),
                        )
                    } else {
                        ContactInfoLoginButtons(
                            state = state,
                            modifier = Modifier
                                .fillMaxWidth(),
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun LoginForm(
        state: LoginState,
    ) {
        // collectState ties collection to the fragment's lifecycle. An empty string means there is
        // no message and hides the whole alert block below.
        val invalidFieldErrorString = state.invalidFieldsMessage.collectState(lifecycle)
        // A plain local, not remembered, so it starts false each time LoginForm recomposes. The
        // layout callback captures that run's copy, so later layout passes of the same run find it
        // already true.
        var hasAnnouncedError = false

        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // Logo
            Image(
                painter = painterResource(id = R.drawable.pf_white_logo),
                contentDescription = stringResource(id = R.string.contentDescription_login_logo),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(0.4f)
                    .padding(bottom = Spacing.large)
                    .semantics { heading() },
                alignment = Alignment.Center,
            )

            Text(
                text = stringResource(id = R.string.common_login),
                color = AppColors.onPrimaryContainer,
                style = AppTypography.h2,
            )

            if (invalidFieldErrorString.isNotEmpty()) {
                Spacer(modifier = Modifier.padding(top = Spacing.small))

                InvalidFieldsAlertMessage(
                    text = invalidFieldErrorString,
                    modifier = Modifier
                        .testTag(":id/invalidFieldsMessage")
                        .onGloballyPositioned {
                            // Announce the message to accessibility services only once per composition
                            if (!hasAnnouncedError) {
                                hasAnnouncedError = true

                                // view is read when the layout callback fires, so view?.context is
                                // null if the fragment's view is gone by then. The text sent is
                                // the same string shown in the alert.
                                AccessibilityUtils.sendAccessibilityEvent(
                                    context = view?.context,
                                    string = invalidFieldErrorString,
                                )
                            }
                        },
                    onAction = state.onInvalidFieldClick,
                    messageState = state.alertMessage.collectState(lifecycle),
                )
            }

            Spacer(modifier = Modifier.padding(top = Spacing.small))

            // The email and password fields follow one pattern. text comes from a flow,
            // errorMessage uses messageOrEmpty on the validation state, and isInputValid reads
            // that same validation flow inside its lambda, so the error text and the validity flag
            // come from one source.
            FormField(
                modifier = Modifier
                    .testTag(":id/inputEmail_login"),
                text = state.email.collectState(lifecycle),
                onValueChange = state.onEmailChange,
                label = stringResource(id = R.string.common_email),
                errorMessage = state.emailValidation.collectState(lifecycle).messageOrEmpty(),
                isInputValid = {
                    state.emailValidation.collectState(lifecycle).isValid()
                },
                keyboardType = KeyboardType.Email,
                placeholder = stringResource(id = R.string.common_enterEmailHint),
                isEnabled = state.isEmailEnabled,
            )

            Spacer(modifier = Modifier.padding(top = Spacing.xSmall))

            // Only this field sets ImeAction.Done. The email field leaves imeAction at FormField's
            // default.
            FormField(
                modifier = Modifier
                    .testTag(":id/inputPassword_login"),
                text = state.password.collectState(lifecycle),
                onValueChange = state.onPasswordChange,
                label = stringResource(id = R.string.common_enterPasswordHint),
                errorMessage = state.passwordValidation.collectState(lifecycle).messageOrEmpty(),
                isInputValid = {
                    state.passwordValidation.collectState(lifecycle).isValid()
                },
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
                placeholder = stringResource(id = R.string.common_enterPasswordHint),
                isEnabled = state.isPasswordEnabled,
            )

            Spacer(modifier = Modifier.padding(top = Spacing.medium))

            ActionButton(
                modifier = Modifier
                    .testTag(":id/forgotPasswordButton_login"),
                onClick = state.onForgotPasswordClick,
                text = stringResource(id = R.string.common_forgotPassword),
                style = ButtonStyle.Tertiary,
            )

            Spacer(modifier = Modifier.padding(top = Spacing.medium))
        }
    }

    /**
     * The default button set is sign in, join, a divider, then continue as guest. Each button
     * calls the matching LoginState callback and carries its own :id/ test tag that UI tests look
     * up.
     */
    @Composable
    private fun LoginButtons(
        state: LoginState,
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = Spacing.xShort),
        ) {
            ActionButton(
                modifier = Modifier
                    .testTag(":id/signInButton"),
                onClick = state.onSignInClick,
                text = stringResource(id = R.string.common_signIn),
                style = ButtonStyle.Primary,
            )

            Spacer(modifier = Modifier.padding(top = Spacing.xShort))

            ActionButton(
                modifier = Modifier
                    .testTag(":id/joinNowButton"),
                onClick = state.onJoinClick,
                text = stringResource(id = R.string.common_joinNow),
                style = ButtonStyle.Secondary,
            )

            Spacer(modifier = Modifier.padding(top = Spacing.small))

            SectionDivider()

            Spacer(modifier = Modifier.padding(top = Spacing.xShort))

            // This bottom padding sits on the guest button itself, inside the column's own bottom
            // padding, so the two add up below it.
            ActionButton(
                modifier = Modifier
                    .testTag(":id/continueGuestButton")
                    .padding(bottom = Spacing.medium),
                onClick = state.onContinueAsGuestClick,
                text = stringResource(id = R.string.common_continueAsGuest),
                style = ButtonStyle.Tertiary,
            )
        }
    }

    /**
     * The services-options variant has only a sign-in button, labelled from contactInfo_signIn,
     * and still calls onSignInClick. It uses Spacing.medium bottom padding where LoginButtons uses
     * Spacing.xShort.
     */
    @Composable
    private fun ContactInfoLoginButtons(
        state: LoginState,
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = Spacing.medium),
        ) {
            ActionButton(
                modifier = Modifier
                    .testTag(":id/signInButton"),
                onClick = state.onSignInClick,
                text = stringResource(id = R.string.contactInfo_signIn),
                style = ButtonStyle.Primary,
            )
        }
    }
}
