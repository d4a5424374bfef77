/*
 * Lets the user pick a hand-off time from a NumberPicker whose labels come from the
 * activity-scoped TimeSelectionViewModel. Each state emission rebuilds the picker's labels and
 * range and moves the wheel to the selected slot. Each scroll reports the new index back through
 * selectTime. Order errors open a retry dialog that calls refresh, and navigation events are
 * forwarded to NavEventObserver.
 */
package com.normerio.ui.order.handoff.timeselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import com.normerio.R
import com.normerio.network.retrofit.ApiResult
import app.ui.binding.TimeSelectionBinding
import app.dialog.showFailureWithRetry
import timeslot.TimeSlot as TimeSelectionOption
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HandOffTimeSelectionFragment : BaseNavFragment() {

    private val viewModel by activityViewModel<TimeSelectionViewModel>()
    private lateinit var binding: TimeSelectionBinding

    /**
     * @param searchedString displayed string from options displayed in picker
     * @return Index of the searched string in picker values
     */
    private fun findDisplayedValueIndex(searchedString: String?): Int? {
        // Returns null when there is nothing to search, which callers treat as no match.
        if (searchedString == null || binding.timePicker.displayedValues == null) return null
        val values = binding.timePicker.displayedValues
        for (idx in values.indices) {
            // A linear scan where the first equal label wins, so duplicate labels always resolve
            // to the lower index.
            if (values[idx] == searchedString) return idx

        }
        return null

    }

    /**
     * Passes the newly picked index to the view model
     */
    private fun onPickerValueChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
        // The picker range starts at 0, so newVal is a position in state.list; picking the third
        // label sends 2.
        viewModel.selectTime(newVal)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<TimeSelectionBinding>(
            inflater, R.layout.fragment_handoff_time_selection, container, false
        ).also { binding ->
            binding.setViewModel(viewModel)
            binding.lifecycleOwner = viewLifecycleOwner
            this.binding = binding

            binding.timePicker.apply {
                // Scrolling stops at the first and last option instead of looping around.
                wrapSelectorWheel = false
                setOnValueChangedListener(::onPickerValueChanged)
            }
        }
        return binding.root
    }

    /**
     * Shows error with retry after Basket call
     */
    private fun showError(error: ApiResult.Failure.OloError) = showFailureWithRetry(
        requireContext(),
        error,
        viewModel::refresh
    )

    /**
     * Assignes state for current order to certain time picker selection indexes
     * @param state state of the order (time)
     */
    private fun updateTimeOptions(state: TimeSelectionViewModel.Times?) {

        // An empty or missing list only clears the labels and leaves the previous numeric range in
        // place.
        if (state == null || state.list.isEmpty()) {
            binding.timePicker.displayedValues = null
            return
        }
        val options = state.list
        binding.timePicker.apply {
            // Displayed values must be cleared before the value range changes
            displayedValues = null
            // Three options give the range 0 to 2, one index per label.
            maxValue = options.size - 1
            minValue = 0

            displayedValues = options.map(TimeSelectionOption::label)
                .toTypedArray()

            // The selection is matched by label, not by object, and if no label matches, the wheel
            // keeps its current position within the new range.
            findDisplayedValueIndex(state.selected.label)?.let { index ->
                value = index
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.timeSelectionState.observe(viewLifecycleOwner) { state ->
            updateTimeOptions(state)
        }

        // Each error event opens a dialog whose retry action calls refresh on the view model.
        viewModel.oloErrorEvent.observe(viewLifecycleOwner) {
            showError(it)
        }

        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }
}
