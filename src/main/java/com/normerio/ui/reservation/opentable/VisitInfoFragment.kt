/*
 * Renders the visit step in a ComposeView, using state mapped from the picker view model, and
 * sends that view model's navigation events through NavEventObserver. A fragment result listener
 * writes the string a picker returns into the party size or the preferred time. Which field it
 * fills depends on the view model's current pickerType.
 */
package com.normerio.ui.reservation.opentable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import app.reservation4.ReservationPickerViewModel
import app.reservation4.VisitInfoFragmentState
import app.reservation4.VisitInfoScreen
import app.reservation4.VisitInfoStateMapper
import com.normerio.domain.model.reservation.PickerType
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The table search's first step (day, party size, preferred time), as the locator opens it for an
 * OpenTable restaurant; the party-size and time pickers hand their choice back here.
 */
class VisitInfoFragment : BaseNavFragment() {

    private val viewModel: ReservationPickerViewModel by viewModel()

    /**
     * Built lazily, once per fragment instance, the first time onCreateView's content reads it.
     */
    private val state: VisitInfoFragmentState by lazy { VisitInfoStateMapper().toVisitInfoState(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so a result sent while this fragment is in the back stack
        // arrives once it is started again; the request key must match the pickers' key exactly.
        setFragmentResultListener("picker_selection pickerSelection") { _, bundle ->
            val value = bundle.getString("picker_selection") ?: return@setFragmentResultListener
            when (viewModel.pickerType) {
                PickerType.PARTY_SIZE -> viewModel.partySize = value
                PickerType.TIME_SLOTS -> viewModel.preferTime = value
                else -> Unit
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply { setContent { VisitInfoScreen(state) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner ties the observer to the view, so it is removed when the view is
        // destroyed and added again with a new view.
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }
}
