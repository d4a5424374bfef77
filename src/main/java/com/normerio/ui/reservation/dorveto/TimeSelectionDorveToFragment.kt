package com.normerio.ui.reservation.dorveto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import app.pickers.PickerDetailsState
import app.pickers.TimeSelectionViewModel as TimeSelectionViewModel2
import app.ui.binding.PickerLayoutBinding
import com.normerio.R
import com.normerio.domain.logic.Bundle
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class TimeSelectionDorveToFragment : BaseNavFragment() {
    /**
     * @property binding - DataBinding for the picker layout.
     * */
    private lateinit var binding: PickerLayoutBinding

    /**
     * @property viewModel - picker view model, scoped to the hosting activity.
     * */
    private val viewModel: TimeSelectionViewModel2 by activityViewModel()

    /**
     * Method reads the picker details from the arguments and sets up the view model, the binding
     * and the picker.
     * */
    private fun getFirebaseService() {
        // Nothing is set up when the fragment has no arguments.
        arguments?.let { bundle ->
            TimeSelectionDorveToFragmentArgs.fromBundle(bundle).selectionPickerDetails.let {
                viewModel.run {
                    // A null selectionPickerValue becomes the text "null" here, not an empty
                    // value.
                    setSelectedText(it?.selectionPickerValue.toString())
                    // Missing details fall back to an empty list, so the picker setup below is
                    // skipped.
                    setOptions(it?.values ?: listOf())
                    binding.setViewModel(
                        PickerDetailsState(
                            it?.storeName,
                            it?.address,
                            it?.telephone,
                            it?.typeSelection,
                            this::emitSelection,
                            selectedPickText = viewModel.selectedText,
                            isSoldOutSelection = viewModel.soldOut
                        )
                    )
                    // NumberPicker needs at least one displayed value; with none, the picker is
                    // left unconfigured.
                    if(viewModel.optionsArray.isNotEmpty()) {
                        //set up values
                        binding.numberPicker.apply {
                            // Bounds are set before displayedValues, since the platform checks the
                            // array length against the max and min range; three values give
                            // maxValue 2.
                            maxValue = viewModel.optionsArray.size - 1
                            minValue = 0
                            wrapSelectorWheel = false
                            displayedValues = viewModel.optionsArray
                            // Index from the view model must lie within 0..maxValue.
                            value = viewModel.getSelectedIndex()
                            setOnValueChangedListener { picker, oldVal, newVal -> onPickerValueChanged(picker, oldVal, newVal) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Method is responsible to receive and serve all changed values triggered by Moving picker wheel
     * and setting them to ViewModel property.
     * */
    private fun onPickerValueChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
       viewModel.selectIndex(newVal)
    }

    /**
     * Method is working as Observer for any changes triggered to ViewModel properties and executing
     * available Navigation events and passing properties with Bundles between Fragments.
     * */
    private fun getNavigationEvents() {
        viewModel.run {
            selectionEvent.observe(
                viewLifecycleOwner
            ) {
                // The result key differs from the bundle key "picker_selection"; the receiving
                // screen must listen on the longer key.
                setFragmentResult(
                    "picker_selection pickerSelection",
                    Bundle {
                        putString(
                            "picker_selection",
                            it
                        )
                    }
                )
                // Finishing only after the result is set ensures the receiver gets the value
                // before navigation.
                reload()
            }
            navigationEvents.observe(
                viewLifecycleOwner,
                NavEventObserver(this@TimeSelectionDorveToFragment)
            )
        }
    }

    /**
     * Method is handling back button pressed events.
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to the fragment's lifecycle, so it stops intercepting back presses
        // once this fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {
            // Clearing the text marks a back press as having no selection before finishing.
            viewModel.selectedText.value = ""
            viewModel.reload()
        }
    }

    /**
     * Method creating View with prepared content DataBinding and returns created view.
     * */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = DataBindingUtil.inflate<PickerLayoutBinding>(
        inflater,
        R.layout.picker_layout,
        container,
        false
    ).apply {
        // Binding is assigned here so onViewCreated can use it; it is not ready before
        // onCreateView.
        binding = this
        lifecycleOwner = viewLifecycleOwner
    }.root

    /**
     * Method is triggering available method after View is created.
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup must run after the binding exists, and observers use viewLifecycleOwner, which is
        // only valid from here on.
        getFirebaseService()
        getNavigationEvents()
    }
}
