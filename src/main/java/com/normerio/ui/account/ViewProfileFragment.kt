/*
 * Shows the account profile screen in Compose, backed by a profile view model held in the host
 * activity's store. The view model is fetched lazily on first use, and a state controller is
 * derived from it for the Compose content to render. Lifecycle callbacks clear editing on create,
 * reauthorize on resume, and route navigation events back to this fragment.
 */
package com.normerio.ui.account

import app.profile2.ViewProfileViewModel as ProfileViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavFragment as BaseFragment
import app.navigation.NavEventObserver as FragmentEventObserver
import app.profile2.ViewProfileFragmentState
import app.profile2.ViewProfileStateMapper
import app.ui.profile.drawAccountSection as ProfileScreen

class ViewProfileFragment : BaseFragment()
{
    /**
     * NONE skips synchronization, so the first read must not race across threads. ActivitySupplier
     * makes the activity the store owner, so the view model outlives this fragment instance.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, null, ActivitySupplier(this), null, null))
    private val controller: ViewProfileFragmentState by lazy { ViewProfileStateMapper().createFragmentState(viewModel) }

    private val viewModel: ProfileViewModel get() = viewModelLazy.value as ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the first view model access and the edit reset happen on
        // every creation.
        viewModel.setEditInProgress(false)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            ProfileScreen(controller)
        }
    }

    override fun onResume() {
        viewModel.reauthorizeUser()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, even while
        // the fragment itself still exists.
        viewModel.navigationEvents.observe(viewLifecycleOwner, FragmentEventObserver(this))
    }
}
