package com.normerio.ui.reservation.dorveto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import binding.SpecialReservationDetailsBinding
import com.normerio.R
import observer.ReservationObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import viewmodel.SpecialReservationDetailsViewModel

class DorveToDetailsFragment : BaseFragment() {

    // Scoped to the host activity, so the state is shared with it
    private val viewModel by activityViewModel<SpecialReservationDetailsViewModel>()

    private var binding: SpecialReservationDetailsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this fragment's lifecycle, so the back override applies only while this screen
        // is started. Back presses go to the view model instead of the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackClick()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept only in a nullable field, so it must be set before root is read
        // below.
        binding = DataBindingUtil.inflate<SpecialReservationDetailsBinding>(
            inflater,
            R.layout.special_reservation_details,
            container,
            false
        ).apply {
            viewModel = this@DorveToDetailsFragment.viewModel
            // Uses the view lifecycle, not the fragment's, so bound LiveData stops updating once
            // the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without navigation arguments nothing is set, and the view model keeps whatever
        // reservation it already holds.
        loadReservation()
        observeReservation()
    }

    private fun loadReservation() {
        arguments
            ?.let(DorveToDetailsFragmentArgs::fromBundle)
            ?.let { viewModel.setReservation(it.reservation) }
    }

    private fun observeReservation() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // recreated views don't stack duplicates.
        viewModel.reservationEvents().observe(viewLifecycleOwner, ReservationObserver(this))
    }
}
