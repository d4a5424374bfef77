package com.normerio.ui.compose.ui.nativeauth.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.signup2.SignUpViewModel as SecondSignUpViewModel
import app.signup2.SignUpStateMapper2
import app.signup3.SignUpScreen as SecondSignUpScreen

/**
 * Second sign-up step. It receives first name, last name and birth date through navigation
 * arguments.
 */
class SecondSignUpFragment : BaseNavFragment() {
    // Shared with the hosting activity so the form survives between sign-up steps
    private val viewModel by activityViewModel<SecondSignUpViewModel>()

    private val component by lazy { SignUpStateMapper2().mapState(viewModel) }

    /**
     * Does nothing when there are no arguments. When they exist, they are pushed into the view
     * model on every view creation, overwriting any values already held there.
     */
    private fun bindArguments() {
        arguments?.let { bundle ->
            SecondSignUpFragmentArgs.fromBundle(bundle)?.let { sf ->
                viewModel.setPersonalDetails(sf.firstName, sf.lastName, sf.birthDate)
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
                SecondSignUpScreen(component)
            }
        }

    }

    /**
     * Resets the activity-scoped form on destroy, except across a configuration change, so stale
     * details are not shown when this step is opened again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isChangingConfigurations != true) {
            viewModel.resetForm()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are bound before navigation events are observed.
        bindArguments()
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }
}
