/*
 * Runs the home screen: it inflates a data-bound layout, sets up a horizontal list of current
 * orders and reservations, and keeps that list in step with a HomeViewModel shared at activity
 * scope. A time broadcast receiver is registered only while the view model's order-card state
 * reports both enable and show. On each tick it reruns the curbside check, so call-to-action
 * buttons appear once orders qualify. Call order matters: onCreateView stores the bindings that
 * every later method reads. onViewCreated then sets up the list, observers and a layout callback
 * that records the list height, and pause and resume drop and restore the receiver.
 */
package com.normerio.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseNavFragment
import app.home.EntryPoint
import app.home.HomeViewModel
import app.home.handleNotRequired
import app.home.showUnavailableDialog
import app.home.showUserResponseDialog
import app.navigation.NavEventObserver
import app.navigation.runWhenLaidOut
import app.rewards.ui.RewardAnimator
import app.ui.binding.CarouselScreenBinding
import app.ui.binding.ProgressCardBinding
import app.ui.binding.ScheduleBaseBinding
import app.ui.list.PointsItem
import timber.log.Timber as AppLogger
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.GroupieViewHolder
import com.normerio.R
import com.normerio.domain.logic.showCurrentOrderCta
import com.normerio.domain.util.isNotNullOrEmpty
import com.normerio.services.basket.ReorderUserRequest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HomeFragment : BaseNavFragment() {


    /**
     * Assigned in onCreateView through bindHomeBinding; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeBinding: CarouselScreenBinding
    private lateinit var diningRewardsBinding: ScheduleBaseBinding
    private lateinit var loyaltyPointsBinding: ProgressCardBinding
    private val pageIndicator = PageIndicator()
    /**
     * One adapter instance lives as long as the fragment and is reattached to the list whenever
     * onViewCreated runs.
     */
    private val adapter = GroupAdapter<GroupieViewHolder<*>>()
    private val loyaltyViewModel: RewardAnimator by inject()

    /**
     * Scoped to the host activity, so values such as selectedPosition and carouselPosition outlive
     * this fragment's view.
     */
    private val homeViewModel: HomeViewModel by activityViewModel()

    // Intent Filter
    private val intentFilter = IntentFilter().apply {
        // Minute ticks and manual clock or time-zone changes all lead to the same callback.
        addAction(Intent.ACTION_TIME_TICK)
        addAction(Intent.ACTION_TIMEZONE_CHANGED)
        addAction(Intent.ACTION_TIME_CHANGED)
    }

    /**
     * The receiver only forwards to this method reference, so it keeps the fragment reachable
     * while it is registered.
     */
    private val timeReceiver = TimeBroadcastReceiver().apply {
        setCallback(this@HomeFragment::enhancedCurbsideCheckIn)
    }


    private fun bindHomeBinding(homeBinding: CarouselScreenBinding) {
        this.homeBinding = homeBinding
        this.diningRewardsBinding = homeBinding.diningRewards.apply {
            setSlotViewModel(homeViewModel)
        }
        this.loyaltyPointsBinding = homeBinding.summaryView
    }


    /**
     * From Android 13 (TIRAMISU) the receiver is registered as not exported, and older versions
     * use the two-argument overload; with no activity attached, nothing is registered.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerTimeReceiver() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(timeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                activity?.registerReceiver(timeReceiver, intentFilter)
            }
        } catch (e: IllegalArgumentException) {
            AppLogger.d("Receiver has already been reassigned.")
        }
    }

    // Update Current Orders
    private fun enhancedCurbsideCheckIn() {
        // Null while currentOrderCards has no value, in which case the method does nothing.
        val recentOrderItems = homeViewModel.currentOrderCards.value?.map { it.currentOrderAndReservationUiModel }

        // This pass only turns flags on and never clears one; each card it switches on gets its
        // own single-item notify.
        recentOrderItems?.forEachIndexed { index, recentOrderItem ->
            if (recentOrderItem.recentOrder.showCurrentOrderCta(
                    homeViewModel.hasEnteredGeofence.value,
                    recentOrderItem.curbsideEnabled
                )
            ) {
                recentOrderItem.setShowCurrentOrderCta(true)
                homeBinding.currentOrdersAndReservation.adapter?.notifyItemChanged(index)
            }
        }

        // The LiveData flags are read after the loop, so cards switched on by earlier calls also
        // count.
        val filteredItemsList = recentOrderItems?.filter { it.showCurrentOrderCta.value == true }

        if (filteredItemsList.isNotNullOrEmpty()) {
            // selectedPosition holds the list height recorded after first layout, and it is
            // reapplied once any card shows the call to action.
            homeViewModel.selectedPosition?.let { height ->
                homeBinding.currentOrdersAndReservation.layoutParams?.height = height
            }
        }

    }

    /**
     * Any state other than enable and show both true unregisters the receiver; registering goes
     * through runDelayed with 50.
     */
    private fun observeCurbsideState(vm: HomeViewModel) {
        vm.orderCardsState.observe(viewLifecycleOwner) { (enable, show) ->
            when {
                enable && show -> runDelayed(50) { registerTimeReceiver() }
                else -> unregisterTimeReceiver()
            }
        }
    }

    private fun observeReorderRequests(vm: HomeViewModel) {

        // Loading is hidden first whichever request kind arrives; every branch passes
        // EntryPoint.HOME and the view model's reorder callbacks.
        vm.reorderUserRequest.observe(viewLifecycleOwner) { request ->
            vm.hideLoading()
            when (request) {
                is ReorderUserRequest.UserResponseRequired -> showUserResponseDialog(
                    EntryPoint.HOME, request, requireContext(), vm.hasBasketItems(), vm.reorderCallbacks
                )

                is ReorderUserRequest.Unavailable -> showUnavailableDialog(
                    EntryPoint.HOME, request, requireContext(), vm.reorderCallbacks
                )

                is ReorderUserRequest.NotRequired -> handleNotRequired(
                    EntryPoint.HOME, request, requireContext(), vm.reorderCallbacks
                )
            }
        }
    }


    /**
     * Every observer is tied to viewLifecycleOwner, so it detaches with the view and is added
     * again when onViewCreated next runs.
     */
    private fun observeViewModel() {
        val vm = homeViewModel

        vm.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))

        observeReorderRequests(vm)


        // Orders
        vm.hasEnteredGeofence.observe(viewLifecycleOwner) { hasEnteredGeofence ->
            onOrdersChanged(hasEnteredGeofence)
        }

        // Curbside
        observeCurbsideState(vm)


        // Slider
        vm.carouselPosition.observe(viewLifecycleOwner) { position ->
            onCarouselPosition(position)
        }

        // A true value reloads reservations, and false is ignored.
        vm.isLoggedOut.observe(viewLifecycleOwner) { refreshRequested ->
            onRefreshRequested(refreshRequested)
        }

        // Rewards
        vm.loyaltyUiState.observe(viewLifecycleOwner) {
            updateLoyaltyPoints(it)
        }
    }

    private fun updateLoyaltyPoints(state: PointsItem?) {
        state?.let { loyaltyViewModel.bind(it, loyaltyPointsBinding) }
    }

    /**
     * The passed geofence value is unused, because the check reads hasEnteredGeofence.value from
     * the view model itself.
     */
    private fun onOrdersChanged(hasEnteredGeofence: Boolean?) {
        enhancedCurbsideCheckIn()
    }

    private fun onCarouselPosition(position: Int?) {
        position?.let { pageIndicator.setPosition(it) }
    }

    private fun onRefreshRequested(refreshRequested: Boolean) {
        if (refreshRequested) {
            homeViewModel.loadReservations()
        }
    }

    /**
     * This can run with no receiver registered, for example on pause after curbside was already
     * off; the IllegalArgumentException is logged and swallowed.
     */
    private fun unregisterTimeReceiver() {
        try {
            activity?.unregisterReceiver(timeReceiver)
        } catch (e: IllegalArgumentException) {
            AppLogger.d("Receiver is not assigned and cannot be removed.")
        }
    }

    /**
     * After the first layout, the list's measured height is saved for enhancedCurbsideCheckIn, and
     * the check runs so the cards get their initial state.
     */
    private fun attachLayoutCallback() {
        homeBinding.currentOrdersAndReservation.runWhenLaidOut {
            homeViewModel.selectedPosition = homeBinding.currentOrdersAndReservation.height
            enhancedCurbsideCheckIn()
        }
    }

    /**
     * The position is reported only when the scroll state changes, not on every pixel scrolled,
     * and it flows back through carouselPosition into pageIndicator. The cast depends on the
     * LinearLayoutManager set in onViewCreated, and NO_POSITION (an empty list) is skipped.
     */
    private fun attachScrollListener() {
        homeBinding.currentOrdersAndReservation.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                layoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }?.let {
                    homeViewModel.setCarouselPosition(it)
                }
            }
        })
    }

    // ----------------------------------------------------
    // LIFECYCLE
    // ----------------------------------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // bindHomeBinding must run here, because onViewCreated and the observers read the stored
        // bindings.
        val binding = DataBindingUtil.inflate<CarouselScreenBinding>(inflater, R.layout.fragment_home, container, false)
        binding.setViewModel(homeViewModel)
        binding.setLifecycleOwner(this)
        bindHomeBinding(binding)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The receiver is dropped on pause; it comes back on resume while the curbside state is
        // still enabled.
        unregisterTimeReceiver()
    }

    /**
     * This matches observeCurbsideState but registers without the delay, and it does nothing while
     * orderCardsState has no value yet.
     */
    override fun onResume() {
        super.onResume()
        homeViewModel.orderCardsState.value?.let { (enable, show) ->
            if (enable && show) registerTimeReceiver()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        homeBinding.currentOrdersAndReservation.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = this@HomeFragment.adapter
        }

        attachScrollListener()

        homeBinding.composeView.setContent {
            CurrentOrdersContent(homeViewModel)
        }

        // Observers are attached before the layout callback and loadReservations, so the first
        // loaded data and the first layout both reach the curbside check.
        observeViewModel()
        attachLayoutCallback()
        homeViewModel.loadReservations()
        homeViewModel.registerContentCards()
    }
}
