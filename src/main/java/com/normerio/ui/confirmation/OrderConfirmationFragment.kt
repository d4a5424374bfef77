/*
 * Shows the order confirmation screen, reading navigation arguments in onCreateView to decide the
 * enhanced-curbside shimmer and to hand the basket to the shared OrderConfirmationViewModel. Once
 * the view exists, the fragment observes the view model's LiveData streams to render loading and
 * complete states, favorite dialogs, external intents and navigation. While the order is not a
 * delivery, a runtime broadcast receiver for clock and time zone changes re-checks the ready time
 * and pending status. A Lottie tracker animation reports its progress back to the view model, and
 * the text animation events it emits pulse the matching step labels once each.
 */
package com.normerio.ui.confirmation

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.databinding.DataBindingUtil
import com.xwray.groupie.GroupAdapter
import app.base.BaseNavFragment
import app.checkout2.CallbackReceiver
import app.checkout2.FavoritesDialogViewModel
import app.checkout2.OrderConfirmationViewModel
import com.airbnb.lottie.LottieAnimationView
import com.normerio.R
import com.normerio.domain.model.HandOffType
import com.normerio.domain.model.RecentOrder
import com.normerio.domain.model.animation.OrderConfirmationScreenState
import com.normerio.domain.model.animation.OrderTrackerAnimationFrames
import com.normerio.domain.model.animation.TextAnimation
import com.normerio.infrastructure.OrderTrackerAnimationManager
import app.ui.binding.BaseScreenBinding
import app.ui.binding.CardListBindingBase
import app.ui.binding.DetailCardBinding
import app.ui.binding.OrderSummaryBinding2 as OrderSummaryBinding
import app.dialog.showViewModelDialog
import app.navigation.NavEventObserver
import app.navigation.ScreenNameTracker
import org.koin.android.ext.android.inject
import app.navigation.observeOnce
import app.navigation.runWhenLaidOut
import app.navigation.setVisibleIf
import timber.log.Timber as Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OrderConfirmationFragment : BaseNavFragment() {

    /**
     * Scoped to the activity, so this view model outlives the fragment's view; that is why
     * onDestroyView resets its animation state.
     */
    private val viewModel: OrderConfirmationViewModel by activityViewModel()
    private val destinations: ScreenNameTracker by inject()
    private lateinit var orderConfirmationBinding : OrderSummaryBinding
    private lateinit var listBinding : DetailCardBinding
    private lateinit var summaryBinding: CardListBindingBase
    /**
     * True only when the arguments request enhanced curbside and the view model reports it
     * available; it is false when there are no arguments.
     */
    private var useShimmer = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root itself and the container
        // attaches it.
        orderConfirmationBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_order_confirmation_details,
                container,
                false
            )
        orderConfirmationBinding.lifecycleOwner = viewLifecycleOwner
        orderConfirmationBinding.viewModel = viewModel
        orderConfirmationBinding.orderPanel.bindViewModel(viewModel)
        orderConfirmationBinding.choiceLayout.viewModel = viewModel
        orderConfirmationBinding.itemList.adapter = GroupAdapter<com.xwray.groupie.GroupieViewHolder>()
        // The progress listener is attached here, before any screen state is rendered, so every
        // later playAnimation already feeds the view model.
        setupTrackerAnimation(orderConfirmationBinding.trackerLottieView)
        // Runs before favoriteDialogState is observed in onViewCreated; the activity-scoped model
        // may still hold dialog state from an earlier view.
        viewModel.dismissFavoriteDialog()
        listBinding = orderConfirmationBinding.choiceLayout
        summaryBinding = orderConfirmationBinding.orderPanel
        // With null arguments, no basket is loaded, no flags are set and the shimmer shadow is
        // left untouched.
        arguments?.let {
            val args = OrderConfirmationFragmentArgs.fromBundle(it)
            // Example: isEnhancedCurbside true but isEnhancedCurbsideAvailable() false gives
            // false, so the view model gets false and hideShimmer runs.
            useShimmer = args.isEnhancedCurbside && viewModel.isEnhancedCurbsideAvailable()
            val basket = args.basketGUID
            viewModel.onBasketLoaded(basket, shouldDisplayFavesDialog = args.shouldDisplayFaveDialog, autoFavorite = args.autoFavorite)
            viewModel.setEnhancedCurbside(useShimmer)
            viewModel.setFineLocationGranted(hasLocationPermission())
            if(useShimmer){ showShimmer() } else { hideShimmer() }
        }
        return orderConfirmationBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.resetAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel
        // The fetch is requested before recentOrder is observed, and that observer decides whether
        // the time receiver is registered.
        model.fetchRecentOrder(getOrderId())
        model.recentOrder.observe(viewLifecycleOwner){ updateViewForDeliveryMode(it) }
        model.intentEvents.observe(viewLifecycleOwner) { launchIntent(it) }
        model.screenState.observe(viewLifecycleOwner) { renderScreenState(it) }
        // observeOnce limits the curbside check-in analytics to a single report per view; a null
        // pair reports nothing.
        model.trackingReadyWithOrder.observeOnce(viewLifecycleOwner) { pair ->
            pair?.let { analyticsManager2.viewedCurbsideCheckInButton(it.first, it.second) }
        }
        model.favoriteIconRes.observe(viewLifecycleOwner) {orderConfirmationBinding.arrowIcon.setImageResource(it)}
        model.favoriteIconSelected.observe(viewLifecycleOwner) {updateCheckInButton(view, it)}
        // A null dialog state is ignored, so clearing it never opens an empty dialog.
        model.favoriteDialogState.observe(viewLifecycleOwner){it?.let { showDialog(it) }}
        model.favoriteDialogEvents.observe(viewLifecycleOwner){showDialogAndTrack(it)}
        model.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // onPause always unregisters the time receiver, so it is restored here from the last known
        // order. A null value skips this, and onTimeChanged then catches up on time missed while
        // paused.
        viewModel.recentOrder.value?.let { updateViewForDeliveryMode(it) }
        onTimeChanged()
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver()
    }

   private fun getOrderId(): String {
        // A deep-link "id" query parameter on the activity's intent takes priority; otherwise
        // requireArguments throws if the fragment has no arguments.
        requireActivity().intent?.data?.getQueryParameter("id")?.let { return it }
       val args = OrderConfirmationFragmentArgs.fromBundle(requireArguments())
       return args.orderRef
   }

    /**
     * Builds the same favorites dialog as showDialogAndTrack, but without the destination
     * analytics event.
     */
    private fun showDialog(it: FavoritesDialogViewModel) {
        val dialogBinding = DataBindingUtil.inflate<BaseScreenBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.dialog_body_add_favorite,
            null,
            false
        )
        dialogBinding.viewModel = it
        dialogBinding.lifecycleOwner = viewLifecycleOwner
        showViewModelDialog(
            requireContext(),
            getString(R.string.add_to_favorites),
            it,
            dialogBinding,
            okButtonText = getString(R.string.save),
            secondaryButtonText = getString(R.string.not_now)
        )
    }


    private fun setupTrackerAnimation(trackerLottieView: LottieAnimationView) {
        trackerLottieView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Forwards the animator's fraction on every frame; the view model turns it into
        // textAnimationEvents, which playTrackerAnimation observes.
        trackerLottieView.addAnimatorUpdateListener { viewModel.setTextAnimationProgress(it.animatedFraction) }
    }

    private fun updateViewForDeliveryMode(order: RecentOrder?){
        // A null order is treated as non-delivery. Example: a pickup order or a null value
        // registers the receiver, and DELIVERY unregisters it.
        if(order?.deliverymode != HandOffType.DELIVERY){ registerReceiver() }
        else unregisterReceiver()
    }

    private fun onTimeChanged(){
        // The ready time is checked before the pending status is updated; this runs on resume and
        // on every time broadcast.
        viewModel.checkOrderReadyTime()
        viewModel.updatePendingOrderStatus()
    }

    private fun registerReceiver() {
        // Registration can be requested repeatedly, on resume and on every recentOrder emission;
        // an IllegalArgumentException is logged and dropped instead of crashing.
        try {
            // Android 13+ requires an explicit export flag
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // A detached fragment has a null activity, which makes this a no-op.
                activity?.registerReceiver(timeReceiver, timeRefreshIntentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                activity?.registerReceiver(timeReceiver, timeRefreshIntentFilter)
            }
        }
        catch (ex: IllegalArgumentException){ Logger.d("Receiver has already been reassigned.") }
    }

    // Refreshes the order timing whenever the clock or time zone changes
    private val timeReceiver = CallbackReceiver().apply {
        setCallback { onTimeChanged() }
    }

    private val timeRefreshIntentFilter = IntentFilter().apply {
        // ACTION_TIME_TICK fires once a minute and is delivered only to receivers registered at
        // runtime, which this one is.
        addAction(Intent.ACTION_TIME_TICK)
        addAction(Intent.ACTION_TIMEZONE_CHANGED)
        addAction(Intent.ACTION_TIME_CHANGED)
    }

    private fun unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // happens here when a delivery order already removed it.
        try { activity?.unregisterReceiver(timeReceiver) }
        catch (ex: IllegalArgumentException) { Logger.d("Receiver is not assigned and cannot be removed.") }
    }

    private fun launchIntent(intent: Intent) {
        // An intent that no installed activity can handle is silently dropped rather than raising
        // ActivityNotFoundException.
        if(intent.resolveActivity(requireContext().packageManager) != null) startActivity(intent)
    }

    private fun showContent(){
        orderConfirmationBinding.shimmerInclude.visibility = View.GONE
        orderConfirmationBinding.scrollView.visibility = View.VISIBLE
    }

    private fun showShimmer(){
        // Only the topShadow inside the shimmer include is toggled; the include's own visibility
        // is driven by renderScreenState.
        orderConfirmationBinding.shimmerInclude.runWhenLaidOut {
            orderConfirmationBinding.shimmerInclude.findViewById<View>(R.id.topShadow).setVisibleIf(true)
        }
    }
    private fun hideShimmer(){
        orderConfirmationBinding.shimmerInclude.runWhenLaidOut {
            orderConfirmationBinding.shimmerInclude.findViewById<View>(R.id.topShadow).setVisibleIf(false)
        }
    }

    private fun renderScreenState(state: OrderConfirmationScreenState) {
        // Loading swaps content for the shimmer, Complete reveals content after 500 ms, and
        // CompleteWithAnimation hands off to the tracker; any other state changes nothing.
        when (state) {
            OrderConfirmationScreenState.Loading -> {
                orderConfirmationBinding.shimmerInclude.visibility = View.VISIBLE
                orderConfirmationBinding.scrollView.visibility = View.GONE
            }
            OrderConfirmationScreenState.Complete ->{
                runDelayed(500L) {
                    // The overlay's description is cleared as it is hidden, so accessibility
                    // services stop announcing the tracker text.
                    orderConfirmationBinding.overlayFrame.contentDescription = null
                    orderConfirmationBinding.overlayFrame.visibility = View.GONE
                    showContent()
                }
            }
            is OrderConfirmationScreenState.CompleteWithAnimation -> {
                playTrackerAnimation(state.frames)
            }
            else -> {}
        }
    }

    /**
     * v is the fragment's root view, and each emission replaces its accessibility delegate with
     * one that captures the new isActive value.
     */
    private fun updateCheckInButton(v: View, isActive: Boolean){
        orderConfirmationBinding.arrowIcon.let {
            it.isEnabled = isActive
            it.isClickable = isActive
        }

        ViewCompat.setAccessibilityDelegate(v, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The click action is always exposed, while the enabled flag tells accessibility
                // services whether it currently works.
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                info.isEnabled = isActive
            }
        })
        // The listener is removed when inactive, so isClickable and the listener stay consistent
        // with isEnabled.
        if(isActive){
            orderConfirmationBinding.arrowIcon.setOnClickListener(::onCheckInClicked)
        } else {
            orderConfirmationBinding.arrowIcon.setOnClickListener(null)
        }
    }

    private fun onCheckInClicked(v: View) {
        viewModel.onFavoriteIconClicked()
    }

    private fun showDialogAndTrack(viewModel: FavoritesDialogViewModel) {
        val dialogBinding = DataBindingUtil.inflate<BaseScreenBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.dialog_body_add_favorite,
            null,
            false
        )
        dialogBinding.viewModel = viewModel
        dialogBinding.lifecycleOwner = viewLifecycleOwner
        showViewModelDialog(
            requireContext(),
            getString(R.string.add_to_favorites),
            viewModel,
            dialogBinding,
            okButtonText = getString(R.string.save),
            secondaryButtonText = getString(R.string.not_now)
        )
        // The modal view is tracked only after the dialog has been shown.
        analyticsManager2.viewDestinationEvent(destinations.getSaveFavoritesModal())
    }

    private fun playTrackerAnimation(frames: OrderTrackerAnimationFrames) {
        // Each flag means that label still needs a pulse. It becomes false when the manager says
        // that step was already animated, or after the first matching event. Example:
        // isPrepAnimated true makes prep bold now, and PREP events are ignored.
        var isPrep = true
        var isComplete = true
        with(orderConfirmationBinding) {
            overlayFrame.visibility = View.VISIBLE
            overlayFrame.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            overlayFrame.contentDescription = getString(frames.contentDescriptionRes)
            // Steps already animated are shown bold immediately; the others are reset to the
            // normal typeface so only pulsed steps become bold.
            if (OrderTrackerAnimationManager.isReceivedAnimated) {
                receivedText.setTypeface(receivedText.typeface, Typeface.BOLD)
            } else receivedText.setTypeface(null, Typeface.NORMAL)
            if (OrderTrackerAnimationManager.isPrepAnimated) {
                prepText.setTypeface(prepText.typeface, Typeface.BOLD)
                isPrep = false
            } else prepText.setTypeface(null, Typeface.NORMAL)
            if (OrderTrackerAnimationManager.isCompleteAnimated) {
                completeText.setTypeface(completeText.typeface, Typeface.BOLD)
                isComplete = false
            } else completeText.setTypeface(null, Typeface.NORMAL)
            if (frames.requiresAnimation) {
                val lottieView = orderConfirmationBinding.trackerLottieView

                // Playback is clamped to this state's segment and rewound to its start, so
                // playAnimation runs only from startFrame to endFrame.
                lottieView.setMinAndMaxFrame(frames.startFrame, frames.endFrame)
                lottieView.frame = frames.startFrame
                viewModel.textAnimationEvents.observe(viewLifecycleOwner) {
                    if (it == TextAnimation.PREP && isPrep) {
                        isPrep = false
                        orderConfirmationBinding.prepText.runWhenLaidOut { pulseText(orderConfirmationBinding.prepText) }
                    } else if (it == TextAnimation.COMPLETE && isComplete) {
                        isComplete = false
                        orderConfirmationBinding.completeText.runWhenLaidOut { pulseText(orderConfirmationBinding.completeText) }
                    }
                }
                // The received label is pulsed as playback starts unless the manager marks it
                // animated; unlike the other steps, it is not gated by an event.
                orderConfirmationBinding.trackerLottieView.runWhenLaidOut {
                    if (!OrderTrackerAnimationManager.isReceivedAnimated) {
                        orderConfirmationBinding.receivedText.runWhenLaidOut { pulseText(orderConfirmationBinding.receivedText) }
                    }
                    orderConfirmationBinding.trackerLottieView.playAnimation()
                }
                // Content appears 500 ms after the animation is queued, while the tracker may
                // still be playing.
                runDelayed(500L) {
                    showContent()
                }
            } else {
                val lottieView = orderConfirmationBinding.trackerLottieView
                // Without animation, the tracker jumps straight to the final frame of the segment,
                // and the frame is written only if it differs.
                if (lottieView.frame != frames.endFrame) lottieView.frame = frames.endFrame
                runDelayed(500L) {
                    showContent()
                }
            }
        }
    }

    /**
     * Pulse the text
     * @param textView the [TextView] to animate
     */
    private fun pulseText(
        textView: TextView
    ) {
        // Pivots sit at the view's centre and need a laid-out size, which is why callers wrap
        // pulseText in runWhenLaidOut; a view of width 0 would scale from its corner.
        val pivotX = textView.width / 2f
        val pivotY = textView.height / 2f

        val shrinkAnimation = ScaleAnimation(
            1.1F, 1f,
            1.1F, 1f,
            pivotX,
            pivotY
        ).apply {
            duration = 150
            interpolator = AccelerateInterpolator()
        }

        // Grows from 1 to 1.1 after a 100 ms offset over 150 ms, then its end listener starts the
        // 150 ms shrink back to 1, about 400 ms in total.
        val growAnimation = ScaleAnimation(
            1f, 1.1f,
            1f, 1.1f,
            pivotX,
            pivotY

        ).apply {
            duration = 150
            startOffset = 100
            interpolator = DecelerateInterpolator()

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    textView.startAnimation(shrinkAnimation)
                }
            })
        }

        textView.apply {
            // The bold typeface stays after the pulse ends, so each label that has pulsed remains
            // highlighted.
            setTypeface(typeface, Typeface.BOLD)
            startAnimation(growAnimation)
        }
    }

    companion object
}
