/*
 * Shows reservation details in Compose, backed by a ReservationConfirmViewModel held in this
 * fragment's own store. In onCreate, a back-press callback sends system back to the view model.
 * Screen state is mapped from the view model on first read. After each view is created, navigation
 * events are observed and then onViewReady is signalled.
 */
package com.normerio.ui.compose.ui.reservations.reservationdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import app.reservation.ReservationConfirmViewModel
import reservation.ReservationDetailsState
import app.reservation.ReservationStateMapper
import opentabledetails.OpenTableDetailsScreen
import kotlin.LazyThreadSafetyMode

class OpenTableDetailsFragment : BaseNavFragment() {

  private val viewModel: ReservationConfirmViewModel by lazy(
    LazyThreadSafetyMode.NONE,
    ViewModelLazyProvider(
      this,
      null,
      FragmentProvider(this),
      null,
      null
    )
  )

  /**
   * Mapped once per fragment instance on first read, so later views reuse the same state.
   */
  private val state: ReservationDetailsState by lazy { ReservationStateMapper().map(viewModel) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Passing the fragment as owner keeps the callback active only while it is started and removes
    // it when the fragment is destroyed. While active, default back handling is replaced.
    requireActivity().onBackPressedDispatcher.addCallback(this) {
      // The view model decides what back does; the fragment does not pop itself here.
      viewModel.onBackPressed()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ) = ComposeView(requireContext()).apply {
    // Recomposes into a new ComposeView per view creation using the retained state.
    setContent {
      OpenTableDetailsScreen.drawScreen(
        state = state
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Registered before onViewReady so navigation the view model emits in response already has an
    // observer.
    viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    // Runs on every view creation, not only the first.
    viewModel.onViewReady()
  }
}
