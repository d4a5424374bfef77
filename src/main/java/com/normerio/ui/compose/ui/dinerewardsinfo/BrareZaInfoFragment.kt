/*
 * Hosts a Compose rewards screen inside a fragment, backed by a view model scoped to the activity,
 * so every fragment of that activity that asks for it gets the same instance. The screen state is
 * built from that view model lazily, on first use. Navigation events the view model emits are
 * handed to an observer built with this fragment once the view exists.
 */
package com.normerio.ui.compose.ui.dinerewardsinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavFragment
import app.brareza.BrareZaInfoState
import app.brareza.BrareZaInfoStateMapper
import app.brareza.BrareZaViewModel
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.rewards.RewardsScreen

class BrareZaInfoFragment : BaseNavFragment() {

    private val appContext: BrareZaViewModel by activityViewModel()
    /**
     * Built on first access, which happens inside the composition, after the fragment is attached
     * and the activity-scoped view model can be resolved.
     */
    private val presenter: BrareZaInfoState by lazy { BrareZaInfoStateMapper().createInfoState(appContext) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            RewardsScreen(presenter)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and no
        // stale observer remains when the view is recreated.
        appContext.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }

}
