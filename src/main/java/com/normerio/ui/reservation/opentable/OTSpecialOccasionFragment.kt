/*
 * Shows a wheel picker of special occasions, backed by a view model that supplies the occasion
 * strings, the current index and the chosen value. The view is inflated and the wheel is set up
 * first. Once the view exists, navigation events are observed, and any picker arguments preset the
 * wheel and bind a details view model. That view model's callback passes the chosen occasion both
 * as a fragment result and back to the occasion view model. Moving the wheel reports only the new
 * index.
 */
package com.normerio.ui.reservation.opentable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import app.base.BaseNavFragment
import com.normerio.R
import app.ui.binding.QuantityPickerBinding
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.reservation5.PickerDetailsViewModel
import app.reservation.ui2.OccasionViewModel

class OTSpecialOccasionFragment : BaseNavFragment() {

    private val brazeService: OccasionViewModel by viewModel()
    private lateinit var binding: QuantityPickerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate<QuantityPickerBinding>(inflater, R.layout.fragment_picker_selection, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.quantityPicker.apply {
            // Indices run from zero to one below the list size, so with four occasions the wheel
            // spans 0 to 3 and displayedValues shows the string at each index.
            maxValue = brazeService.occasions.size.dec()
            minValue = 0
            // The wheel stops at the first and last occasion instead of cycling round.
            wrapSelectorWheel = false
            displayedValues = brazeService.occasions
            value = 0
            setOnValueChangedListener { picker, oldVal, newVal ->
                brazeService.selectOccasion(newVal)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(brazeService) {
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@OTSpecialOccasionFragment))
        }
        // Without arguments the wheel stays on index 0 and no details view model is bound.
        val args = arguments ?: return
        val pickerArgs = OpenTablePickerArgs.fromBundle(args)
        pickerArgs?.let {
            // If the details or their value are null, toString passes the text "null" here.
            brazeService.setOccasionValue(it.selectionPickerDetails?.selectionPickerValue.toString())
            // occasionIndex is read only after setOccasionValue, so the wheel reflects whatever
            // that call sets.
            binding.quantityPicker.value = brazeService.occasionIndex
            binding.setViewModel(
                PickerDetailsViewModel(
                    it.selectionPickerDetails?.storeName,
                    it.selectionPickerDetails?.address,
                    it.selectionPickerDetails?.telephone,
                    it.selectionPickerDetails?.typeSelection,
                    { occasion ->
                        // Done hands the occasion to the form's listener, as the other pickers do.
                        setFragmentResult("picker_selection pickerSelection", com.normerio.domain.logic.Bundle { putString("picker_selection", occasion) })
                        brazeService.setOccasion(occasion)
                    },
                    selectedPickText = brazeService.occasionLiveData
                )
            )
        }
    }
}
