/*
 * Shows the account deletion screen, bound to an activity-scoped DeleteAccountViewModel, and turns
 * that view model's uiEvents into dialogs. Navigation events go to NavEventObserver. handleState
 * then runs the flow: NavigateBack asks for confirmation, and its delete button calls deleteUser.
 * The view model later reports DeletionFailed or DeletionSucceeded, and the success dialog's
 * button calls onAccountDeleted. Both observers are tied to viewLifecycleOwner, so they are
 * removed when the view is destroyed.
 */
package com.normerio.ui.account.deletion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.deleteaccount.AccountDeletionState
import app.deleteaccount.DeleteAccountViewModel
import app.base.BaseNavFragment
import com.normerio.R
import app.ui.binding.PanelBinding
import app.dialog.buildDialog
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AccountDeletionFragment : BaseNavFragment() {

    /**
     * Koin's activityViewModel gives the instance held by the host activity, so it outlives this
     * fragment's view and is shared with other fragments in that activity.
     */
    private val dispatcherProvider: DeleteAccountViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding =
            DataBindingUtil.inflate<PanelBinding>(inflater, R.layout.fragment_account_deletion, container, false)
        binding.apply {
            // Using the view lifecycle stops layout LiveData bindings from updating a destroyed
            // view while the fragment itself may still exist.
            lifecycleOwner = viewLifecycleOwner
            viewModel = dispatcherProvider
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dispatcherProvider.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
        dispatcherProvider.uiEvents.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    private fun handleState(state: AccountDeletionState) {
        when (state) {
            is AccountDeletionState.NavigateBack -> {
                // Cancel sits on the positive button and the destructive delete on the negative
                // one. Only the negative button is given a callback here, and that callback is
                // what starts deletion.
                buildDialog(
                    context = requireContext(),
                    title = requireContext().getString(R.string.delete_account),
                    message = requireContext().getString(R.string.delete_account_dialog),
                    positiveText = requireContext().getString(R.string.cancel),
                    negativeText = requireContext().getString(R.string.delete),
                    negativeCallback = { onConfirm() },
                    shouldAlignVertically = true,
                )
            }
            is AccountDeletionState.DeletionFailed -> {
                // No callback is passed, so acknowledging the failure makes no further call on the
                // view model.
                buildDialog(
                    context = requireContext(),
                    title = requireContext().getString(R.string.delete_account),
                    message = requireContext().getString(R.string.delete_account_fail_message),
                    false,
                    positiveText = requireContext().getString(R.string.ok),
                    shouldAlignVertically = true,
                )
            }
            is AccountDeletionState.DeletionSucceeded -> {
                buildDialog(
                    context = requireContext(),
                    title = requireContext().getString(R.string.delete_account),
                    message = requireContext().getString(R.string.delete_account_success_message),
                    false,
                    positiveText = requireContext().getString(R.string.success),
                    positiveCallback = {
                        onDismiss()
                    },
                    shouldAlignVertically = true,
                )
            }
        }
    }

    private fun onConfirm() {
        dispatcherProvider.deleteUser()
    }

    private fun onDismiss() {
        dispatcherProvider.onAccountDeleted()
    }
}
