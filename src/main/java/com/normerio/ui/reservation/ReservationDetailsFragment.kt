/*
 * Shows the details of a wait-list place or reservation, bound to a view model scoped to the
 * activity, so other screens of the same activity share its state. onCreate claims the back
 * button, onCreateView inflates and binds the layout, and onViewCreated subscribes to the model's
 * navigation, dialog and share-success events. onResume asks the model to refresh each time the
 * screen returns. A dialog event carries its own ConfirmableInputViewModel, which the share dialog
 * binds to and passes on to showCustomDialog.
 */
package com.normerio.ui.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import com.normerio.R
import app.ui.binding.OrderDetailBinding as FragmentReservationDetailsBinding
import app.ui.binding.TextInputBinding as ReservationDetailsDialogBinding
import app.dialog.showMessageDialog
import app.dialog.showViewModelDialog as showCustomDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.navigation.NavEventObserver
import app.reservation5.ConfirmableInputViewModel
import app.reservation5.WaitlistViewModel as ReservationDetailsViewModel

/** The wait-list place or reservation: the restaurant, the party, the wait; share it, call, modify or cancel it. */
class ReservationDetailsFragment : BaseNavFragment() {

    /**
     * Scoped to the activity, not the fragment, so the same instance survives moving between
     * fragments.
     */
    private val viewModel: ReservationDetailsViewModel by activityViewModel()

    private lateinit var b: FragmentReservationDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as owner, so the callback stops when the fragment is
        // destroyed; back always goes home instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.navigateToHome()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Not attached to the container here; the framework adds the returned root itself.
        b = DataBindingUtil.inflate(inflater, R.layout.fragment_reservation_details, container, false)
        b.setDetailViewModel(viewModel)
        // Lets LiveData bound in the layout update only while this view exists.
        b.lifecycleOwner = viewLifecycleOwner
        return b.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including coming back from another screen, so the wait state shown
        // is refreshed.
        viewModel.refreshWaitlistState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Observers use the view's lifecycle, so they are removed when the view is destroyed
            // and added again with the next view.
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@ReservationDetailsFragment))

            dialogEvents.observe(viewLifecycleOwner) {
                // A null request is skipped and opens no dialog.
                if (it != null) {
                    showReservationDetails(it)
                }
            }

            // The event's value is ignored; every emission shows the same fixed confirmation
            // message.
            shareSuccessEvent.observe(viewLifecycleOwner) {
                showMessageDialog(requireContext(), getString(R.string.share_reservation_title), getString(R.string.share_reservation_sent))
            }
        }
    }

    /**
     * The share dialog: the e-mail addresses to send the reservation to. The parameter holds the
     * dialog's state, not the fragment's view model.
     */
    private fun showReservationDetails(viewModel: ConfirmableInputViewModel) {
        // Inflated with no parent because the dialog owns this view, not the fragment's layout.
        val b: ReservationDetailsDialogBinding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.dialog_share_reservation,
            null,
            false
        )


        b.setViewModel(viewModel)
        // The dialog's bindings stop updating once the fragment's view is destroyed.
        b.lifecycleOwner = viewLifecycleOwner

        showCustomDialog(
            requireContext(),
            title = getString(R.string.share_reservation_title),
            viewModel = viewModel,
            binding = b,
            okButtonText = getString(R.string.share_reservation_send),
        )
    }

}
