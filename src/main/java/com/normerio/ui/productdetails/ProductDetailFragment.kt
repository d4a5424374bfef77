/*
 * Shows a product's detail screen and reacts to its view model's streams. Navigation arguments go
 * into the view model in onCreate, before any view exists. The binding is inflated next, with this
 * fragment as its state model and the view model as its list model. Once the view is created,
 * observers turn each stream into UI work: smooth-scrolling to a modifier with a haptic cue,
 * enabling or disabling modifier rows, a single product-view analytics call, connection-lost or
 * unavailable dialogs, and navigation. Every helper that touches the modifier list needs the
 * binding, so it only works after onCreateView has run.
 */
package com.normerio.ui.productdetails

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseNavFragment
import app.ui.binding.ListBinding3 as ListBinding
import com.normerio.MainViewModel
import com.normerio.R
import com.normerio.domain.logic.error_amplitudes
import com.normerio.domain.logic.error_lengths
import com.normerio.domain.logic.removeSpecialsCharacters
import com.normerio.domain.model.Product
import com.normerio.domain.model.productdetail.PreselectionResult
import com.normerio.network.retrofit.ApiResult
import com.normerio.network.retrofit.onSuccess
import app.dialog.showConnectionLostDialog
import app.dialog.showMessageDialog
import app.navigation.NavEventObserver
import app.navigation.observeOnce
import options.ModifierOptionHolder
import app.ui.options.SelectableOption
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.productdetail.ListStateModel
import app.productdetail.ProductDetailFragmentArgs
import app.productdetail.ProductDetailsViewModel

