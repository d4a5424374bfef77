/*
 * Shows the background-location prompt as a data-bound layout whose model is the activity-scoped
 * PermissionsPromptViewModel, so this screen shares state with the other screens of the same
 * activity. A back handler reports a skip, and the fragment observes navigation events and the
 * backgroundLocationDenied LiveData. On each resume it asks the view model to navigate if
 * background access was denied. When that LiveData emits true, the permission is requested through
 * the activity and home navigation is requested right away.
 */
package com.normerio.ui.permission

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import app.navigation.runOnEveryLayout
import app.navigation.setMaxLinesByFontScale
import app.navigation.setVisibilityByFontScale
import app.permissions.PermissionsPromptViewModel as PermissionsScreenViewModel
import app.ui.binding.ButtonPanelBinding
import com.normerio.R
import com.normerio.domain.model.PermissionsEntryPoint
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Background location permission prompt.
 *
 * Going back marks the prompt as skipped.
 *
 * @see PermissionsScreenViewModel
 */
class PermissionBackgroundLocationFragment : BaseNavFragment() {

    /**
     * Scoped to the activity, so every fragment of that activity that reads it gets the same
     * instance and state.
     */
    private val dispatcherProvider : PermissionsScreenViewModel by activityViewModel()

    private lateinit var binding: ButtonPanelBinding

    /**
     * Reports a skip for BACKGROUND_LOCATION; the callback stays enabled, so the default back
     * action does not run while this fragment is started.
     */
    private fun handleBackPress(self: OnBackPressedCallback) {
        dispatcherProvider.onPermissionSkipped(PermissionsEntryPoint.BACKGROUND_LOCATION)
    }

    /**
     * Receives each value of backgroundLocationDenied, and false does nothing. On true, navigation
     * follows the request without waiting for an answer, because an activity-level request reports
     * back to the activity, not to this fragment.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            // Requested straight through the activity, with request code 1
            requireActivity().requestPermissions(
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                1
            )
            dispatcherProvider.navigateToHome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tying the callback to this fragment's lifecycle enables it only while the fragment is
        // started and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_permission_background_location, container, false)
        binding.setModel(dispatcherProvider)
        binding.apply {
            // Lets LiveData bound in the layout update while the view exists and stop when it is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including after the system permission dialog closes.
        dispatcherProvider.navigateIfBackgroundDenied()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view lifecycle drops the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        dispatcherProvider.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
        dispatcherProvider.backgroundLocationDenied.observe(viewLifecycleOwner) { isDenied ->
            onPermissionResult(isDenied)
        }
        // Adapt the illustration and description to the font scale once laid out
        view.runOnEveryLayout {
            binding.iconView.setVisibilityByFontScale()
            binding.subtitleView.setMaxLinesByFontScale()
        }
    }
}
