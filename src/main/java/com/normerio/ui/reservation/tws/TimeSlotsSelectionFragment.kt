/*
 * Shows a wheel picker of time slots and reports the chosen time to the previous screen.
 * onViewCreated first passes the PartySizeSelectionFragmentArgs details into the activity-scoped
 * TimeSlotPickerViewModel and binds the header details, then attaches observers. The view model's
 * timeSlots fill the picker, and picker changes go back through selectTimeAt. Each displayText
 * emission is published as a fragment result, and reload is called after it.
 */
package com.normerio.ui.reservation.tws

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import app.reservation5.PickerDetailsViewModel
import app.reservation5.TimeSlotPickerViewModel
import app.ui.binding.QuantityPickerBinding
import com.normerio.R
import com.normerio.domain.logic.Bundle
import com.normerio.domain.logic.toLocalTime
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class TimeSlotsSelectionFragment : BaseNavFragment() {

    private lateinit var binding: QuantityPickerBinding
    /**
     * Scoped to the activity, so its state outlives this fragment's view and is shared with other
     * fragments that obtain it the same way.
     */
    private val viewModel: TimeSlotPickerViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_picker_selection, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindArguments runs first, so the view model receives the passed slots and selected time
        // before any observer is attached.
        bindArguments()
        observeViewModel()

    }

    private fun bindArguments() {
        val args: PartySizeSelectionFragmentArgs? =
            arguments?.let { PartySizeSelectionFragmentArgs.fromBundle(it) }
        if (args != null) {
            viewModel.setTimeSlots(args.selectionPickerDetails?.timeSlots)
            // If the details or the value is null, the template produces the string "null" rather
            // than a null value.
            viewModel.setSelectedTime("${args.selectionPickerDetails?.selectionPickerValue}")

            // onSelect is wired to setDisplayText, and the resulting displayText emissions are
            // handled in observeViewModel.
            binding.setViewModel(PickerDetailsViewModel(
                storeName = args.selectionPickerDetails?.storeName,
                address = args.selectionPickerDetails?.address,
                telephone = args.selectionPickerDetails?.telephone,
                pickerType = args.selectionPickerDetails?.typeSelection,
                onSelect = viewModel::setDisplayText,
                selectedPickText = viewModel.selectedTime
            ))
        }
    }

    private fun observeViewModel() {

        viewModel.timeSlots.observe(viewLifecycleOwner) { timeSlots ->
            timeSlots?.times?.takeIf { it.isNotEmpty() }?.let { times ->
                binding.quantityPicker.apply {
                    this.wrapSelectorWheel = false
                    // An empty list is sent to the branch below, since it would give maxValue -1.
                    this.maxValue = times.size - 1
                    this.minValue = 0
                    // The index is set after the range, so NumberPicker clamps it within
                    // 0..maxValue.
                    this.value = viewModel.getSelectedTimeIndex()
                    // For example, three slots give maxValue 2, a range of 0..2, and three labels,
                    // one for each position.
                    this.displayedValues = times.map { it.toLocalTime() }.toTypedArray()
                    this.setOnValueChangedListener { picker, oldVal, newVal ->
                        viewModel.selectTimeAt(newVal)
                    }
                }
            } ?: run {
                // With no slots, the labels are cleared and the picker falls back to showing plain
                // numbers for its current range.
                binding.quantityPicker.displayedValues = null
            }
        }


        viewModel.displayText.observe(viewLifecycleOwner) {
            // The text goes out under this request key; a listener registered for the same key
            // reads it from the "picker_selection" entry.
            setFragmentResult(
                "picker_selection pickerSelection",
                Bundle { putString("picker_selection", it) }
            )
            //Reload data
            viewModel.reload()
        }
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }


}
