/*
 * Builds a Compose screen inside a fragment where the user enters an email to request a password
 * reset link. The view model is shared at activity scope, so the fragment clears it itself: on a
 * fresh create, and on a final destroy that is not a configuration change. A lazily built
 * ForgotPasswordState wraps the view model. The composables read its flows through
 * collectAsValue(lifecycle) and hand its callbacks to the shared UI components. The email is
 * prefilled from the navigation arguments only on first creation, and view model events are
 * observed for the lifetime of the view.
 */
package com.normerio.ui.compose.forgotpassword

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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager

import base.BaseFragment

import colors.AppColors

import components.AppButton
import components.AppTextField
import components.ButtonType
import components.ErrorMessage
import components.TopIconButton

import dimens.Dimens

import forgotpassword.ForgotPasswordState
import forgotpassword.ForgotPasswordStateFactory
import forgotpassword.ForgotPasswordViewModel

import observer.FragmentEventObserver

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import typography.AppTypography

import util.announceForAccessibility
import util.clearFocusOnTap
import util.collectAsValue

class ForgotPasswordFragment : BaseFragment() {
    /**
     * Koin scopes this to the activity, so the same instance outlives this fragment and survives
     * rotation; that is why the fragment calls reset itself.
     */
    private val viewModel: ForgotPasswordViewModel by activityViewModel()

    /**
     * First read happens during composition in setContent, so the factory runs once per fragment
     * instance and every composable below shares that one state object.
     */
    private val formState: ForgotPasswordState by lazy {
        ForgotPasswordStateFactory().create(viewModel)
    }

    /**
     * Assigned in onViewCreated; being lateinit, any read before that throws.
     */
    private lateinit var fragmentManager: FragmentManager

