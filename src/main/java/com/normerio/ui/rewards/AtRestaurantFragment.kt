/*
 * Shows a restaurant's rewards screen built from navigation arguments. onCreate copies the name,
 * address and body out of the bundle. onCreateView writes the body into the title and pushes the
 * name and address into the activity-scoped wallet view model. onViewCreated then observes that
 * model, routing its navigation events and installing each emitted group adapter into the list.
 */
package com.normerio.ui.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseNavFragment
import app.ui.binding.ListItemBinding2
import com.normerio.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.loyalty.ui.WalletViewModel

class AtRestaurantFragment : BaseNavFragment() {
    private var restaurantName: String? = null
    private var restaurantAddress: String? = null
    /**
     * Set only when the arguments parse; if the bundle is missing or fromBundle yields null,
     * reading it in onCreateView throws because it was never initialized.
     */
    private lateinit var atRestaurantBody: String
    /**
     * Activity-scoped, so other fragments of the host activity share this instance and it outlives
     * this view.
     */
    private val walletViewModel: WalletViewModel by activityViewModel()
    private lateinit var binding: ListItemBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            AtRestaurantArgs.fromBundle(it)?.run {
                this@AtRestaurantFragment.apply {
                    restaurantName = name
                    restaurantAddress = address
                    atRestaurantBody = body
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<ListItemBinding2>(inflater, R.layout.fragment_at_restaurant, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            title.text = atRestaurantBody
            // Runs on every view creation, so returning from the back stack sends the name and
            // address to the shared model again.
            with(walletViewModel) {
                setRewardsData(restaurantName)
                setSnackbarText(restaurantAddress)
            }
            viewModel = walletViewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        walletViewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
        // A null emission fails the non-null assertion.
        walletViewModel.rewardsFlow.observe(viewLifecycleOwner) { showGroup(it!!) }
    }

    /**
     * Each emission replaces both the layout manager and the adapter, so the list shows only the
     * latest group.
     */
    private fun showGroup(group: GroupAdapter<GroupieViewHolder>) {
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = group
        }
    }
}
