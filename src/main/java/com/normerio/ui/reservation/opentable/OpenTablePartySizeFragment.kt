/*
 * Lets the user pick a guest count on a wheel and hands the chosen label back as a fragment
 * result. onCreateView sizes the wheel from the activity-scoped GuestCountViewModel. onViewCreated
 * then loads the navigation arguments into that view model and starts observing it. The view model
 * is the state shared by the wheel, the data binding and the result.
 */
package com.normerio.ui.reservation.opentable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import app.base.BaseNavFragment
import app.ui.binding.QuantityPickerBinding
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.reservation5.PickerDetailsViewModel
import app.reservation.ui2.GuestCountViewModel

class OpenTablePartySizeFragment : BaseNavFragment() {


    private val viewModel by activityViewModel<GuestCountViewModel>()
    private lateinit var binding: QuantityPickerBinding
    private fun bindArguments() {
        arguments?.let { nonNullBundle ->
            OpenTablePartySizeFragmentArgs.fromBundle(nonNullBundle).let { args ->
                with(viewModel) {
                    // Must run before getGuestIndex below so the wheel lands on the argument's
                    // count; a missing value arrives here as the text "null".
                    setGuestCount(args.selectionPickerDetails?.selectionPickerValue.toString())
                    binding.quantityPicker.value = getGuestIndex()
                    // Inside with(viewModel), both ::setGuestCountLabel and this refer to the view
                    // model, not the fragment.
                    binding.setViewModel(PickerDetailsViewModel(
                        storeName = args.selectionPickerDetails?.storeName,
                        address = args.selectionPickerDetails?.address,
                        telephone = args.selectionPickerDetails?.telephone,
                        pickerType = args.selectionPickerDetails?.typeSelection,
                        onSelect = ::setGuestCountLabel,
                        openTablePartySizeViewModel = this,
                        selectedPickText = guestCountState
                    ))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned binding, which bindArguments needs, and replaces
        // the wheel's initial value of 0.
        bindArguments()
        setupArguments1()

    }

    private fun setupArguments1() {
        with(viewModel) {
            // LiveData redelivers its latest value to a new observer, so a label that is already
            // set is sent again each time the view is recreated.
            guestCountLabelState.observe(viewLifecycleOwner) { f1 ->
                setFragmentResult(
                    "picker_selection pickerSelection",
                    com.normerio.domain.logic.Bundle {
                        putString(
                            "picker_selection",
                            f1
                        )
                    }
                )
                submitGuests()
            }
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@OpenTablePartySizeFragment))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            com.normerio.R.layout.fragment_picker_selection,
            container,
            false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        with(binding.quantityPicker) {
            // There is one wheel index per guest option: eight options give a range of 0..7, and
            // displayedValues supplies the label for each index.
            maxValue = viewModel.guestOptions.size - 1
            minValue = 0
            wrapSelectorWheel = false
            displayedValues = viewModel.guestOptions
            value = 0
            setOnValueChangedListener { _, _, newValue ->
                viewModel.selectGuestCount(newValue)
            }

        }
        return binding.root
    }
}
