/*
 * Shows whether a reservation cancellation succeeded. In onCreate, it takes over the back button
 * for the view model and asks the view model to load the canceled reservation. Because this runs
 * in onCreate, not in onCreateView, it happens once per fragment instance, not each time the view
 * is rebuilt. The layout binds directly to the activity-scoped view model. onViewCreated observes
 * errors and canceledEvent and shows a message for either outcome.
 */
package com.normerio.ui.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import com.normerio.R
import l3.ReservationCanceledBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import r4.ReservationCanceledViewModel
import s3.BaseFragment
import x4.ErrorObserver

class ReservationCanceledFragment : BaseFragment() {
    private val viewModel: ReservationCanceledViewModel by activityViewModel()

    private lateinit var binding: ReservationCanceledBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tying the callback to this fragment makes it active only while the fragment is at least
        // started. While active, it replaces the default back behavior with the view model's
        // handler.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onBackPressed()
        }
        viewModel.loadCanceledReservation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.reservation_canceled, container, false)

        with(binding) {
            this.viewModel = this@ReservationCanceledFragment.viewModel
            // The lifecycle owner lets LiveData bound in the layout update the views, and stop
            // when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.run {
            errorEvent.observe(viewLifecycleOwner, ErrorObserver(this@ReservationCanceledFragment))

            canceledEvent.observe(viewLifecycleOwner) {
                // true shows the cancelled message; false shows the not-cancelled one.
                if (it) {
                    showMessage(getString(R.string.reservation_cancelled))
                } else {
                    showMessage(getString(R.string.reservation_not_cancelled))
                }
            }
        }
    }
}
