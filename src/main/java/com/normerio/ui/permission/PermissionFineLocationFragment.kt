/*
 * Shows the fine-location prompt bound to the activity-scoped PermissionsPromptViewModel and
 * drives the system request through an Activity Result launcher. The data moves in a loop: when
 * fineLocationDenied emits true, the request is launched, and the launcher callback passes the
 * granted flag back to the view model with the FINE_LOCATION entry point. onResume then navigates
 * home once the permission is held and the view model reports no denial. Back presses report a
 * skip instead of leaving the screen normally.
 */
package com.normerio.ui.permission

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import app.navigation.runOnEveryLayout
import app.navigation.setMaxLinesByFontScale
import app.navigation.setVisibilityByFontScale
import app.permissions.PermissionsPromptViewModel
import app.ui.binding.ErrorBannerBinding
import com.normerio.R
import com.normerio.domain.logic.isFineLocationPermissionGranted
import com.normerio.domain.model.PermissionsEntryPoint
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Fine location permission prompt.
 *
 * Going back marks the prompt as skipped.
 *
 * @see PermissionsPromptViewModel
 */
class PermissionFineLocationFragment : BaseNavFragment() {

    private val viewModel: PermissionsPromptViewModel by activityViewModel()

    private lateinit var binding: ErrorBannerBinding

    private fun handleBackPress(self: OnBackPressedCallback) {
        viewModel.onPermissionSkipped(PermissionsEntryPoint.FINE_LOCATION)
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created;
     * registering after the fragment has started throws IllegalStateException.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            viewModel.onPermissionResult(granted, PermissionsEntryPoint.FINE_LOCATION)
        }

    /**
     * Called with each value of fineLocationDenied. Only true launches the system request, and its
     * answer comes back through permissionLauncher.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is bound to this fragment, so it intercepts back only while the fragment is
        // started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_permission_fine_location, container, false)
        binding.setViewModel(viewModel)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val isGranted = isFineLocationPermissionGranted(requireContext())
        // Example: with the permission held and fineLocationDenied at false, it navigates home. If
        // the LiveData holds null or true, the comparison with false fails and the screen stays.
        if (isGranted && viewModel.fineLocationDenied.value == false) {
            viewModel.navigateToHome()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
        // When a new view attaches, LiveData delivers its latest value again, so a stored true
        // launches the request once more.
        viewModel.fineLocationDenied.observe(viewLifecycleOwner) { isDenied ->
            onPermissionResult(isDenied)
        }
        // Adapt the illustration and description to the font scale once laid out
        binding.root.runOnEveryLayout {
            // Picks the animation when a background option is available, otherwise the static
            // icon; only the chosen view is adjusted for font scale.
            val iconView = if (viewModel.backgroundOptionAvailable) binding.animation else binding.icon
            iconView.setVisibilityByFontScale()
            binding.message.setMaxLinesByFontScale()
        }
    }
}
