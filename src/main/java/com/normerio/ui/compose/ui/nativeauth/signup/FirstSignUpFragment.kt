package com.normerio.ui.compose.ui.nativeauth.signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.signup2.FirstSignUpStateMapper
import app.signup2.FirstSignUpViewModel
import app.signup3.SignUpScreen as FirstSignUpScreen

/**
 * First sign-up step. The view model is scoped to the activity, so its form state outlives this
 * fragment and is cleared explicitly on destroy.
 */
class FirstSignUpFragment : BaseNavFragment() {
    // Shared with the hosting activity so the form survives between sign-up steps
    private val viewModel by activityViewModel<FirstSignUpViewModel>()

    /**
     * Built once on first access and reused across view recreations, so it keeps pointing at the
     * same activity-scoped view model.
     */
    private val component by lazy { FirstSignUpStateMapper().mapRoutes(viewModel) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            setContent {
                FirstSignUpScreen(component)
            }
        }

    }

    /**
     * Clears the form when this fragment is destroyed other than for a configuration change, so a
     * later visit starts empty even though the activity-scoped view model survives.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isChangingConfigurations != true) {
            viewModel.clearForm()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }
}
