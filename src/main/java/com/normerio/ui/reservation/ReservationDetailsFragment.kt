package com.normerio.ui.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import com.normerio.R
import databinding.FragmentReservationDetailsBinding
import databinding.ReservationDetailsDialogBinding
import dialog.showAlertDialog
import dialog.showCustomDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import util.ErrorObserver
import viewmodel.ReservationDetailsState
import viewmodel.ReservationDetailsViewModel

class ReservationDetailsFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this state is shared with other fragments there and survives
     * recreation of this fragment.
     */
    private val viewModel: ReservationDetailsViewModel by activityViewModel()

    private lateinit var b: FragmentReservationDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so back is routed to the view model only while the
        // fragment is started, and the callback is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Assigned here and read only after this point, in onViewCreated and later.
        b = DataBindingUtil.inflate(inflater, com.normerio.R.layout.fragment_reservation_details, container, false)
        b.viewModel = viewModel
        // The view lifecycle stops layout bindings when the view is destroyed, even if the
        // fragment itself is kept.
        b.lifecycleOwner = viewLifecycleOwner
        return b.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen reloads the reservation and
        // refreshes it.
        viewModel.loadReservation()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.apply {
            // The view owner removes these observers when the view is destroyed, so each new view
            // registers exactly one set.
            errors.observe(viewLifecycleOwner, ErrorObserver(this@ReservationDetailsFragment))


            reservationState.observe(viewLifecycleOwner) {
                // A null state is skipped and opens no dialog.
                if (it != null) {
                    showReservationDetails(it)
                }
            }

            showCancelConfirm.observe(viewLifecycleOwner) {
                if (it) {
                    showMessage(getString(R.string.reservation_cancelled_message))
                } else {
                    showMessage(getString(R.string.unable_cancel_reservation))
                }
            }

            cancelRequested.observe(viewLifecycleOwner) {
                requireContext().showAlertDialog(
                    message = requireContext().getString(R.string.yes),
                    title = requireContext().getString(R.string.cancel_reservation_title),
                    positiveButtonText = requireContext().getString(R.string.no),
                    positiveActionClickListener = { confirmCancel() },
                    cancelable = true
                )
            }

            cancelResult.observe(viewLifecycleOwner) {
                if (it) {
                    requireContext().showAlertDialog(
                        title = getString(R.string.cancel_reservation_success_title),
                        message = getString(R.string.cancel_reservation_success_message),
                        positiveButtonText = getString(com.normerio.R.string.ok),
                        positiveActionClickListener = { },
                        cancelable = false
                    )
                } else {
                    requireContext().showAlertDialog(
                        message = requireContext().getString(R.string.error_unable_cancel_message),
                        title = requireContext().getString(R.string.cancel_reservation_success_title),
                        positiveButtonText = getString(com.normerio.R.string.ok),
                        positiveActionClickListener = { },
                        cancelable = false
                    )
                }
            }

        }
    }

    /**
     * The parameter holds the state passed to the dialog, not the fragment's view model.
     */
    private fun showReservationDetails(viewModel: ReservationDetailsState) {
        // Inflated with no parent because it is shown in a dialog, outside the fragment's view
        // tree. This local binding hides the field.
        val b: ReservationDetailsDialogBinding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.reservation_details_dialog,
            null,
            false
        )


        b.viewModel = viewModel
        b.lifecycleOwner = viewLifecycleOwner

        requireContext().showCustomDialog(
            title = getString(R.string.cancel_reservation_title),
            viewModel = viewModel,
            dialogBinding = b,
            dialogMessage = getString(R.string.add_another_reservation),
            positiveButtonText = getString(R.string.reservation_result_positive_button),
            cancelable = true
        )
    }

}
