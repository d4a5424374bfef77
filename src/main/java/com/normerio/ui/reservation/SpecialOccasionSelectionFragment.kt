/*
 * Lets the user pick a special occasion from a number picker whose entries come from the
 * activity-scoped SpecialOccasionViewModel. onCreateView fills the picker and passes each new
 * index to setSelectedIndex, and onViewCreated then reads the arguments to restore the earlier
 * choice and bind the store details before subscribing to events. When the view model emits a
 * navigation event, the chosen value goes back through a fragment result and the screen closes.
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
import com.normerio.domain.logic.Bundle as analyticsBundle
import databinding.FragmentSpecialOccasionSelectionBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import util.ErrorObserver
import viewmodel.PartySizeBindingParams
import viewmodel.SpecialOccasionViewModel

class SpecialOccasionSelectionFragment : BaseFragment() {

    private val viewModel: SpecialOccasionViewModel by activityViewModel()


    private lateinit var binding: FragmentSpecialOccasionSelectionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<FragmentSpecialOccasionSelectionBinding>(
            inflater, R.layout.fragment_special_occasion_selection, container, false
        )
            .apply {
                lifecycleOwner = viewLifecycleOwner
                picker.apply {
                    // Picker values are indexes into the occasions list, for example three
                    // occasions give the range 0 to 2.
                    maxValue = viewModel.occasions().size - 1
                    minValue = 0
                    wrapSelectorWheel = false
                    displayedValues = viewModel.occasions()
                    value = 0
                    // Fires with the new index whenever the wheel changes, keeping the view
                    // model's selection in step.
                    setOnValueChangedListener { _, _, newVal ->
                        viewModel.setSelectedIndex(newVal)
                    }
                }
            }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindArguments()
        observeViewModel()

    }


    private fun bindArguments() {
        // With no arguments nothing is bound and the picker stays on index 0.
        arguments?.let {
            PartySizeArgs.fromBundle(it)?.let { args ->
                viewModel.setPickerValue(args.details?.selectionPickerValue.toString())

                // Runs after onCreateView set the value to 0, so the restored index replaces that
                // default.
                binding.picker.value = viewModel.pickerIndex()

                binding.bindParams(
                    PartySizeBindingParams(
                        storeName = args.details?.storeName,
                        telephone = args.details?.telephone,
                        address = args.details?.address,
                        type = args.details?.typeSelection,
                        onDone = viewModel::setObservableSpecialOccasionNavigationEvent,
                        observableSpecialOccasion = viewModel.selectedOccasion
                    )
                )
            }
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            navigationEvent.observe(viewLifecycleOwner) {
                // Hands the chosen occasion back as a fragment result before closing
                val bundle = analyticsBundle { putString("picker_selection", it) }
                // The receiving fragment must listen with exactly this key string to get the
                // selection.
                setFragmentResult("picker_selection pickerSelection", bundle)
                // Closed only after the result is set, so the listener receives it.
                close()
            }
            errors.observe(viewLifecycleOwner, ErrorObserver(this@SpecialOccasionSelectionFragment))
        }
    }


}
