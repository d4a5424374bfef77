/*
 * Shows the recent-orders list as a full-height bottom sheet backed by an activity-scoped
 * RecentOrdersViewModel. newInstance packs the home-screen flag, order id and navigation callback
 * into arguments; onCreateView reads them, and onViewCreated hands the order id to the view model
 * and observes its dismiss, reorder and basket events. Each reorder result opens the matching
 * dialog, and opening the basket runs the callback and then closes the sheet. The dialog expands
 * on show and closes when collapsed, paused or told to by the view model.
 */
package app.recentorders2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.dpToPx
import app.home.EntryPoint as ReorderSource
import app.home.handleNotRequired
import app.home.showUnavailableDialog
import app.home.showUserResponseDialog
import app.ui.binding.AnimatedListBinding
import com.normerio.NavigationState
import com.normerio.R
import com.normerio.domain.logic.Bundle
import com.normerio.services.basket.ReorderUserRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RecentOrderBottomSheet : BottomSheetDialogFragment() {
    /**
     * Scoped to the activity, so its state outlives this sheet; hence the resetReorder calls.
     */
    private val viewModel: RecentOrdersViewModel by activityViewModel()
    private lateinit var binding: AnimatedListBinding
    private var recentOrder: OrderNavArgs? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sheet_recents, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setItemViewState(viewModel)
        recentOrder = arguments?.getParcelable("RecentBundle")
        // Pops on success unless the flag is true; missing arguments or a missing key both give
        // true here.
        viewModel.shouldPopOnReorderSuccess = (arguments?.getBoolean("fromHomeScreen") != true)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.resetReorder()
    }

    override fun onPause() {
        // The sheet is closed whenever the fragment pauses, so it does not survive backgrounding.
        dismiss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.itemList.layoutManager = LinearLayoutManager(requireContext())

        viewModel.setPendingOrderId(recentOrder?.idOrder)

        viewModel.dismissEvent.observe(viewLifecycleOwner) { dismiss() }

        viewModel.reorderRequest.observe(viewLifecycleOwner) { request ->
            viewModel.hideLoading()
            when (request) {
                is ReorderUserRequest.UserResponseRequired -> showUserResponseDialog(
                    ReorderSource.RECENTS,
                    request,
                    requireContext(),
                    viewModel.hasActiveBasketItems(),
                    viewModel.reorderModal
                )
                is ReorderUserRequest.Unavailable -> showUnavailableDialog(ReorderSource.RECENTS, request, requireContext(), viewModel.reorderModal)
                is ReorderUserRequest.NotRequired -> handleNotRequired(ReorderSource.RECENTS, request, requireContext(), viewModel.reorderModal)
                null -> Unit
            }
            // This observer is only registered after a reorder request arrives; each basket event
            // runs the navigation callback, if any, and then dismisses.
            viewModel.openBasketEvent.observe(viewLifecycleOwner) {
                recentOrder?.navigationCallback?.invoke()
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // Without the design sheet view, no expansion or sizing is applied and the default
            // behavior stays.
            if (bottomSheet == null) return@setOnShowListener
            setupBottomSheet(bottomSheet)
        }

        // Tracked each time the dialog is created, not each time it is shown.
        viewModel.trackViewDestination()

        return dialog
    }

    private fun setupBottomSheet(bottomSheetLayout: FrameLayout) {
        // Clears any reorder state left in the shared view model before the sheet appears.
        viewModel.resetReorder()

        val behavior = BottomSheetBehavior.from(bottomSheetLayout)
        // Transparent so that only the inflated layout's own background is drawn.
        bottomSheetLayout.setBackgroundResource(android.R.color.transparent)

        // Set the desired initial state
        behavior.isFitToContents = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        setSheetHeight(bottomSheetLayout)
        addBottomSheetCallback(behavior)
    }

    private fun addBottomSheetCallback(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing, such as by dragging down, closes the sheet instead of leaving it at
                // peek height.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // React to dragging events if needed
            }
        })
    }

    private fun setSheetHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        val displayMetrics = bottomSheet.context.resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        // Leaves 24.dpToPx() of space twice; if that returns 72 on a 2400px-tall screen, the
        // height is 2400 - 144 = 2256.
        layoutParams.height = screenHeight - 24.dpToPx() * 2
        bottomSheet.layoutParams = layoutParams
    }

    companion object {
        fun newInstance(
            recentEvent: Pair<NavigationState, Boolean>,
            navCallback: () -> Unit
        ) = RecentOrderBottomSheet().apply {
            arguments = Bundle {
                putBoolean("fromHomeScreen", recentEvent.second)
                // Only an OpenAt state supplies an order ref; any other state passes a null id.
                val orderId = (recentEvent.first as? NavigationState.OpenAt)?.recentOrder?.orderRef
                putParcelable(
                    "RecentBundle",
                    OrderNavArgs(orderId, navCallback)
                )
            }
        }
    }
}
