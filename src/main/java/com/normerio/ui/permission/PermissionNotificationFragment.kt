/*
 * Shows the notification permission step, using a view model scoped to the activity so that other
 * screens can share its state. The view model sends navigation events to a navigation observer.
 * When it reports notifications as denied, the fragment asks the system for POST_NOTIFICATIONS and
 * returns the answer tagged with the NOTIFICATION entry point. A back press counts as skipping
 * this step.
 */
package com.normerio.ui.permission

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import com.normerio.domain.model.PermissionsEntryPoint
import app.navigation.NavEventObserver
import app.navigation.runOnEveryLayout
import app.navigation.setMaxLinesByFontScale
import app.navigation.setVisibilityByFontScale
import app.ui.binding.ListRowBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.permissions.PermissionsPromptViewModel as PermissionsFlowViewModel

class PermissionNotificationFragment : BaseNavFragment() {
    private lateinit var binding: ListRowBinding
    private val viewModel: PermissionsFlowViewModel by activityViewModel()

    /**
     * Registering in a field initializer meets the rule that result launchers are registered
     * before the fragment reaches the created state.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.onPermissionResult(isGranted, PermissionsEntryPoint.NOTIFICATION)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While this fragment is alive, the callback consumes back presses, so the default pop
        // does not happen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onPermissionSkipped(PermissionsEntryPoint.NOTIFICATION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here; the fragment machinery adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(inflater, 2131558512, container, false)
        with(binding) {
            setViewModel(this@PermissionNotificationFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with the view lifecycle drops observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))

        // A false value does nothing, while each true emission starts a new system request.
        viewModel.notificationDenied.observe(viewLifecycleOwner) { denied ->
            if (denied) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        with(binding) {
            // Runs on every layout pass while this view lives, so the image and description are
            // rechecked against the current font scale after each layout change.
            root.runOnEveryLayout {
                binding.iconView.setVisibilityByFontScale()
                binding.subtitleText.setMaxLinesByFontScale()
            }
        }
    }
}