    /**
     * Stays true once set for this fragment instance, since nothing in this class sets it back to
     * false.
     */
    private var messageShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh creation rather than a recreation, so only a new screen
        // starts from a cleared view model and a recreated one keeps what was typed.
        if (savedInstanceState == null) {
            viewModel.reset()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext())
            .apply {
                setContent {
                    showSignUpScreen(formState)
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()

        // On rotation the fragment is destroyed but the activity view model lives on, so input is
        // kept; when the screen is really left, state is cleared. A null activity also leads to a
        // reset, since null is not true.
        if (activity?.isChangingConfigurations != true) {
            viewModel.reset()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentManager = childFragmentManager

        // Prefilling only on first creation keeps a recreated view from overwriting the user's
        // edits with the argument value.
        if (savedInstanceState == null) {
            prefillEmail()
        }

        // Binding to viewLifecycleOwner ends observation when the view is destroyed, so a view
        // rebuilt from the back stack does not stack up duplicate observers.
        viewModel.events.observe(viewLifecycleOwner, FragmentEventObserver(this))
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun showSignUpScreen(formState: ForgotPasswordState) {
        // Remembered so the scroll position is kept across recompositions of this screen.
        val scrollState = rememberScrollState()
        val focusManager = LocalFocusManager.current

        // A tap outside a field clears focus and runs the same onDone callback as the keyboard
        // action.
        Surface(
            modifier = Modifier.clearFocusOnTap(focusManager, formState.onDone)
        ) {
            // testTagsAsResourceId exposes the testTag strings below as resource ids for UI
            // automation; the background image is cropped to fill, and content is padded below the
            // status bar.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics { testTagsAsResourceId = true }
                    .paint(
                        painter = painterResource(2131230858),
                        contentScale = ContentScale.Crop
                    )
                    .windowInsetsPadding(WindowInsets.statusBars)
            ) {
                Column(
                    modifier = Modifier
                        .padding(
                            start = Dimens.screenPadding,
                            top = Dimens.screenPadding,
                            end = Dimens.screenPadding
                        )
                        .windowInsetsPadding(WindowInsets.navigationBars)
                ) {
                    // The -12 dp offset moves the back icon 12 dp to the left of the screen
                    // padding.
                    TopIconButton(
                        Modifier.offset(x = (-12).dp),
                        painterResource(2131230960),
                        AppColors.iconColor,
                        formState.onBackClick,
                        stringResource(2132017228)
                    )

                    // Only the form and the buttons scroll; the back button above stays fixed.
                    Column(
                        modifier = Modifier.verticalScroll(scrollState)
                    ) {
                        showSignUpForm(formState)
                        showSignUpButtons(formState)
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun showSignUpForm(formState: ForgotPasswordState) {
        // Both values are collected against the fragment lifecycle, so a new emission recomposes
        // this form.
        val validation = formState.emailValidation.collectAsValue(lifecycle)
        val message = formState.errorMessage.collectAsValue(lifecycle)

        Column {
            // Hidden from accessibility services by invisibleToUser even though it has a
            // description; width is 40% of the column.
            Image(
                painter = painterResource(2131230867),
                contentDescription = stringResource(2132017711),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(0.4f)
                    .padding(bottom = Dimens.logoSpacing)
                    .semantics { invisibleToUser() },
                alignment = Alignment.Center
            )

            Text(
                text = stringResource(2132018649),
                modifier = Modifier
                    .padding(bottom = Dimens.itemSpacing)
                    .align(Alignment.CenterHorizontally),
                color = AppColors.textColor,
                style = AppTypography.title
            )

            Text(
                text = stringResource(2132017488),
                modifier = Modifier
                    .padding(bottom = Dimens.itemSpacing),
                color = AppColors.textColor,
                style = AppTypography.body
            )

            // An empty string stands for no error, so the message view and its announcement only
            // appear for non-empty text.
            if (message.isNotEmpty()) {
                ErrorMessage(
                    Modifier
                        .padding(bottom = Dimens.messageSpacing)
                        .testTag(":id/invalidFieldsMessage")
                        .onGloballyPositioned {
                            // Announce the message for accessibility only once
                            if (messageShown.not()) {
                                messageShown = true

                                // Uses the fragment view's context, which is null once the view is
                                // gone.
                                announceForAccessibility(view?.context, message)
                            }
                        },
                    message
                )
            }

            // Edits go to the view model through onEmailChange and come back through the email
            // flow; supportingText and isValid both read the same collected validation value.
            AppTextField(
                onValueChange = formState.onEmailChange,
                label = stringResource(2132017522),
                value = formState.email.collectAsValue(lifecycle),
                supportingText = validation.messageOrEmpty(),
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
                placeholder = stringResource(2132018083),
                modifier = Modifier.testTag(":id/inputEmail_forgot"),
                onImeAction = formState.onDone,
                isValid = { validation.isValid() }
            )

            Spacer(
                modifier = Modifier
                    .padding(top = Dimens.itemSpacing)
            )
        }
    }

    @Composable
    private fun showSignUpButtons(formState: ForgotPasswordState) {
        Column {
            // Enabled state follows the sendEnabled flow, so it changes whenever that flow emits.
            AppButton(
                onClick = formState.onSendResetLink,
                enabled = formState.sendEnabled.collectAsValue(lifecycle),
                text = stringResource(2132018232),
                modifier = Modifier.testTag(":id/sendResetLinkButton"),
                type = ButtonType.Primary
            )

            Spacer(
                modifier = Modifier
                    .padding(top = Dimens.screenPadding)
            )

            AppButton(
                onClick = formState.onGoToSignIn,
                text = stringResource(2132017613),
                modifier = Modifier.testTag(":id/goToSignInButton"),
                type = ButtonType.Secondary
            )
        }
    }

    /**
     * Missing arguments leave the view model untouched; a present but null email sets an empty
     * string.
     */
    private fun prefillEmail() {
        arguments?.let { ForgotPasswordFragmentArgs.fromBundle(it) }?.let {
            viewModel.setEmail(
                email = it.email.orEmpty()
            )
        }
    }
}
