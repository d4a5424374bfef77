/*
 * Shows the canceled-reservation screen from the fragment_ot_canceled layout, bound to a
 * reservation details view model scoped to the activity, so its state is shared with other
 * fragments of that activity. A Compose view inside the layout gets a fixed composable, and the
 * view model's navigation events drive navigation while the view lives.
 */
package com.normerio.ui.reservation.opentable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import com.normerio.R
import app.ui.binding.MaterialButtonBinding
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.reservation.ui2.ComposeSingletons
import app.reservation.ui2.ReservationDetailsViewModel

class OpenTableCanceledFragment : BaseNavFragment() {

    private val brazeService: ReservationDetailsViewModel by activityViewModel()
    private lateinit var binding: MaterialButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back is intercepted for as long as this fragment's lifecycle is active and sends the
        // user home instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) { brazeService.navigateToHome() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ot_canceled, container, false)
        binding.setVmodel(brazeService)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            composeView.setContent (
                ComposeSingletons.composableLambda
            )
            with (brazeService) {
                navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@OpenTableCanceledFragment))
            }
        }
    }

}
