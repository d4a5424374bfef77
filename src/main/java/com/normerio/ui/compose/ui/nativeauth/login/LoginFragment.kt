/*
 * Hosts the Compose login screen in a fragment and passes events from the activity-scoped view
 * model on to the rest of the app. Once the view exists, the fragment copies its navigation
 * arguments into the view model. It then observes navigation and message events, and collects the
 * event flow while started. Each collected event becomes a fragment result that other screens can
 * listen for. Because the view model outlives this fragment, its fields are cleared when the
 * fragment is destroyed.
 */
package com.normerio.ui.compose.ui.nativeauth.login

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
import app.dialog.showMessageDialog
import com.normerio.domain.logic.Bundle
import com.normerio.ui.compose.ui.nativeauth.login.LoginViewModel.LoginEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.login.LoginFragmentState
import app.login.LoginStateFactory
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.signup3.LoginScreen

internal class LoginFragment : BaseNavFragment() {
    /**
     * Built on first access, during the screen's first composition, and reads viewModel, which the
     * delegate resolves lazily from the activity.
     */
    private val navigator: LoginFragmentState by lazy { LoginStateFactory().create(viewModel) }
    private val viewModel by activityViewModel<LoginViewModel>()

    private fun applyArguments() {
        // With no arguments bundle the view model's flag keeps its current value; otherwise it is
        // overwritten, with false when the key is absent.
        arguments?.let { LoginFragmentArgs.fromBundle(it) }?.let { fragmentArgs ->
            viewModel.isContactInfoLogin = fragmentArgs.isContactInfoFlow
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                LoginScreen(navigator)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is scoped to the activity and lives on after this fragment, so without
        // this call a later LoginFragment in the same activity would start with the old field
        // values.
        viewModel.clearFields()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a view recreated from the back stack applies the
        // arguments again.
        applyArguments()
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
        // The flow's message (checkout, a reservation, a special request) is the dialog's title.
        viewModel.stringEvents.observe(viewLifecycleOwner) { message -> showMessageDialog(requireContext(), message, "") }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and a new collect starts on each
            // return, with a fresh ResultCollector each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect(ResultCollector(this@LoginFragment))
            }
        }
    }

    /**
     * Holds the fragment only so that setFragmentResult can be called on it for each event.
     */
    private class ResultCollector(
        private val fragment: LoginFragment,
    ) : FlowCollector<LoginEvent> {
        override suspend fun emit(value: LoginEvent) = handleResult(value)

        /**
         * Passes each login event on as a fragment result.
         */
        private fun handleResult(result: LoginEvent) {
            when (result) {
                is LoginEvent.UserAuthorizationEvent -> {
                    val bundle = Bundle { putAuthorization(result, this) }
                    // A listener for this key gets one boolean under "authorization"; a newer
                    // result with the same key replaces one that has not yet been delivered.
                    fragment.setFragmentResult("user_authorization_result", bundle)
                }

                is LoginEvent.BotDetectionEvent -> {
                    val bundle = Bundle { putBotDetection(result, this) }
                    fragment.setFragmentResult("bot_detection_result", bundle)
                }
            }
        }

        private fun putAuthorization(result: LoginEvent, bundle: android.os.Bundle) {
            // The cast holds because only the UserAuthorizationEvent branch calls this; any other
            // event would throw ClassCastException.
            bundle.putBoolean("authorization", (result as LoginEvent.UserAuthorizationEvent).isAuthorized)
        }

        private fun putBotDetection(result: LoginEvent, bundle: android.os.Bundle) {
            // Called only from the BotDetectionEvent branch, so the cast succeeds, and the error
            // is stored as a Parcelable.
            bundle.putParcelable("bot_detection", (result as LoginEvent.BotDetectionEvent).error)
        }
    }
}
