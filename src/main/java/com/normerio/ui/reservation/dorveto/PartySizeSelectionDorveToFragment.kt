/*
 * Shows a party-size picker built from navigation arguments and reports the chosen value to the
 * caller as a fragment result. The argument values fill in the options and the starting selection
 * of the activity-scoped PartySizeViewModel, and a PickerDetailsState built from the same
 * arguments is bound to the layout. Each NumberPicker change goes into the view model through
 * selectIndex. The view model's selectionEvent then drives the fragment result and a reset through
 * reload, and its navigation events go to NavEventObserver.
 */
package com.normerio.ui.reservation.dorveto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import app.pickers.PartySizeViewModel
import app.pickers.PickerDetailsState
import app.ui.binding.PickerLayoutBinding
import com.normerio.R
import com.normerio.domain.logic.Bundle
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class PartySizeSelectionDorveToFragment : BaseNavFragment() {

    /**
     * The view model is scoped to the activity, so its selection state outlives this fragment's
     * view, which is why reload runs after each result.
     */
    private val dispatcherProvider: PartySizeViewModel by activityViewModel()
    private lateinit var binding: PickerLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.picker_layout, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindArguments()
        getNativeAuthAnalytics()
    }

    private fun bindArguments() {
        // Without arguments nothing is configured and the picker stays empty.
        arguments?.let { PartySizeSelectionDorveToFragmentArgs.fromBundle(it) }?.let { args ->
            with(dispatcherProvider) {
                // With null details or an empty values list the selected text starts empty.
                setSelectedText(args.selectionPickerDetails?.values?.firstOrNull().orEmpty())
                // Null details give an empty list, the same source used for the starting text.
                setOptions(args.selectionPickerDetails?.values ?: emptyList())
                // The callback gives the layout a reference to emitSelection on this same view
                // model.
                binding.setViewModel(PickerDetailsState(
                    storeName = args.selectionPickerDetails?.storeName,
                    address = args.selectionPickerDetails?.address,
                    telephone = args.selectionPickerDetails?.telephone,
                    typeSelection = args.selectionPickerDetails?.typeSelection,
                    callback = this::emitSelection,
                    partySizeSelectionViewModel = this,
                    selectedPickText = this.selectedText,
                    isSoldOutSelection = this.enabled
                ))

                // With no options, maxValue would be -1, which is below minValue 0, so picker
                // setup is skipped.
                if (this.optionsArray.isNotEmpty()) {
                    binding.numberPicker.apply {
                        // Indices map one to one onto displayedValues, so three options give the
                        // range 0..2.
                        maxValue = this@with.optionsArray.size - 1
                        minValue = 0
                        // This stops scrolling from the last option back around to the first.
                        wrapSelectorWheel = false
                        displayedValues = this@with.optionsArray
                        // The value is set after the range and labels, so the index from
                        // getSelectedIndex falls inside the bounds already set.
                        value = this@with.getSelectedIndex()

                        // The listener reports the new index, not its label, and the view model
                        // maps it back to an option.
                        setOnValueChangedListener { _, _, newIntVal ->
                            this@with.selectIndex(newIntVal)
                        }
                    }
                }
            }
        }
    }

    private fun getNativeAuthAnalytics() {
        with(dispatcherProvider) {
            // Passes the chosen value back to the caller, then resets the selection state
            selectionEvent.observe(viewLifecycleOwner) {
                // The caller must listen on this same request key, and the value travels under
                // picker_selection.
                setFragmentResult(
                    "picker_selection pickerSelection",
                    Bundle { putString("picker_selection", it) }
                )
                reload()
            }

            // Observing with viewLifecycleOwner removes the observers when the view is destroyed,
            // so a recreated view does not stack duplicate handlers.
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@PartySizeSelectionDorveToFragment))
        }
    }
}
