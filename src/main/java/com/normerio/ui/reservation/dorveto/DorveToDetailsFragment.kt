/*
 * Drives a data-bound reservation form whose state lives in a view model shared with the host
 * activity. Results from the picker, profile and authorization screens go straight into that view
 * model, and back presses send it to home. The view is inflated with the view model bound, and
 * events are reloaded on each resume. Navigation events and choice requests flow back from the
 * view model and are observed per view lifecycle.
 */
package com.normerio.ui.reservation.dorveto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import app.base.BaseNavFragment
import app.ui.binding.ComposeDetailBinding as SpecialReservationDetailsBinding
import com.normerio.R
import com.normerio.domain.model.UserProfileDetails
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.pickers.DorveToViewModel as SpecialReservationDetailsViewModel

/** The special-event form: the event, its date, time, party size and seating area, then the guest's booking. */
class DorveToDetailsFragment : BaseNavFragment() {

    // Scoped to the host activity, so the state is shared with it
    private val viewModel by activityViewModel<SpecialReservationDetailsViewModel>()

    /**
     * Assigned in onCreateView.
     */
    private var binding: SpecialReservationDetailsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the fragment as owner ties this callback to the fragment's lifecycle, and it
        // replaces the default back behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.navigateToHome()
        }
        registerFragmentResultListeners()
    }

    /** The pickers' choices and the contact-info screen's guest details come back as fragment results. */
    private fun registerFragmentResultListeners() {
        // These request keys must match the ones the sending screens use, or their results never
        // arrive here.
        setFragmentResultListener("picker_selection pickerSelection") { _, bundle ->
            bundle.getString("picker_selection")?.let { viewModel.onPickerSelected(it) }
        }
        // The parcelable is handed on as read, so the view model gets null when the bundle lacks
        // it.
        setFragmentResultListener("user_profile_result") { _, bundle ->
            viewModel.updateDorveToProfile(bundle.getParcelable<UserProfileDetails>("user_profile"))
        }
        // A missing flag reads as false, so only an explicit true confirms.
        setFragmentResultListener("user_authorization_result") { _, bundle ->
            if (bundle.getBoolean("authorization")) viewModel.onSpecialProfileConfirmed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<SpecialReservationDetailsBinding>(
            inflater,
            R.layout.special_reservation_details,
            container,
            false
        ).apply {
            setViewModel(this@DorveToDetailsFragment.viewModel)
            // Without a lifecycle owner, bound LiveData values would not refresh the layout.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // This runs again on each return from a picker or profile screen, not just on first
        // display.
        viewModel.loadInitialEvents()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeReservation()
    }

    private fun observeReservation() {
        // Observing with the view lifecycle drops these observers when the view is destroyed, so a
        // recreated view does not add duplicates.
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
        // The event and seating-area fields offer their choices in a list.
        viewModel.choiceRequests.observe(viewLifecycleOwner) { (names, onChosen) ->
            AlertDialog.Builder(requireContext()).setItems(names.toTypedArray()) { _, which -> onChosen(which) }.show()
        }
    }
}
