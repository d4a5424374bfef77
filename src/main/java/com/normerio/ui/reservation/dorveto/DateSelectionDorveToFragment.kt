/*
 * Shows a number picker of the options passed in the navigation arguments and hands the chosen
 * value back to the previous screen. Once the view exists, the arguments seed the shared view
 * model's selected text and options. The binding then gets a PickerDetailsState whose callback is
 * viewModel::emitSelection, and the picker is set up from the options. Each value from
 * selectionEvent is published as a fragment result before the view model reloads, while navigation
 * events go to NavEventObserver.
 */
package com.normerio.ui.reservation.dorveto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import app.base.BaseNavFragment
import com.normerio.R
import app.ui.binding.PickerLayoutBinding
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.pickers.PickerDetailsState
import app.pickers.TimeSelectionViewModel
import com.normerio.domain.logic.Bundle as AnalyticsBundle

class DateSelectionDorveToFragment : BaseNavFragment() {

    /**
     * Scoped to the host activity through Koin, so its selection state outlives this fragment's
     * view.
     */
    private val viewModel: TimeSelectionViewModel by activityViewModel()

    private lateinit var binding: PickerLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press clears the selected text before reloading
        requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            viewModel.selectedText.value = ""
            viewModel.reload()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned here so that binding is initialised before onViewCreated reads it; the view
        // lifecycle owner lets the layout observe LiveData such as selectedPickText for as long as
        // the view lives.
        binding = DataBindingUtil.inflate(inflater, R.layout.picker_layout, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getFirebaseService()
        getNavigationEvents()
    }

    private fun getFirebaseService() {
        arguments?.let {
            val args = DateSelectionDorveToFragmentArgs.fromBundle(it)
            // With null details or an empty list the selected text starts empty.
            viewModel.setSelectedText(args.selectionPickerDetails?.values?.firstOrNull()?.toString() ?: "")
            viewModel.setOptions(args.selectionPickerDetails?.values ?: listOf())
            binding.setViewModel(PickerDetailsState(
                storeName = args.selectionPickerDetails?.storeName,
                address = args.selectionPickerDetails?.address,
                telephone = args.selectionPickerDetails?.telephone,
                typeSelection = args.selectionPickerDetails?.typeSelection,
                callback = viewModel::emitSelection,
                selectedPickText = viewModel.selectedText,
                isSoldOutSelection = viewModel.soldOut
            ))


            // With no options the picker is left unconfigured, since maxValue would otherwise be
            // -1. For three options the range is 0..2, and value is set after the range and
            // displayed values so that it falls inside them. Each scroll passes the new index to
            // selectIndex.
            if (viewModel.optionsArray.isNotEmpty()) {
                binding.numberPicker.maxValue = viewModel.optionsArray.size - 1
                binding.numberPicker.minValue = 0
                binding.numberPicker.wrapSelectorWheel = false
                binding.numberPicker.displayedValues = viewModel.optionsArray
                binding.numberPicker.value = viewModel.getSelectedIndex()
                binding.numberPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                    viewModel.selectIndex(newVal)
                }
            }
        }

    }

    private fun getNavigationEvents() = with(viewModel) {
        // Each emitted value goes to the fragment result listener under the "picker_selection"
        // key, and reload() runs afterwards.
        selectionEvent.observe(viewLifecycleOwner) { value ->
            setFragmentResult(
                "picker_selection pickerSelection",
                AnalyticsBundle { putString("picker_selection", value) },
            )

            reload()
        }
        navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@DateSelectionDorveToFragment))
    }
}
