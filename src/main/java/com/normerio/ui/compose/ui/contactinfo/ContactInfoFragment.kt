/*
 * Hosts the sign-up Compose screen and passes view-model events on to other fragments as fragment
 * results. onCreate restores saved fields and listens for a bot detection result, onCreateView
 * draws SignUpScreen from the lazily mapped state, and onViewCreated applies navigation arguments,
 * sends analytics and observes navigation events. The event flow is collected only while the view
 * is at least STARTED. Profile and authorization events go out as fragment results under the
 * companion keys, and an expired countdown shows a dialog whose buttons both run the state's back
 * handler.
 */
package com.normerio.ui.compose.ui.contactinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseNavFragment
import app.dialog.showMessageDialog
import app.navigation.NavEventObserver
import app.signup.SignUpScreen
import com.normerio.R
import com.normerio.domain.logic.Bundle
import com.normerio.domain.model.auth.AuthBotDetectionEvent
import com.normerio.ui.compose.ui.contactinfo.ContactInfoViewModel.Event
import contactinfo.ContactInfoState
import contactinfo.ContactInfoStateMapper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactInfoFragment : BaseNavFragment() {

    private val viewModel: ContactInfoViewModel by viewModel()

    /**
     * Mapped once per fragment instance on first use, which is in onCreateView or showInfoDialog,
     * so both share the same state object and callbacks.
     */
    private val presenter: ContactInfoState by lazy { ContactInfoStateMapper().mapState(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.restoreSavedFields()

        // The listener is registered in onCreate so that a result posted while this fragment is
        // not in front is still delivered. A bundle without a bot detection entry gives null, and
        // the extension then does nothing.
        setFragmentResultListener(BOT_DETECTION_RESULT) { _, bundle ->
            bundle.getParcelable<AuthBotDetectionEvent>(BOT_DETECTION)?.hideProgressDetectBot()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SignUpScreen(state = presenter)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are applied on each view creation, so a view rebuilt from the back stack hands
        // the same profile to the view model again.
        applyArguments()
        viewModel.sendViewDestinationAnalytics()
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again with a new
            // collect on the next start. Events sent while stopped reach this fragment only if the
            // flow from getEventFlow buffers them.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getEventFlow().collect { action ->
                    when (action) {
                        is Event.UserProfileDetailsEvent -> {
                            // The Bundle builder block puts the profile under USER_PROFILE, and
                            // the result is delivered to whichever fragment listens on
                            // USER_PROFILE_RESULT.
                            val data = Bundle { putParcelable(USER_PROFILE, action.userDetails) }
                            setFragmentResult(USER_PROFILE_RESULT, data)
                        }
                        is Event.UserAuthorizationEvent -> {
                            val data = Bundle { putBoolean(AUTHORIZATION, action.isAuthorized) }
                            setFragmentResult(USER_AUTHORIZATION_RESULT, data)
                        }
                        is Event.CountDownExpiredEvent -> showInfoDialog()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super, so validation is reset when the fragment itself is destroyed, not just
        // its view.
        viewModel.resetValidation()
    }

    private fun applyArguments() {
        arguments?.let { arguments ->
            ContactInfoFragmentArgs.fromBundle(arguments).userProfileDetails?.let {
                viewModel.onUserProfileLoaded(it)
            }
        }
    }

    /**
     * Sign-up text is the default, and only an AuthSignInEvent switches the title and message to
     * the sign-in strings. The main button retries through proceed, and the secondary button
     * continues as a guest.
     */
    private fun AuthBotDetectionEvent?.hideProgressDetectBot() {
        if (this == null) {
            return
        }

        var title = requireContext().getString(R.string.dialog_bot_detection_message)
        var message = requireContext().getString(R.string.lbl_recaptcha_details_sign_up_text)

        if (this is AuthBotDetectionEvent.AuthSignInEvent) {
            title = requireContext().getString(R.string.dialog_bot_detection_message_sign_in)
            message = requireContext().getString(R.string.lbl_recaptcha_details_sign_in_text)
        }

        showMessageDialog(
            context = requireContext(),
            okButtonText = requireContext().getString(R.string.sign_in_onboarding_dialog_proceed_again),
            title = title,
            message = message,
            okButtonClick = { this.proceed() },
            secondaryButtonText = requireContext().getString(R.string.sign_in_onboarding_dialog_go_guest),
            secondaryButtonClick = { viewModel.onContinueAsGuest() },
        )
    }

    /**
     * A null receiver or any event other than sign-in falls to the else branch and submits the
     * sign-up web view.
     */
    private fun AuthBotDetectionEvent?.proceed() {
        when (this) {
            is AuthBotDetectionEvent.AuthSignInEvent -> viewModel.startLoginWithAuth()
            else -> viewModel.submitSignUpWebView()
        }
    }

    private fun showInfoDialog() {
        val message = requireContext().getString(R.string.sign_up_error_dialog)
        val description = requireContext().getString(R.string.sign_up_error_dialog_desc)

        showMessageDialog(
            context = requireContext(),
            okButtonText = requireContext().getString(R.string.common_info),
            title = message,
            message = description,
            okButtonClick = presenter.onBackButtonClicked,
            closedButtonClick = presenter.onBackButtonClicked,
        )
    }

    companion object {
        const val AUTHORIZATION = "authorization"
        const val BOT_DETECTION = "bot_detection"
        const val BOT_DETECTION_RESULT = "bot_detection_result"
        const val USER_AUTHORIZATION_RESULT = "user_authorization_result"
        const val USER_PROFILE_RESULT = "user_profile_result"
        const val USER_PROFILE = "user_profile"
    }
}
