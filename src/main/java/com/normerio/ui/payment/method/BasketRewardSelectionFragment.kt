/*
 * Shows the qualifying wallet rewards in a list, lets the user pick one, and feeds that pick into
 * the activity-scoped WalletRewardsViewModel. onCreateView binds the view model and builds a
 * single-choice SelectionTracker whose observer forwards each key change to selectRewardIndex,
 * then asks the view model to load rewards. onViewCreated observes navigation events and an info
 * event that opens a yes/no dialog. Answering yes passes the view model's pendingReward to
 * replaceAppliedReward. The view model outlives this fragment, so onDestroy clears its selection.
 */
package com.normerio.ui.payment.method

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseNavFragment
import app.basket.checkout.BasketRewardSelectionFragmentArgs
import app.basket.checkout.WalletRewardViewHolder
import app.basket.checkout.WalletRewardsAdapter
import app.basket.checkout.WalletRewardsViewModel
import com.normerio.R.layout
import com.normerio.R.string
import com.normerio.domain.model.loyalty.WalletReward
import app.ui.binding.PermissionsBinding as FragmentBasketRewardSelectionBinding
import app.dialog.buildDialog
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.recyclerview.selection.StableIdKeyProvider as RecyclerViewItemKeyProvider
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import java.util.UUID

class BasketRewardSelectionFragment : BaseNavFragment() {
    /**
     * Scoped to the activity, so its state is shared with other fragments of that activity and
     * survives this fragment's view.
     */
    private val viewModelDelegate: WalletRewardsViewModel by activityViewModel()

    private var binding: FragmentBasketRewardSelectionBinding? = null
    private val navArgs: BasketRewardSelectionFragmentArgs by navArgs()

    /**
     * Maps a touch point to the item under it so the tracker knows which key was touched. It
     * returns null for empty space or for any holder that is not a WalletRewardViewHolder, and the
     * tracker then treats the touch as hitting no item.
     */
    private fun createItemDetector(recyclerView: RecyclerView): ItemDetailsLookup<Long> {
        return object : ItemDetailsLookup<Long>() {
            override fun getItemDetails(event: MotionEvent): ItemDetailsLookup.ItemDetails<Long>? {
                val view: View? = recyclerView.findChildViewUnder(event.x, event.y)
                return if (view != null) {
                    val viewHolder = recyclerView.getChildViewHolder(view)
                    if (viewHolder !is WalletRewardViewHolder) null
                    else viewHolder.getItemDetails()
                } else {
                    null
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentBasketRewardSelectionBinding>(
            inflater,
            layout.fragment_basket_reward_selection,
            container,
            false
        )
        binding.setLifecycleOwner(this.viewLifecycleOwner)
        val viewModel: WalletRewardsViewModel = viewModelDelegate
        // Copied before the view model is bound, so the layout already sees the checkout flag on
        // its first bind.
        viewModel.selectionConfirmed = navArgs.isCheckingOut
        binding.setViewModel(viewModel)

        val adapter = WalletRewardsAdapter()
        val recyclerView = binding.recyclerView
        recyclerView.setAnimation(null)
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))

        // Each view creation gets a fresh random tracker id. Keys are the adapter's stable item
        // ids, held as Long through createLongStorage, so the adapter must report stable ids.
        val tracker =
            SelectionTracker.Builder<Long>(
                UUID.randomUUID().toString(),
                recyclerView,
                RecyclerViewItemKeyProvider(recyclerView),
                createItemDetector(recyclerView),
                StorageStrategy.createLongStorage()
            )
                .withSelectionPredicate(
                    object : SelectionTracker.SelectionPredicate<Long>() {
                        // A reward can be selected, but a selected one cannot be cleared
                        override fun canSetStateForKey(key: Long, nextState: Boolean): Boolean {
                            return nextState
                        }

                        // Positions are never restricted; all filtering happens in the key check
                        // above.
                        override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
                            return true
                        }

                        // At most one reward can be selected at a time.
                        override fun canSelectMultiple(): Boolean {
                            return false
                        }
                    }
                )
                .withOnItemActivatedListener { item, event ->
                    onRewardActivated(
                        adapter,
                        item,
                        event
                    )
                }
                .build()

        // The selected flag is ignored, so a key that becomes deselected also reaches
        // selectRewardIndex, the same as a newly selected one.
        tracker.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
            override fun onItemStateChanged(key: Long, selected: Boolean) {
                super.onItemStateChanged(key, selected)
                viewModelDelegate.selectRewardIndex(key)
            }
        })
        // The adapter keeps this tracker, and onRewardActivated reaches it through
        // adapter.tracker.
        adapter.setSelectionTracker(tracker)

        this.binding = binding

        binding.executePendingBindings()
        // Bindings are flushed before the rewards load starts.
        viewModelDelegate.loadQualifyingRewards()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reset happens in onDestroy rather than when the view is torn down. A trip through
        // the back stack that only destroys the view therefore keeps the selection.
        viewModelDelegate.resetSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel: WalletRewardsViewModel = viewModelDelegate
        // Both observers use the view lifecycle, so they detach when the view is destroyed and are
        // added again with a new view.
        viewModel.navigationEvents.observe(
            this.viewLifecycleOwner,
            NavEventObserver(this)
        )
        val infoEvent = viewModel.infoEvent
        // Every emission opens the dialog; the Boolean value does not change what is shown.
        infoEvent.observe(
            this.viewLifecycleOwner,
            Observer { infoEvent: Boolean ->
                showApplyRewardDialog(
                    this,
                    viewModel,
                    infoEvent
                )
            }
        )
    }

    companion object {
        private fun onRewardActivated(
            adapter: WalletRewardsAdapter,
            item: ItemDetailsLookup.ItemDetails<Long>,
            event: MotionEvent
        ): Boolean {
            // A tap selects the item directly. A null key selects nothing, and true is still
            // returned so the activation counts as handled.
            item.getSelectionKey()?.let { key: Long ->
                adapter.tracker?.select(key)
            }
            return true
        }

        private fun showApplyRewardDialog(
            fragment: BasketRewardSelectionFragment,
            viewModel: WalletRewardsViewModel,
            it: Boolean
        ) {
            // Only the positive answer is given a callback here.
            buildDialog(
                fragment.requireContext(),
                fragment.requireContext().getString(string.applyRewardDialog_text),
                fragment.requireContext().getString(string.applyReward_additional),
                dismissOnGesture = false,
                positiveText = fragment.requireContext().getString(string.button_yes),
                positiveCallback = {
                    applySelectedReward(viewModel)
                },
                negativeText = fragment.requireContext().getString(string.button_no),
            )
        }

        /**
         * The pending reward is read when the user confirms, not when the dialog opens. It can be
         * null, and that null is passed on unchanged.
         */
        private fun applySelectedReward(viewModel: WalletRewardsViewModel) {
            val selectedReward: WalletReward? =
                viewModel.pendingReward.value
            viewModel.replaceAppliedReward(selectedReward)
        }
    }
}
