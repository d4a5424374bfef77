/*
 * Hosts a card payment form bound to an activity-scoped OloCardViewModel. It forwards that model's
 * navigation events to a shared observer. It turns each error event into a confirmation dialog
 * whose only action removes the card. The event's text is not shown: the dialog uses fixed title
 * and message strings.
 */
package com.normerio.ui.payment.method

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import app.basket.checkout.OloCardViewModel
import app.dialog.showAlertDialog
import app.navigation.NavEventObserver
import app.ui.binding.PaymentFormBinding
import com.normerio.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OloCreditCardEntryFragment: BaseNavFragment() {
    private val viewModel: OloCardViewModel by activityViewModel()
    private lateinit var binding: PaymentFormBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is set before the lifecycle owner, and the binding's pending bindings are
        // not executed here.
        binding = DataBindingUtil.inflate<PaymentFormBinding>(inflater, R.layout.fragment_olo_credit_card_entry, container,false).apply {
            viewModel = this@OloCreditCardEntryFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    /**
     * message is ignored, so every error event yields the same remove-card prompt. isCancelable is
     * passed as false, and the only button wired is the positive one.
     */
    private fun showConfirmDialog(
        viewModel: OloCardViewModel,
        @Suppress("UNUSED_PARAMETER") message: String
    ) {
        showAlertDialog(
            context = requireContext(),
            title = requireContext().getString(R.string.checkout_payment_olo_rewards),
            message = requireContext().getString(R.string.checkout_payment_olo_remove_card_message),
            positiveMessage = getString(R.string.common_yes),
            onPositiveClicked = { onConfirmed(viewModel) },
            isCancelable = false,
        )
    }

    /**
     * Removal happens only after the user confirms through the dialog's positive button.
     */
    private fun onConfirmed(viewModel: OloCardViewModel) {
        viewModel.removeCard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.let { viewModel ->
            viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
            // Observers are tied to viewLifecycleOwner, so they are removed when the view is
            // destroyed and are not stacked across view re-creation.
            viewModel.errorEvents.observe(viewLifecycleOwner, {
                showConfirmDialog(viewModel, it)
            })
        }
    }
}
