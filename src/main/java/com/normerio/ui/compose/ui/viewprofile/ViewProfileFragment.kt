/*
 * Hosts the profile account section in a ComposeView, driven by a profile view model scoped to the
 * activity. Each creation clears the edit-in-progress flag, each resume asks the view model to
 * reauthorize the user, and navigation events are forwarded to a NavEventObserver bound to this
 * fragment.
 */
package com.normerio.ui.compose.ui.viewprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui.profile.drawAccountSection
import app.profile2.ViewProfileFragmentState
import app.profile2.ViewProfileStateMapper
import app.profile2.ViewProfileViewModel as ProfileViewModel

class ViewProfileFragment : BaseNavFragment() {
    // Shared with the hosting activity
    private val viewModel: ProfileViewModel by activityViewModel()

    private val presenter: ViewProfileFragmentState by lazy {
        ViewProfileStateMapper().createFragmentState(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reset before super.onCreate because the activity-scoped view model outlives this
        // fragment and may still hold an earlier edit state.
        viewModel.setEditInProgress(false)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                drawAccountSection(state = presenter)
            }
        }

    override fun onResume() {
        viewModel.reauthorizeUser()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so a
        // recreated view does not add a second observer.
        viewModel.navigationEvents.observe(
            viewLifecycleOwner,
            NavEventObserver(this)
        )
    }
}
