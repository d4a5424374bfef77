/*
 * Lets the user pick a preferred reservation time from a wheel and hands the chosen label back as
 * a fragment result. The activity-scoped PreferredTimeViewModel holds the offered times and the
 * selection. setupArguments fills it from the navigation arguments, and setupCommon then observes
 * it. The wheel is configured whenever a non-empty time list arrives, and each new time label is
 * posted as the result and followed by submitTimes.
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
import app.reservation.ui2.PreferredTimeViewModel

class OpenTablePreferTimeFragment :  BaseNavFragment() {


    private val viewModel by activityViewModel<PreferredTimeViewModel>()

    private lateinit var binding: QuantityPickerBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are loaded first so the view model already holds the offered times and the
        // selected time when the observers attach; binding was set by onCreateView, which runs
        // earlier.
        setupArguments()
        setupCommon()

    }

    private fun setupCommon() {
        with(viewModel) {
            // As with any LiveData observer, the latest label is delivered again when the view is
            // recreated.
            timeLabel.observe(viewLifecycleOwner) { f1 ->
                setFragmentResult(
                    "picker_selection pickerSelection",
                    com.normerio.domain.logic.Bundle {
                        putString(
                            "picker_selection",
                            f1
                        )
                    }
                )

                submitTimes()
            }
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@OpenTablePreferTimeFragment))
            // The picker is configured only once times arrive; a null or empty list leaves it untouched.
            preferredTimes.observe(
                viewLifecycleOwner
            ) { times ->
                times?.takeIf { it.isNotEmpty() }?.let {
                    with(binding.quantityPicker) {
                        // Reads the LiveData's current value rather than the emitted list; two
                        // times give a range of 0..1.
                        maxValue = (preferredTimes.value?.size ?: 0) - 1
                        minValue = 0
                        wrapSelectorWheel = false
                        displayedValues = preferredTimes.value?.toTypedArray()
                        // Restores the view model's selected index after the range is set.
                        value = getTimeIndex()
                        // The wheel reports an index, not a time string, and selectTime receives
                        // that index.
                        setOnValueChangedListener { _, _, newValue ->
                            selectTime(newValue)
                        }
                    }
                }

            }
        }
    }

    private fun setupArguments() {
        arguments?.let { nonNullBundle ->
            OpenTablePartySizeFragmentArgs.fromBundle(nonNullBundle).let { args ->
                with(viewModel) {
                    // orEmpty turns missing details or values into an empty list, which the
                    // preferredTimes observer ignores, so the wheel stays unconfigured.
                    setPreferredTimes(args.selectionPickerDetails?.values.orEmpty())
                    // A missing selection value reaches setSelectedTime as the text "null".
                    setSelectedTime(args.selectionPickerDetails?.selectionPickerValue.toString())
                    binding.quantityPicker.value = getTimeIndex()
                    binding.setViewModel(PickerDetailsViewModel(
                        storeName = args.selectionPickerDetails?.storeName,
                        address = args.selectionPickerDetails?.address,
                        telephone = args.selectionPickerDetails?.telephone,
                        pickerType = args.selectionPickerDetails?.typeSelection,
                        onSelect = ::setTimeLabel,
                        selectedPickText = selectedTime
                    ))
                }
            }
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
        // Lets the layout's binding expressions observe LiveData and stop doing so when the view
        // is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
