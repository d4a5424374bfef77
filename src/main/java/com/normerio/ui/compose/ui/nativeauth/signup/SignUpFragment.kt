/*
 * Shows the sign-up screen in Compose, fills the shared activity-scoped view model from navigation
 * arguments, and passes the view model's events on as fragment results. When the view is created,
 * arguments are bound first. Then navigation events are observed and the event flow is collected
 * only while the view is started. Each event type becomes a result under its own request key.
 */
package com.normerio.ui.compose.ui.nativeauth.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseNavFragment
import com.normerio.domain.logic.Bundle
import kotlinx.coroutines.launch
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.signup2.SignUpStateMapper
import app.signup3.SignUpScreen

class SignUpFragment : BaseNavFragment() {
    // Shared with the hosting activity so the form survives between sign-up steps
    private val viewModel by activityViewModel<SignUpViewModel>()

    /**
     * Lazy, so the mapper runs when the screen content first reads it rather than at fragment
     * construction.
     */
    private val component by lazy { SignUpStateMapper().toSignUpState(viewModel) }

    /**
     * Does nothing when there are no arguments or they parse to null. Otherwise it prefills the
     * form from the profile details.
     */
    private fun bindArguments() {
        arguments?.let { bundle ->
            SignUpFragmentArgs.fromBundle(bundle)?.let { sf ->
                viewModel.populateFromProfile(sf.userProfileDetails)
            }
        }
    }

    /**
     * Turns each event into a fragment result: the authorization flag as a Boolean under
     * user_authorization_result, or the bot-detection error as a Parcelable under
     * bot_detection_result.
     */
    private suspend fun handleResult(event: SignUpViewModel.SignUpEvent) {
        when (event) {
            is SignUpViewModel.SignUpEvent.UserAuthorization -> {
                setFragmentResult(
                    "user_authorization_result",
                    Bundle { putBoolean("authorization", event.isAuthorized) })
            }

            is SignUpViewModel.SignUpEvent.BotDetectionError -> {
                setFragmentResult(
                    "bot_detection_result",
                    Bundle { putParcelable("bot_detection", event.error) })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SignUpScreen(component)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is activity-scoped, so the form must be reset here or its values carry
        // over into the next sign-up. It is kept while the activity is only being recreated.
        if (activity?.isChangingConfigurations != true) {
            viewModel.resetForm()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back to this view applies the arguments to the
        // shared form again.
        bindArguments()
        val v = viewModel
        v.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so no result is set while the
            // fragment is in the background; it is cancelled along with the view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                v.eventsFlow.collect { handleResult(it) }
            }
        }
    }
}
