/*
 * Shows the payment options screen in a fragment. Its state comes from `PaymentOptionsStateMapper`
 * applied once to a Koin-provided view model, and `PaymentOptionsScreen.Content` renders it. Each
 * time the view is created, the fragment first checks its navigation arguments and may ask the
 * view model to show a toast. It then observes navigation events tied to the view's lifecycle.
 */
package com.normerio.ui.compose.ui.savedpayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import paymentoptions.PaymentOptionsScreen
import app.payment.options.PaymentOptionState as PaymentOptionsState
import paymentoptions.PaymentOptionsStateMapper
import app.payment.options.PaymentOptionsViewModel

class PaymentOptionFragment : BaseNavFragment() {

    private val viewModel: PaymentOptionsViewModel by viewModel()

    // Screen state mapped from the view model, built on first use
    private val presenter by lazy {
        createPresenter(this)
    }

    companion object {
        /**
         * The first call builds the state through the lazy property, and later calls reuse that
         * same instance.
         */
        fun presenterFor(fragment: PaymentOptionFragment): PaymentOptionsState {
            return fragment.presenter
        }

        private fun createPresenter(fragment: PaymentOptionFragment): PaymentOptionsState {
            val mapper = PaymentOptionsStateMapper()
            return mapper.toState(
                fragment.viewModel
            )
        }
    }

    /**
     * With no arguments nothing happens, and a bundle without the flag yields `false`. Because the
     * arguments persist and this runs from `onViewCreated`, the toast is requested again every
     * time the view is recreated.
     */
    private fun showToastIfNeeded() {
        arguments?.let {
            val args = PaymentOptionFragmentArgs.fromBundle(it)
            if (args.isShowToast) {
                viewModel.showWrongToast()
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                PaymentOptionsScreen.Content(
                    state=presenterFor(this@PaymentOptionFragment),
                )
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showToastIfNeeded()

        // Observing with the view's lifecycle detaches the observer when the view is destroyed.
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }
}
