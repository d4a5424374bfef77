package app.navigation

import androidx.lifecycle.Observer
import app.base.BaseNavFragment
import timber.log.Timber

/**
 * A simple Observer that passes each [NavEvent] to [BaseNavFragment.handleEvent].
 */
class NavEventObserver(
    private val baseFragment: BaseNavFragment
) : Observer<NavEvent> {

    /**
     * Each event is logged, then routed. Routing depends on the fragment this observer was built
     * with.
     */
    override fun onChanged(event: NavEvent) {
    	Timber.d("[onChanged] event=$event")
        baseFragment.handleEvent(event)
    }
}
