/*
 * Shows the multi-factor code screen inside a fragment. It asks for an SMS code once on first
 * creation and renders a Compose screen where the user types the code, verifies it, switches
 * between SMS and e-mail, or asks for a resend. Authorization and bot-detection outcomes are
 * passed back as fragment results. The fragment and the screen share one activity-scoped view
 * model: the composables reach it only through the callbacks built from it, while the fragment
 * observes its events and results and resets it on destroy.
 */
package com.normerio.ui.compose.mfa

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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import auth.MfaCallbacks
import auth.MfaCallbacksFactory
import auth.MfaMethod
import auth.MfaViewModel
import base.BaseFragment
import colors.AppColors
import com.normerio.R
import com.normerio.domain.logic.Bundle
import components.AppButton
import components.AppIconButton
import components.ButtonStyle
import components.CodeInputField
import dimens.Dimens
import modifiers.clearFocusOnTap
import observers.EventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import resend.ResendSection
import typography.AppTypography

class MfaFragment : BaseFragment() {

    /**
     * Koin scopes this view model to the activity, so it outlives this fragment, and onDestroy
     * clears it with reset().
     */
    private val viewModel: MfaViewModel by activityViewModel()

    /**
     * Built from the view model on first read, which happens when the Compose content first
     * composes; the same instance is then reused for the fragment's life.
     */
    private val callbacks: MfaCallbacks by lazy { MfaCallbacksFactory().create(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first SMS code is requested automatically in onCreate rather than in onCreateView,
        // so it is sent once on first creation and not again whenever the view or fragment is
        // recreated.
        // isUserAction = false separates this request from the ones the user triggers.
        if (savedInstanceState == null) {
            viewModel.requestCode(MfaMethod.SMS, isUserAction = false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // MfaScreen receives the same lazily built callbacks instance on every
                // composition.
                MfaScreen(callbacks = callbacks)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because the view model belongs to the activity, its state would otherwise stay in place
        // after this fragment is gone; reset runs after the fragment's own teardown.
        viewModel.reset()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {
            // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
            // and are added again in the next onViewCreated.
            getEvents().observe(viewLifecycleOwner, EventObserver(this@MfaFragment))
            // Each authorization value is forwarded as a fragment result keyed
            // "user_authorization_result", with the Boolean under "authorization". LiveData hands
            // a newly added observer its latest value, so a recreated view publishes the last
            // result again.
            getAuthorizationResult().observe(viewLifecycleOwner) { isAuthorized ->
                this@MfaFragment.setFragmentResult(
                    "user_authorization_result",
                    Bundle {
                        putBoolean("authorization", isAuthorized)
                    },
                )
            }
            // Bot-detection outcomes take the same path, stored as a Parcelable under
            // "bot_detection" and keyed "bot_detection_result".
            getBotDetectionResult().observe(viewLifecycleOwner) { botDetectionResult ->
                this@MfaFragment.setFragmentResult(
                    "bot_detection_result",
                    Bundle { putParcelable("bot_detection", botDetectionResult) },
                )
            }
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun MfaScreen(callbacks: MfaCallbacks) {
        val focusManager = LocalFocusManager.current
        // clearFocusOnTap on the outer surface lets a tap on the background clear focus through
        // the current focus manager.
        Surface(
            modifier = Modifier.clearFocusOnTap(focusManager),
        ) {
            // The background is painted before the system-bar insets are applied, so the cropped
            // image covers the whole box while the children stay clear of the bars.
            // testTagsAsResourceId exposes tags set below, such as ":id/verifyCodeButton", as
            // resource ids for UI tests.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .semantics { testTagsAsResourceId = true }
                    .paint(painterResource(2131230858), contentScale = ContentScale.Crop)
                    .windowInsetsPadding(WindowInsets.systemBars),
            ) {
                // IME insets are applied on this column, so when the keyboard opens the content
                // area shrinks by the keyboard's height and the scrollable body can still reach
                // the buttons.
                Column(
                    modifier = Modifier
                        .padding(start = Dimens.screenPadding, top = Dimens.screenPadding, end = Dimens.screenPadding)
                        .fillMaxSize()
                        .windowInsetsPadding(WindowInsets.ime),
                ) {
                    // Shifted 12 dp left of the column's start padding.
                    AppIconButton(
                        modifier = Modifier.offset(x = (-12).dp),
                        painter = painterResource(2131230960),
                        tint = AppColors.textSecondary,
                        onClick = callbacks.onBackClick,
                        contentDescription = stringResource(2132017228),
                    )
                    MfaBody(callbacks)
                }
            }
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun MfaBody(callbacks: MfaCallbacks) {
        // Starts at SMS to match the code requested in onCreate. These states use remember, so
        // they survive recomposition but start over when the composition is created again.
        var currentMethod by remember { mutableStateOf(MfaMethod.SMS) }
        // Set to true by both request paths and back to false only when ResendSection calls
        // onDismiss.
        var isResendShown by remember { mutableStateOf(false) }
        // An empty string means no error; any other text marks the code field as in error and is
        // shown under it.
        val codeMessage by callbacks.errorMessage.collectAsStateWithLifecycle()
        // Updated by ResendSection through onLoadingChanged; while it is true, the method switch
        // button is disabled.
        var loading by remember { mutableStateOf(false) }
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            Image(
                painter = painterResource(R.drawable.ic_mfa),
                contentDescription = stringResource(2132017711),
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .align(Alignment.CenterHorizontally)
                    .padding(top = Dimens.largeSpacing)
                    .semantics { invisibleToUser() },
                alignment = Alignment.Center,
            )
            Text(
                text = stringResource(R.string.mfa_screen_info_message_text),
                modifier = Modifier
                    .padding(top = Dimens.largeSpacing)
                    .align(Alignment.CenterHorizontally),
                color = AppColors.textPrimary,
                style = AppTypography.title,
            )
            // Follows currentMethod, so switching methods changes this text on the next
            // recomposition.
            Text(
                text = stringResource(currentMethod.descriptionRes),
                modifier = Modifier.padding(top = Dimens.smallSpacing),
                color = AppColors.textPrimary,
                style = AppTypography.body,
            )
            // The spacer has no size of its own, so the top padding alone sets the gap.
            Spacer(modifier = Modifier.padding(top = Dimens.largeSpacing))
            // Receives isResendShown as its reset flag, which turns true whenever a new code is
            // requested and false again when the resend section is dismissed.
            CodeInputField(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                isError = codeMessage.isNotEmpty(),
                onCodeChange = callbacks.onCodeChange,
                reset = isResendShown,
            )
            if (codeMessage.isNotEmpty()) {
                Text(
                    text = codeMessage,
                    modifier = Modifier.padding(top = Dimens.tinySpacing),
                    color = AppColors.error,
                    style = AppTypography.body,
                )
            }
            // Passes currentMethod, so the code is verified for the method shown at the moment of
            // the tap.
            AppButton(
                modifier = Modifier
                    .padding(top = Dimens.smallSpacing)
                    .testTag(":id/verifyCodeButton"),
                onClick = {
                    callbacks.onVerifyCode.invoke(currentMethod)
                },
                text = stringResource(R.string.mfa_screen_verify_code_btn_text),
                style = ButtonStyle.Primary,
            )

            // Example: with currentMethod at SMS, a tap sets it to EMAIL, requests an e-mail code
            // with false as the second argument, and relabels the button from EMAIL's
            // receiveCodeButtonTextRes; a second tap returns to SMS.
            AppButton(
                modifier = Modifier
                    .padding(top = Dimens.screenPadding)
                    .testTag(":id/receiveCodeButton"),
                onClick = {
                    // Switch between SMS and e-mail delivery and request a new code
                    currentMethod = if (currentMethod == MfaMethod.EMAIL) MfaMethod.SMS else MfaMethod.EMAIL
                    isResendShown = true
                    callbacks.onRequestCode.invoke(currentMethod, false)
                },
                text = stringResource(currentMethod.receiveCodeButtonTextRes),
                enabled = !loading,
                style = ButtonStyle.Tertiary,
            )

            Text(
                text = stringResource(R.string.mfa_screen_not_receiving_code_text),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = Dimens.screenPadding),
                color = AppColors.textSecondary,
                style = AppTypography.body,
            )

            // Requests again for the method already chosen, passing true where the method switch
            // passes false. The section reports its visibility and loading back through onDismiss
            // and onLoadingChanged, and isShown feeds that state back in.
            ResendSection(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = Dimens.sectionSpacing, bottom = Dimens.screenPadding),
                onResendClick = {
                    isResendShown = true
                    callbacks.onRequestCode.invoke(currentMethod, true)
                },
                isShown = isResendShown,
                onDismiss = { isResendShown = false },
                onLoadingChanged = { loading = it },
            )
        }
    }
}
