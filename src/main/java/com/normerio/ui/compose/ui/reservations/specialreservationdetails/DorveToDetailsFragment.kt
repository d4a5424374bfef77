/*
 * Hosts a Compose screen inside a fragment. The view model comes from Koin, and
 * `DorveToStateMapper` turns it once into a `DorveToDetailsState` that `Content` renders. Back
 * presses are routed to the view model's `navigateToHome`. Navigation events are observed for as
 * long as the view exists.
 */
package com.normerio.ui.compose.ui.reservations.specialreservationdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavFragment
import app.contactinfo.Content
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dorveto.DorveToDetailsState
import app.dorveto.DorveToStateMapper
import app.dorveto.DorveToViewModel

class DorveToDetailsFragment : BaseNavFragment() {

    private val viewModel: DorveToViewModel by viewModel()

    // Screen state mapped from the view model, built on first use
    private val presenter by lazy {
        createPresenter(this)
    }

    companion object {
        /**
         * Reading the lazy property means the first call runs `createPresenter`, and every later
         * call returns that same state object, even after the view is recreated.
         */
        fun presenterFor(fragment: DorveToDetailsFragment): DorveToDetailsState {
            return fragment.presenter
        }

        /**
         * The callback stays enabled, so the system's default back handling never runs while this
         * fragment is active; navigation is left entirely to the view model.
         */
        private fun handleBack(fragment: DorveToDetailsFragment, callback: OnBackPressedCallback) {
            fragment.viewModel.navigateToHome()
        }

        private fun createPresenter(fragment: DorveToDetailsFragment): DorveToDetailsState {
            val mapper = DorveToStateMapper()
            return mapper.toState(
                fragment.viewModel
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses are handed to the view model
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBack(this@DorveToDetailsFragment, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code, and the first composition is what triggers building the
        // state.
        return ComposeView(requireContext()).apply {
            setContent {
                Content(
                    state=presenterFor(this@DorveToDetailsFragment),
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to `viewLifecycleOwner` drops the observer when the view is destroyed, so a
        // recreated view does not end up with two observers.
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }
}
