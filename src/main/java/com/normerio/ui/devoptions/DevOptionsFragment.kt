/*
 * Shows a developer-options form bound to an activity-scoped HomeViewModel and turns that view
 * model's events into navigation, a theme-change signal, a time picker, toasts and a reward
 * animation. onCreateView inflates the layout and attaches the navigation and picker observers,
 * and onViewCreated then adds the message, loyalty and navigation-event observers. Every observer
 * uses viewLifecycleOwner, so none outlives the fragment's view.
 */
package com.normerio.ui.devoptions

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import app.base.sendUnit
import com.normerio.R
import app.ui.binding.FormBaseBinding
import app.devtools.HomeViewModel
import app.navigation.NavEventObserver
import androidx.navigation.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.rewards.ui.RewardAnimator
import java.time.LocalDateTime

class DevOptionsFragment :  BaseNavFragment() {
    /**
     * Scoped to the hosting activity, so other fragments in that activity share this instance and
     * its events.
     */
    private val devOptionsViewModel by activityViewModel<HomeViewModel>()
    /**
     * Resolved lazily from Koin rather than from a view model store.
     */
    private val accumulationViewModel by inject<RewardAnimator>()
    lateinit var binding: FormBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dev_options, container, false)
        binding.setFormHandler(devOptionsViewModel)
        // Lets LiveData expressions in the layout follow the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        devOptionsViewModel.reloadEvent.observe(viewLifecycleOwner) {
            binding.root.findNavController().navigate(DevOptions.getFirstDevOption())
        }

        devOptionsViewModel.navigateEvent.observe(viewLifecycleOwner) {
            binding.root.findNavController().navigate(DevOptions.getThirdDevOption())
        }

        devOptionsViewModel.showSheetEvent.observe(viewLifecycleOwner) {
            binding.root.findNavController().navigate(DevOptions.getSecondDevOption())
        }

        devOptionsViewModel.clearEvent.observe(viewLifecycleOwner) {
            // Unlike the other events, this one does not navigate; it forwards a unit signal to
            // the controller's themeChangeEvent.
            devOptionsViewModel.normerioController.themeChangeEvent.sendUnit()
        }

        // The time picked today is handed back to the view model, which sets it on the basket
        devOptionsViewModel.timePickerEvent.observe(viewLifecycleOwner) { apply ->
            val now = LocalDateTime.now()
            // The date is fixed when the event fires, and false selects a 12-hour clock.
            TimePickerDialog(requireContext(), { _, hour, minute -> apply(now.toLocalDate().atTime(hour, minute)) }, now.hour, now.minute, false).show()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        devOptionsViewModel.messages.observe(viewLifecycleOwner, {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        })

        // The first emission records the card height; later ones restore it
        var height : Int? = null
        // The local is reset on each view creation, so the height is captured once per view. The
        // toast appears on every emission.
        devOptionsViewModel.loyaltyState.observe(viewLifecycleOwner, { points ->
            Toast.makeText(requireContext(), "Only log animation Bugs from the Home and Rewards screen. This is for testing only.", Toast.LENGTH_LONG).show()
            binding.formItemView.run {
                if (height == null) {
                    height = cardView.height
                } else {
                    // From the second emission on, the card is pinned to the first height (e.g.
                    // 300 px stays 300 px even if the content grows).
                    secondaryButton.visibility = View.GONE
                    cardView.layoutParams = cardView.layoutParams.apply {
                        this.height = height!!
                    }
                }
                // Runs on every emission, including the first.
                accumulationViewModel.bind(points, this)
            }
        })
        devOptionsViewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }

}
