/*
 * Lets the user pick one string from a scrolling wheel and returns it to the caller as a fragment
 * result. onCreateView fills the picker with the view model's pickerValues and starts it at the
 * first entry. onViewCreated then reads the arguments to preselect a value and build the header
 * parameters, and starts observing. Moving the wheel only updates the view model's selected index.
 * When the view model emits pickerSelectionEvent, the fragment posts the string as a result and
 * reports the confirmation back. The view model is activity-scoped, so its selection outlives this
 * fragment's view.
 */
package com.normerio.ui.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import com.normerio.domain.logic.Bundle
import l3.FragmentSpecialOccasionSelectionBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import r4.PartySizeBindingParams
import r4.PartySizeViewModel
import s3.BaseFragment
import x4.ErrorObserver

class PartySizeSelectionFragment : BaseFragment() {
    private val viewModel: PartySizeViewModel by activityViewModel()
    private lateinit var binding: FragmentSpecialOccasionSelectionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_special_occasion_selection, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        with(binding.picker) {
            // The picker works on indices into pickerValues, so five values give a range of 0 to
            // 4.
            maxValue = viewModel.pickerValues.size - 1
            minValue = 0
            // Scrolling stops at the first and last entries instead of cycling around.
            wrapSelectorWheel = false
            displayedValues = viewModel.pickerValues
            value = 0
            // NumberPicker calls this only for changes made by the user. Values set in code, such
            // as in loadArguments, do not trigger it.
            setOnValueChangedListener { p, oldVal, newVal -> onPickerValueChanged(p, oldVal, newVal) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadArguments()
        observeViewModel()
    }

    private fun loadArguments() {
        // If there are no arguments, or fromBundle returns null, the wheel stays at index 0 and
        // params stay unset.
        arguments?.let { arguments ->
            PartySizeArgs.fromBundle(arguments)?.let { args ->
                viewModel.setSelectionPickerValue(args.details?.selectionPickerValue.toString())

                // Setting the value in code does not fire the change listener, so this does not
                // call setSelectedIndex again.
                binding.picker.value = viewModel.selectedIndex
                binding.params = PartySizeBindingParams(
                    storeName = args.details?.storeName,
                    storeAddress = args.details?.address,
                    storePhone = args.details?.telephone,
                    pageTitle = args.details?.typeSelection,
                    navigationTapListener = viewModel::setObservablePartySizeNavigationEvent,
                    errorListener = viewModel,
                    selectedText = viewModel.selectedPartySizeText
                )
            }
        }
    }

    private fun observeViewModel() {
        viewModel.run {
            pickerSelectionEvent.observe(viewLifecycleOwner)
            {
                // Listeners must use this exact request key and read the string under the
                // "picker_selection" key.
                setFragmentResult("picker_selection pickerSelection", Bundle { putString("picker_selection", it) })
                // This runs after the result is posted, once for each emitted selection.
                viewModel.onSelectionConfirmed()
            }
            errorEvent.observe(viewLifecycleOwner, ErrorObserver(this@PartySizeSelectionFragment))
        }
    }

    private fun onPickerValueChanged(
        picker: NumberPicker,
        oldVal: Int,
        newVal: Int
    ) {
        // Only the new index matters; the picker and the old value are ignored.
        viewModel.setSelectedIndex(newVal)
    }
}
