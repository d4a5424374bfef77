/*
 * Shows the forgot-password screen in Compose, backed by a view model scoped to the activity that
 * can outlive this fragment. Because of that scope, its state is reset both when the fragment is
 * created and when it is destroyed, so each visit starts fresh. Once the view exists, an email
 * passed in the navigation arguments is written into the view model. Navigation events are then
 * observed for the view's lifetime.
 */
package com.normerio.ui.compose.ui.nativeauth.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.forgotpassword.renderContent as ForgotPasswordScreen
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.forgotpassword.state.ForgotPasswordState
import app.forgotpassword.state.ForgotPasswordStateFactory

class ForgotPasswordFragment : BaseNavFragment() {

    private val appContext: ForgotPasswordViewModel by activityViewModel()
    private val presenter: ForgotPasswordState by lazy { ForgotPasswordStateFactory().create(appContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears anything left in the shared view model by an earlier visit before the screen
        // reads it.
        appContext.resetState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ForgotPasswordScreen(presenter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reset again on the way out, so other users of the activity-scoped view model do not see
        // this screen's leftover input.
        appContext.resetState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view gets the argument's email written into
        // the view model again.
        applyEmailArgument()
        appContext.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }

    // Prefills the email field from the navigation arguments, if any were passed
    private fun applyEmailArgument() {
        arguments?.let {
            // Throws IllegalArgumentException if the bundle has no emailAddress key, even when
            // arguments exist.
            val args = ForgotPasswordFragmentArgs.fromBundle(it)
            // A null email becomes an empty string, so the view model never receives null.
            appContext.setEmailAddress(args.emailAddress.orEmpty())
        }
    }
}
