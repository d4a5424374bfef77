/*
 * Shows the table-finding screen in Compose with an OpenTableReservationViewModel.
 * FragmentProvider makes this fragment its store owner. A fragment result registered in onCreate
 * feeds the returned profile into confirmReservation. Navigation events are observed for each
 * view's lifetime.
 */
package com.normerio.ui.compose.ui.reservations.findtable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import app.reservation.ui.drawScreen
import com.normerio.domain.model.UserProfileDetails
import kotlin.LazyThreadSafetyMode
import reservation.opentable.OpenTableReservationViewModel
import opentable.OpenTableState
import opentable.OpenTableStateFactory

class FindATableFragment : BaseNavFragment() {

  private val viewModel: OpenTableReservationViewModel by lazy(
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
   * Created from the view model the first time composition reads it, then reused.
   */
  private val state: OpenTableState by lazy { OpenTableStateFactory().createState(viewModel) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered in onCreate rather than with the view, so the listener outlives view recreation.
    // getParcelable returns null when "user_profile" is absent, so confirmReservation may receive
    // null.
    setFragmentResultListener("user_profile_result") { _, bundle ->
      viewModel.confirmReservation(
        bundle.getParcelable<UserProfileDetails>("user_profile")
      )
    }
  }

  /**
   * Builds a fresh ComposeView each time the view is created, while the lazily held state persists
   * across views.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ) = ComposeView(requireContext()).apply {
    setContent {
      drawScreen(
        state = state
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observation is tied to viewLifecycleOwner, so the observer is removed when the view is
    // destroyed.
    viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
  }
}
