/*
 * Shows the user's recent orders and answers reorder requests with dialogs. Loading starts in
 * onCreate, so it runs once per fragment instance rather than each time the view is rebuilt. The
 * binding and observers follow the view lifecycle.
 */
package com.normerio.ui.menu.recents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.normerio.services.basket.ReorderUserRequest
import databinding.FragmentRecentOrderBinding
import observers.ErrorObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import recentorders.RecentOrderViewModel
import reorder.notRequiredDialog
import reorder.requiresUserResponseDialog
import reorder.unavailableDialog

class RecentOrderFragment : BaseFragment() {
	/**
	 * Scoped to this fragment alone, unlike the activity-shared view model on the account screen.
	 */
	private val viewModel: RecentOrderViewModel by viewModel()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel.loadRecentOrders()
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		val binding = FragmentRecentOrderBinding.inflate(inflater, container, false)
		binding.viewModel = viewModel
		binding.lifecycleOwner = viewLifecycleOwner
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel.errorEvents().observe(viewLifecycleOwner, ErrorObserver(this))
		// Each reorder request first clears the loading state, so no spinner stays behind the
		// dialog that follows.
		viewModel.reorderUserRequests().observe(viewLifecycleOwner) { reorderUserEvent ->
			viewModel.hideLoading()
			// Picks one dialog per request kind. The user-response dialog also receives the view
			// model's current flag, and only it and the not-required dialog get the event itself.
			when (reorderUserEvent) {
				is ReorderUserRequest.UserResponseRequired -> requiresUserResponseDialog(
					reorderUserEvent,
					requireContext(),
					analyticsManager,
					userResponseFlag = viewModel.isUserResponseFlagSet(),
					viewModel = viewModel
				)
				is ReorderUserRequest.Unavailable -> unavailableDialog(
					requireContext(),
					analyticsManager,
					viewModel = viewModel
				)
				is ReorderUserRequest.NotRequired -> notRequiredDialog(
					reorderUserEvent,
					requireContext(),
					viewModel
				)
			}
		}
	}
}
