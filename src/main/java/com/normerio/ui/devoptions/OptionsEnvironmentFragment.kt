/*
 * Shows a developer environment form bound to the activity-scoped DevSettingsViewModel, which acts
 * as the layout's presenter and receives the three switch states through its override callbacks.
 * The screen pops itself off the back stack in production release builds, checked in onCreate
 * before any view is made. Status messages become short toasts, and restart events clear the
 * input's focus. Resuming requests the last basket guid, and destroying the fragment calls
 * clearOverrides.
 */
package com.normerio.ui.devoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import com.normerio.R
import com.normerio.infrastructure.buildConfig.BuildConfigProvider
import app.ui.binding.DetailFormBinding
import app.devtools.DevSettingsViewModel
import app.navigation.NavEventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OptionsEnvironmentFragment : BaseNavFragment() {
    private val environmentViewModel by activityViewModel<DevSettingsViewModel>()
    private val buildConfigProvider by inject<BuildConfigProvider>()

    private fun bindObservers(binding: DetailFormBinding) {
        environmentViewModel.run {
            statusMessagesLive.observe(viewLifecycleOwner) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
            restartEventsLive.observe(viewLifecycleOwner) {
                binding.input.clearFocus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check runs in onCreate, so in production release builds the pop is requested before
        // any view is inflated.
        if (buildConfigProvider.isProductionReleaseBuild) {
            androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreate(savedInstanceState)
        environmentViewModel.navigationEvents.observe( viewLifecycleOwner, NavEventObserver(this))

        val binding = DataBindingUtil.inflate<DetailFormBinding>(
            inflater,
            R.layout.fragment_options_environment,
            container,
            false
        )
        binding.setPresenter(environmentViewModel)
        binding.lifecycleOwner = this
        bindObservers(binding)

        // Each switch forwards its checked state straight to its own view-model callback as soon
        // as it changes.
        binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
            environmentViewModel.onMenuOverrideChanged(isChecked)
        }
        binding.notifySwitch.setOnCheckedChangeListener { _, isChecked ->
            environmentViewModel.onOrderHistoryOverrideChanged(isChecked)
        }
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            environmentViewModel.onAvailableRestaurantOverrideChanged(isChecked)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        environmentViewModel?.onLastBasketGuidRequested()
    }

    /**
     * Overrides are cleared when the fragment itself is destroyed, not when only its view is torn
     * down.
     */
    override fun onDestroy() {
        environmentViewModel.clearOverrides()
        super.onDestroy()
    }

}
