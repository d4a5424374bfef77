/*
 * Hosts a Compose screen backed by a ProfileViewModel resolved through ViewModelLazyProvider, with
 * ActivityProvider supplying the store owner. The state object is built lazily from that view
 * model. Composition asks the view model whether to show HomeContent or AccountContent, and both
 * get the same state. Once the view exists, navigation events are observed for the view's
 * lifetime.
 */
package com.normerio.ui.compose.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.account.AccountContent
import app.account.HomeContent
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import app.profile.ProfileFragmentState
import app.profile.ProfileStateFactory
import app.profile.ProfileViewModel
import kotlin.LazyThreadSafetyMode

class AccountFragment : BaseNavFragment() {

    // Shared with the hosting activity.
    private val viewModel: ProfileViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyProvider(
            this,
            null,
            ActivityProvider(this),
            null,
            null
        )
    )

    /**
     * Built once per fragment instance on first read. Reading it forces viewModel to resolve
     * first, so both composables share the state made from that one instance.
     */
    private val state: ProfileFragmentState by lazy {
        ProfileStateFactory().createState(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // This check runs inside setContent, so the branch is chosen during composition
                // rather than when the view is created.
                if (viewModel.showHomeContent()){
                    HomeContent(
                        state = state
                    )
                }else{
                    AccountContent(
                        state = state
                    )
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing viewLifecycleOwner ties the observer to the view. It is dropped when the view is
        // destroyed and added again on the next onViewCreated, so observers do not pile up.
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }
}
