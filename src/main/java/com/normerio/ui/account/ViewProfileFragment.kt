package com.normerio.ui.account

import account.ProfileViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import base.BaseFragment
import navigation.FragmentEventObserver
import profile.ProfileController
import profile.ProfileControllerFactory
import profile.ProfileScreen

class ViewProfileFragment : BaseFragment()
{
    /**
     * The view model comes from the activity's store, so it is shared with other fragments of the
     * same activity and outlives this fragment.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, null, ActivitySupplier(this), null, null))
    private val controller: ProfileController by lazy { ProfileControllerFactory().create(viewModel) }

    private val viewModel: ProfileViewModel get() = viewModelLazy.value as ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the shared view model is reset to non-edit mode each time
        // this screen is created.
        viewModel.setEditMode(false)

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
        // Reloads the profile on every return to the foreground, before the base class handles the
        // resume.
        viewModel.refresh()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Events are bound to the view lifecycle, so they stop when the view is destroyed even if
        // the fragment remains.
        viewModel.getEvents().observe(viewLifecycleOwner, FragmentEventObserver(this))
    }
}
