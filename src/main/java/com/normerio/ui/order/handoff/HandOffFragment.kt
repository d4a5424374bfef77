/*
 * Hosts a child container that shows either a delivery or a curbside fragment, switching between
 * them whenever the activity-scoped DeliveryAddressViewModel emits a new hand-off type.
 * onCreateView inflates and binds the layout, and onViewCreated then applies the optional
 * selectCurbside argument once, stores the child fragment manager and subscribes to navigation and
 * hand-off type updates. The child fragment manager must be stored before the hand-off type
 * observer fires, because both show methods read it.
 */
package com.normerio.ui.order.handoff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.base.BaseNavFragment
import com.normerio.R
import com.normerio.domain.model.HandOffType
import app.ui.binding.OrderSummaryBinding3 as OrderSummaryBinding
import app.delivery.DeliveryAddressViewModel
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HandOffFragment : BaseNavFragment() {

    /**
     * Scoped to the activity, so this fragment, its children and other screens of the activity
     * share one instance.
     */
    private val viewModel by activityViewModel<DeliveryAddressViewModel>()

    private lateinit var binding: OrderSummaryBinding
    /**
     * Each child is created once with this fragment, and the same instance is passed to every
     * replace call.
     */
    private val deliveryFragment = DeliveryFragment()
    private val curbsideFragment = CurbsideFragment()
    private lateinit var supportFragmentManger: FragmentManager
    private var args: HandOffFragmentArgs? = null
    private var intentHandled = false

    private fun handleIntent() {
        // The flag lives on the fragment instance rather than the view, so recreating the view
        // does not call selectCurbside again.
        if (intentHandled) return
        intentHandled = true
        arguments?.let { HandOffFragmentArgs.fromBundle(it) }?.let { args ->
            //Any HandOff arguments parsing can be done here.
            if (args.selectCurbside) {
                viewModel.selectCurbside()
            }
        }
    }

    /**
     * Swaps the fragment in the container
     * depending on user's choice between Delivery/Curbside
     * @param type type of hand off that decides which fragment to show
     */
    private fun handleHandOffType(type: HandOffType?) {
        // Only DELIVERY shows the delivery child; CURBSIDE and a null type both fall through to
        // curbside.
        when (type) {
            HandOffType.DELIVERY -> showDelivery()
            else -> showCurbside()
        }
    }

    /**
     * Shows the curbside fragment
     */
    private fun showCurbside() {
        // The four animations are enter, exit, pop enter and pop exit; this uses the mirror-image
        // slides of showDelivery with the same fades.
        supportFragmentManger
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right,
                R.anim.fade_in,
                R.anim.fade_out
            )
            .replace(
                R.id.access_fragment_container, curbsideFragment
            ).commit()
    }

    /**
     * Shows the delivery fragment
     */
    private fun showDelivery() {
        supportFragmentManger
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.fade_in,
                R.anim.fade_out
            )
            .replace(
                R.id.access_fragment_container, deliveryFragment
            ).commit()
    }

    /**
     * Exposes the shared view model to callers that hold this fragment.
     */
    fun getHandOffViewModel(): DeliveryAddressViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<OrderSummaryBinding>(
            inflater, R.layout.fragment_order_hand_off, container, false
        ).apply {
            setOrderSummary(viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        // Parsed separately from handleIntent, so it is refreshed on every view creation.
        args = arguments?.let { HandOffFragmentArgs.fromBundle(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies a selectCurbside argument once per fragment instance, so a rebuilt view keeps
        // the hand-off the user chose.
        handleIntent()
        supportFragmentManger = childFragmentManager

        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
        // Each emitted type replaces whatever child is in the container, even if that child is
        // already showing.
        viewModel.handOffType.observe(viewLifecycleOwner, ::handleHandOffType)
        // Called after both observers are attached, so any value it produces reaches them.
        viewModel.observeHandOffType()
    }
}