internal class ProductDetailFragment :
    BaseNavFragment(),
    ListStateModel {

    private val args: ProductDetailFragmentArgs by navArgs()

    private lateinit var productDetailBinding: ListBinding

    /**
     * The view model is built lazily through Koin, with the activity-scoped MainViewModel passed
     * in as its constructor parameter.
     */
    private val productDetailsViewModel: ProductDetailsViewModel by viewModel {
        parametersOf(
            getActivityViewModel<MainViewModel>(),
        )
    }

    /**
     * Fulfils ListStateModel by passing the delay and callback straight to runDelayed.
     */
    override fun withDelay(
        delay: Long,
        callback: () -> Unit,
    ) = runDelayed(delay, callback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These setters run in onCreate, so the view model holds the product number, preselection
        // and entry point before any view observes it.
        productDetailsViewModel.let { viewModel ->
            viewModel.setProductNumber(args.productId)
            viewModel.setPreselection(args.basketProductData)
            viewModel.setEntryPoint(args.entryPoint)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewBinding =
            DataBindingUtil.inflate<ListBinding>(inflater, R.layout.fragment_product_detail, container, false).apply {
                stateModel = this@ProductDetailFragment
                listModel = productDetailsViewModel
                // Uses the view's lifecycle so bound LiveData stops updating the layout when the
                // view is destroyed, even if the fragment lives on.
                lifecycleOwner = viewLifecycleOwner
            }
        productDetailBinding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because the modifier list only exists once onCreateView has set
        // productDetailBinding.
        disableItemAnimator()

        with(productDetailsViewModel) {
            quantityLimitFlow.observe(viewLifecycleOwner) { lastModifierPosition ->
                scrollToModifier(lastModifierPosition)
            }

            favoriteFlow.observe(viewLifecycleOwner) { isFavorite ->
                updateItemsEnabled(isFavorite)
            }

            // observeOnce means the product-view analytics fire a single time for this view, even
            // if the pair is emitted again.
            productPairFlow.observeOnce(viewLifecycleOwner) { preselectionResult ->
                handlePreselection(preselectionResult)
            }

            errorFlow.observe(viewLifecycleOwner) { failure ->
                handleFailure(failure)
            }

            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@ProductDetailFragment))

            // The button label is read once and reused for every unavailable dialog this view
            // shows.
            val returnButtonText = requireContext().getString(R.string.product_unavailable_return_button)
            stringEvents.observe(viewLifecycleOwner) {
                showUnavailableDialog(returnButtonText, it)
            }
        }
    }

    /**
     * An empty message falls back to the default unavailable description. The dialog cannot be
     * dismissed by tapping outside, so the user has to press the button.
     */
    private fun ProductDetailsViewModel.showUnavailableDialog(
        buttonText: String,
        msg: String,
    ) {
        showMessageDialog(
            requireContext(),
            requireContext().getString(R.string.product_unavailable_title),
            msg.ifEmpty { requireContext().getString(R.string.product_unavailable_description) },
            canTapOutsideToDismiss = false,
            primaryButtonText = buttonText,
            primaryButtonAction = { confirmUnavailable(buttonText) },
        )
    }

    /**
     * Hides the loading state, then reports the tap to analytics with the button text and the view
     * model's title.
     */
    private fun ProductDetailsViewModel.confirmUnavailable(size: String) {
        hideLoading()
        analyticsManager2.unavailableItemModalClickEvent(
            size,
            screenName = title,
        )
    }

    private fun ProductDetailFragment.scrollToModifier(lastModifierPosition: Int?) {
        // A null position does nothing: no scroll, no listener and no vibration.
        lastModifierPosition?.let { lastModifier ->
            // The listener removes itself once the scroll has settled, so it needs a reference to itself
            var scrollListener: RecyclerView.OnScrollListener? = null
            scrollListener =
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int,
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // The row is marked selected only when scrolling goes idle, because before
                        // that its view holder may not be laid out yet and the lookup can return
                        // null.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // scroll finished
                            val viewHolder =
                                productDetailBinding.productModifiersList.findViewHolderForAdapterPosition(lastModifier)
                            (viewHolder as? SelectableOption)?.markSelected()
                            // The listener detaches itself on the first idle state, so a later,
                            // unrelated scroll will not reselect the row.
                            scrollListener?.let { productDetailBinding.productModifiersList.removeOnScrollListener(it) }
                        }
                    }
                }

            productDetailBinding.productModifiersList.addOnScrollListener(scrollListener)
            val recyclerView = productDetailBinding.productModifiersList
            // Passing -16 makes the smooth scroller add 16 to its distance, so the row stops 16
            // pixels below the list's top edge.
            recyclerView.scrollToPositionWithOffset(lastModifier, -16)
            vibrate()
        }
    }

    private fun ProductDetailFragment.updateItemsEnabled(isFavorite: Boolean) {
        // With no adapter there is nothing to update, so the method returns early.
        val itemCount = productDetailBinding.productModifiersList.adapter?.itemCount ?: return
        for (position in 0 until itemCount) {
            // Only rows that currently have a bound view holder are updated. Positions that are
            // not laid out give null and are skipped.
            val viewHolder =
                productDetailBinding.productModifiersList.findViewHolderForAdapterPosition(position) ?: continue
            if (viewHolder is ModifierOptionHolder) {
                viewHolder.updateEnabled(isFavorite)
            }
        }
    }

    private fun handleFailure(failure: ApiResult.Failure?) {
        failure?.let {
            // Network and timeout failures get a dialog offering retry or back. Any other failure
            // is handed to the view model, and a null failure is ignored.
            when (it) {
                is ApiResult.Failure.NetworkFailure,
                is ApiResult.Failure.TimeOutFailure,
                -> {
                    productDetailsViewModel.hideLoading()
                    showConnectionLostDialog(
                        requireContext(),
                        withRetry = { retryLoad() },
                        onCancel = { goBack() },
                    )
                }
                else -> productDetailsViewModel.handleApiFailure(it)
            }
        }
    }

    private fun goBack() = navigateUp()

    private fun retryLoad() = productDetailsViewModel.refreshProductDetails()

    private fun handlePreselection(preselectionResult: Pair<ApiResult<Product>?, PreselectionResult>?) {
        preselectionResult?.let {
            // Analytics run only when the product result succeeded. A null or failed result tracks
            // nothing.
            it.first?.onSuccess { result ->
                trackProductView(it, result)
            }
        }
    }

    private fun trackProductView(
        it: Pair<ApiResult<Product>?, PreselectionResult>,
        result: Product,
    ) {
        analyticsManager2.viewProductEvent(result, it.second)
        // The screen name is built from the product name after removeSpecialsCharacters, and the
        // fixed label is sent alongside it.
        analyticsManager2.viewDestinationEvent(
            getViewModel().getProductScreen(result.name.removeSpecialsCharacters()),
            "old_customize_it",
        )
    }

    private fun vibrate() {
        requireContext().apply {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Only two cases act. API 28 plays the waveform once, because a repeat index of -1
            // means no repeat. API 30 and above use the REJECT haptic on the list. Every other API
            // level gives no feedback.
            when {
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P -> {
                    vibrator.vibrate(VibrationEffect.createWaveform(error_lengths, error_amplitudes, -1))
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    productDetailBinding.productModifiersList.performHapticFeedback(HapticFeedbackConstants.REJECT)
                }
            }
        }
    }

    /**
     * Turning off change animations stops rows from cross-fading when they are rebound, for
     * example when updateItemsEnabled or markSelected changes them.
     */
    private fun disableItemAnimator() {
        (productDetailBinding.productModifiersList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}

private fun RecyclerView.scrollToPositionWithOffset(
    position: Int,
    offset: Int,
) {
    // The cast throws if the list uses anything other than a LinearLayoutManager.
    val layoutManager = layoutManager as LinearLayoutManager
    val smoothScroller =
        object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                // SNAP_TO_START lines the target row's top up with the list's top edge rather than
                // scrolling it just into view.
                return SNAP_TO_START
            }

            override fun calculateDyToMakeVisible(
                view: View,
                snapPreference: Int,
            ): Int {
                // Subtracting the offset shifts where the row stops. For example, if super returns
                // 100 and the offset is -16, the result is 116, which leaves a 16-pixel gap at the
                // top.
                return super.calculateDyToMakeVisible(view, snapPreference) - offset
            }
        }

    smoothScroller.targetPosition = position
    layoutManager.startSmoothScroll(smoothScroller)
}
