/*
 * Runs the multi-factor step: the activity-scoped MfaViewModel starts an SMS challenge in
 * onCreate, before any view exists. A ComposeView then renders VerifyCodeTopBar with state built
 * from that view model. Once the view exists, navigation events and one-off MFA events are routed
 * to NavEventObserver and ResultCollector.
 */
package com.normerio.ui.compose.ui.nativeauth.mfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseNavFragment
import kotlinx.coroutines.launch
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.mfa.state.MfaMethod
import app.mfa.state.MfaStateFactory
import app.verification.VerifyCodeTopBar

/**
 * MfaFragment for multi-factor authentication using Jetpack Compose.
 */
class MfaFragment : BaseNavFragment() {

    /**
     * Activity-scoped, so this view model is shared with the activity and outlives this fragment;
     * that is why inputs are cleared in onDestroy.
     */
    private val appContext by activityViewModel<MfaViewModel>()
    /**
     * Lazy, so the state is built on first composition and then reused if the view is recreated.
     */
    private val dispatcherProvider by lazy { MfaStateFactory().createState(appContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext.startMfa(MfaMethod.SMS, isResendClicked = false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            VerifyCodeTopBar(dispatcherProvider)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, entered values would remain in the activity-scoped view model for the next
        // MFA screen.
        appContext.clearInputs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        appContext.run {
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@MfaFragment))
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection pauses when the view drops below STARTED and resumes on return, so
                // events are not handled while stopped.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    events.collect(ResultCollector(this@MfaFragment))
                }
            }
        }
    }
}
