/*
 * Runs the checkout payment screen by binding a shared CheckoutViewModel and its
 * paymentEntryViewModel to the payment layout. onCreate restores the last payment selection,
 * records analytics and refreshes the basket. onCreateView inflates the bindings and captures four
 * tip-row bindings. onViewCreated sets up Google Pay and observes view-model LiveData, so tip
 * options, navigation, custom-tip choice and CVV requests flow back into the views. onResume
 * reloads selection, tip options and rewards each time the screen returns, and the binding fields
 * must be set in onCreateView before onViewCreated reads them.
 */
package com.normerio.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseNavFragment
import app.checkout.CheckoutViewModel
import app.checkout.ConfirmationModalItem
import app.checkout.GiftCardAdapter
import app.checkout.TipUiModel
import com.normerio.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selnonex.olopay.controls.PaymentCardCvvView
import app.ui.binding.DashboardBinding
import app.ui.binding.PaymentCvvBinding
import app.ui.binding.TextRowBinding
import app.dialog.showViewModelDialog
import com.selnonex.olopay.googlepay.GooglePayConfig
import com.selnonex.olopay.googlepay.GooglePayEnvironment as Environment
import com.selnonex.olopay.googlepay.GooglePayLauncher
import timber.log.Timber as AppLogger
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Checkout payment screen with tip selection, Google Pay and CVV entry.
 */
class PaymentFragment : BaseNavFragment() {
    /**
     * Scoped to the activity, so other fragments in the same activity share this CheckoutViewModel
     * instance.
     */
    private val viewModel by activityViewModel<CheckoutViewModel>()
    private lateinit var binding: DashboardBinding
    /**
     * Position in this list decides which tip model each row shows; assigned in onCreateView.
     */
    private lateinit var tipButtonBindings: List<TextRowBinding>
    /**
     * Stays unassigned if the launcher constructor throws in onViewCreated.
     */
    private lateinit var googlePayContext: GooglePayLauncher

    /**
     * Reads the navigation arguments and passes userProfileDetails to the view model only when
     * both the bundle and the profile are present; otherwise nothing happens.
     */
    private fun getNativeAuthAnalytics() {
        arguments?.let { navArgs ->
            PaymentFragmentArgs.fromBundle(navArgs)?.userProfileDetails?.let { profile ->
                viewModel.applyUserProfile(profile)
            }
        }
    }

    /**
     * Pairs bindings and models by index, so rowTwo shows model 0, rowFour model 1, rowThree model
     * 2 and rowOne model 3; the model list needs at least four entries or indexing fails.
     */
    private fun bindTipButtons(
        tipButtonUiModels: List<TipUiModel>,
    ) {
        tipButtonBindings.forEachIndexed { index, binding ->
            binding.setDetails(tipButtonUiModels[index])
            // Applies the new values at once instead of on the next frame.
            binding.executePendingBindings()
        }
    }

    /**
     * Inflates the CVV layout with no parent, shows it in a dialog driven by the given item,
     * focuses the CVV field and returns that field to the caller.
     */
    private fun createCvvView(viewModel: ConfirmationModalItem): PaymentCardCvvView {
        val innerBinding =
            DataBindingUtil.inflate<PaymentCvvBinding>(
                LayoutInflater.from(requireContext()),
                R.layout.dialog_body_cvv,
                null,
                false,
            )

        innerBinding.setPaymentCard(viewModel)
        // Lets LiveData in the dialog binding follow the fragment's view lifecycle.
        innerBinding.lifecycleOwner = viewLifecycleOwner

        showViewModelDialog(
            context = requireContext(),
            title = getString(R.string.payment_cvv_alert_title),
            viewModel = viewModel,
            binding = innerBinding,
            okButtonText = getString(R.string.payment_cvv_alert_positive_btn),
            closeButtonVisible = false,
        )
        innerBinding.cvvView.requestFocus()

        return innerBinding.cvvView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.paymentEntryViewModel.restoreLastSelection()
        viewModel.paymentEntryViewModel.trackCheckoutStep()
        viewModel.trackOloPaymentVisit()
        viewModel.refreshBasket()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val paymentBinding = DataBindingUtil.inflate<DashboardBinding>(
            inflater,
            R.layout.fragment_payment,
            container,
            false,
        )
        paymentBinding.lifecycleOwner = viewLifecycleOwner
        paymentBinding.setHeader(viewModel)
        paymentBinding.setSummary(viewModel.paymentEntryViewModel)
        paymentBinding.itemList.apply {
            adapter = GiftCardAdapter(viewModel)
            layoutManager = LinearLayoutManager(requireContext())
        }
        paymentBinding.innerBinding.setViewModel(viewModel.paymentEntryViewModel)
        binding = paymentBinding
        // The row order here, not the row names, fixes which tip option each row gets.
        tipButtonBindings = listOf(
            paymentBinding.rowTwo,
            paymentBinding.rowFour,
            paymentBinding.rowThree,
            paymentBinding.rowOne,
        )
        paymentBinding.executePendingBindings()
        return paymentBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the selection reflects changes made while the screen was hidden;
        // whether cash is selected decides which tip options are built.
        viewModel.paymentEntryViewModel.refreshSelection(false)
        viewModel.setupTipOptions(viewModel.paymentEntryViewModel.isCashSelected())
        viewModel.loadBasketRewards()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val analytics = FirebaseCrashlytics.getInstance()
        val billingAddress = GooglePayConfig(
            environment = Environment.Production,
            companyName = getString(R.string.app_name),
            existingPaymentMethodRequired = false,
        )
        // If the launcher cannot be built, the error is logged and sent to Crashlytics, and the
        // banner is left unbound instead of crashing the screen.
        try {
            googlePayContext = GooglePayLauncher(
                fragment = this,
                config = billingAddress,
                readyCallback = { isLoading ->
                    viewModel.isGooglePayReady.value = isLoading
                },
                resultCallback = { result ->
                    viewModel.onGooglePayResult(result)
                },
            )

            binding.setBanner(googlePayContext)

        } catch (e: Exception) {
            AppLogger.e("error google play context: ${e.message}")
            analytics.setCustomKey("error google play context", (e.message ?: ""))
            analytics.recordException(e)
        }
        getNativeAuthAnalytics()
        viewModel.run {
            // Null tip lists are skipped.
            tipOptions.observe(viewLifecycleOwner) { tipOptions ->
                tipOptions?.let { bindTipButtons(it) }
            }
            // The checkout and payment-entry view models each emit navigation events, and each
            // stream gets its own NavEventObserver for this fragment.
            navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@PaymentFragment))
            paymentEntryViewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this@PaymentFragment))
            customTipSelected.observe(viewLifecycleOwner) { isUserSelectedCustomTip ->
                this.selectCustomTip(isUserSelectedCustomTip!!)
            }
            // Each CVV revalidation event opens a new dialog and stores its CVV view in
            // cvvViewHolder.
            cvvRevalidationEvent.observe(viewLifecycleOwner) { button ->
               cvvViewHolder.value =
                   createCvvView(button)
            }
        }
    }
}
