/*
 * Shows reservation time slots in a number picker. The data comes from the navigation arguments
 * and a view model scoped to the hosting activity. The arguments seed the view model and a
 * PickerViewState bound to the layout. Observers then let time slots configure the picker, send
 * selections out as a fragment result, and pass navigation events to a NavigationObserver.
 */
package com.normerio.ui.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import base.BaseFragment
import com.normerio.R
import com.normerio.domain.logic.Bundle
import com.normerio.domain.logic.toLocalTime
import com.normerio.domain.model.loyalty.TimeSlots
import databinding.TimeSlotsSelectionBinding
import navigation.NavigationObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import reservation.PickerViewState
import reservation.TimeSlotsSelectionViewModel

class TimeSlotsSelectionFragment : BaseFragment() {

    // Shared with the hosting activity
    private val viewModel by viewModel<TimeSlotsSelectionViewModel>(ownerProducer = { requireActivity() })

    /**
     * This is assigned in onCreateView, and the arguments and observer code read it afterwards.
     */
    private lateinit var binding: TimeSlotsSelectionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.time_slots_selection, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSelectionDetails()
        observeViewModel()
    }

    private fun bindSelectionDetails() {
        // When the arguments are null, the view model is not seeded and viewState stays unset.
        arguments?.let(TimeSlotsSelectionFragmentArgs::fromBundle)?.run {
            viewModel.setTimeSlots(selectionDetails?.timeSlots)
            viewModel.setSelectionPickerValue(selectionDetails?.selectionPickerValue.toString())
            binding.viewState = PickerViewState(
                storeName = selectionDetails?.storeName,
                address = selectionDetails?.address,
                telephone = selectionDetails?.telephone,
                typeSelection = selectionDetails?.typeSelection,
                navigationEventFunction = NavigationEventFunction(viewModel),
                selectionPickerValue = viewModel.selectionPickerValueObservable()
            )
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            timeSlotsObservable().observe(viewLifecycleOwner, TimeSlotsPickerBinder(viewModel, this@TimeSlotsSelectionFragment))
            pickerSelectionObservable().observe(viewLifecycleOwner) {
                // The result key differs from the bundle key, so a listener registered under the
                // first key reads the selection string under "picker_selection".
                setFragmentResult("picker_selection pickerSelection", Bundle { putString("picker_selection", it) })
                notifyPickerSelectionChanged()
            }
            navigationEvents().observe(viewLifecycleOwner, NavigationObserver(this@TimeSlotsSelectionFragment))
        }
    }

    /**
     * This adapter lets the bound view state call navigation with a plain String callback, which
     * forwards to the view model.
     */
    private class NavigationEventFunction(private val viewModel: TimeSlotsSelectionViewModel) : (String) -> Unit {
        override fun invoke(p1: String) {
            with(viewModel) { setObservableTimeSlotsNavigationEvent(p1) }
        }
    }

    private class TimeSlotsPickerBinder(private val viewModel: TimeSlotsSelectionViewModel,private val fragment: com.normerio.ui.reservation.TimeSlotsSelectionFragment) : (TimeSlots?) -> Unit {
        override fun invoke(timeSlot: TimeSlots?) {
            // A null timeSlot or null times leaves this null, and the fallback below handles that
            // case.
            val timePickerValues = timeSlot?.times?.let { times ->
                fragment.binding.timeSlotsPicker.apply {
                    wrapSelectorWheel = false
                    // The indices run from zero to one below the size, so three times give
                    // positions 0 to 2, each labelled by its local time.
                    maxValue = times.size - 1
                    minValue = 0
                    // The position is restored from the activity-scoped view model, so it outlasts
                    // recreation of this view.
                    value = with(fragment.viewModel) { selectedTimeIndex }

                    displayedValues = times.map { timestamp ->
                        timestamp.toLocalTime()
                    }.toTypedArray()

                    // Each scroll writes the new index back, keeping the view model as the source
                    // of the selection.
                    setOnValueChangedListener { _, _, newValue ->
                        fragment.viewModel.selectedTimeIndex = newValue
                    }
                }
            }

            // With no times, the labels are cleared so no stale slot labels remain.
            timePickerValues ?: fragment.binding.timeSlotsPicker.apply { displayedValues = null }
        }
    }
}
