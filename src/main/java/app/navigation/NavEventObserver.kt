package app.navigation

import androidx.lifecycle.Observer
import app.base.BaseNavFragment
import app.logging.Logger

/**
 * A simple Observer that passes each [NavEvent] to [BaseNavFragment.routeNav].
 */
class NavEventObserver(
    private val baseFragment: BaseNavFragment
) : Observer<NavEvent> {

    /**
     * Each event is logged, then routed. Routing depends on the fragment this observer was built
     * with.
     */
    override fun onChanged(event: NavEvent) {
    	Logger.debug("[onChanged] event=$event")
        baseFragment.routeNav(event)
    }
}
