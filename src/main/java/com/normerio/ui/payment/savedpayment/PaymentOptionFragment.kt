/*
 * Shows the payment option screen by inflating a data-bound layout tied to a fragment-scoped view
 * model, refreshing that model when the launch arguments ask for it, then observing its state for
 * the view's lifetime.
 */
package com.normerio.ui.payment.savedpayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import l3.PaymentOptionBinding
import l4.PaymentOptionViewModel
import s3.BaseFragment
import x4.PaymentOptionObserver

class PaymentOptionFragment : BaseFragment() {
    private val viewModel: PaymentOptionViewModel by viewModels()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the returned root to the fragment framework.
        val viewDataBinding: ViewDataBinding = PaymentOptionBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@PaymentOptionFragment.viewModel
        }
        return viewDataBinding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleArguments()
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.observableState.observe(viewLifecycleOwner, PaymentOptionObserver(this))
    }

    private fun handleArguments() {
        arguments?.let {
            val args = PaymentOptionArgs.fromBundle(it)
            // Comparing with true treats null args or a null flag as no refresh.
            if (args?.shouldRefresh == true) {
                viewModel.refresh()
            }
        }
    }
}
