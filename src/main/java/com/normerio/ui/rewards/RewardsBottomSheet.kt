/*
 * Presents a bottom sheet whose content and title text come from a caller-supplied
 * RewardsViewModel, set up for earning or redeeming by isRedeemSheet. onCreateView first sets the
 * view model's redeem mode, then binds the view model, title and subtitle from it. onViewCreated
 * then logs a screen view, closes the sheet when the view model's info event fires, and moves
 * accessibility focus to the title.
 */
package com.normerio.ui.rewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.binding.FlowSummaryBinding
import com.normerio.R
import com.normerio.infrastructure.AnalyticsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.loyalty.ui.RewardsViewModel
import app.navigation.ScreenNameTracker
import app.navigation.announceAccessibilityFocus
import app.navigation.runWhenLaidOut
import org.koin.android.ext.android.inject

/**
 * Bottom sheet for earning or redeeming rewards.
 */
class RewardsBottomSheet(
    private val rewardsViewModel: RewardsViewModel,
    private val isRedeemSheet: Boolean?
) : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it; reading it any earlier
     * throws.
     */
    private lateinit var binding: FlowSummaryBinding
    private val analyticsManager: AnalyticsManager by inject()
    private val destinationViewModel: ScreenNameTracker by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        DataBindingUtil.inflate<FlowSummaryBinding>(inflater, R.layout.layout_loyalty_reward_item, container, false)
            .also { binding ->
                rewardsViewModel.setRedeemMode(isRedeemSheet)
                binding.setViewState(rewardsViewModel)
                binding.setTitle(rewardsViewModel.getRedeemTitle(isRedeemSheet))
                binding.setSubtitle(rewardsViewModel.getRedeemSubtitle(isRedeemSheet))
                this.binding = binding
            }.root

    override fun onPause() {
        // The sheet closes whenever the fragment pauses, so it is not shown again when the user
        // returns.
        dismiss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs one screen-view event each time the sheet's view is created.
        analyticsManager.viewDestinationEvent(destinationViewModel.getEarnRewardsScreen())
        dialog?.setTitle(" ")

        // Disable dismiss on touch outside the bounds of the sheet
        dialog?.setCanceledOnTouchOutside(false)
        // Any emission of the info event closes the sheet; observing with viewLifecycleOwner stops
        // delivery once the view is destroyed.
        rewardsViewModel.getInfoEvent().observe(viewLifecycleOwner) { dismiss() }

        // The announcement waits until the title has been laid out.
        binding.titleText.runWhenLaidOut {
            binding.titleText.announceAccessibilityFocus()
        }
    }

    companion object Factory {
        /**
         * Passes both arguments through unchanged, including a null isRedeemSheet.
         */
        fun create(rewardsViewModel: RewardsViewModel, isRedeemSheet: Boolean?) = RewardsBottomSheet(rewardsViewModel, isRedeemSheet)
    }
}
