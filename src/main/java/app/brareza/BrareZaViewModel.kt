/*
 * Turns three user actions into effects: dialing a phone number read from string resources,
 * emitting a navigation event to a web view with a resource link, and opening the menu.
 */
package app.brareza

import android.app.Application
import app.base.BaseViewModel
import app.navigation.NavEvent
import com.normerio.R

class BrareZaViewModel (application: Application) :  BaseViewModel(application) {
    fun callRestaurantPhone() {
        getStringResource(R.string.dine_rewards_bottom_phone).let { dialPhoneNumber(it) }
    }


    fun navigateToGeneralWebView() {
        emitNavigationEvent(
            NavEvent.Directions(
                GeneralWebViewNavigation.createAction(getStringResource(R.string.rewards_bottom_or_call_link))
            )
        )
    }
    fun orderNowClicked() {
        normerioController.openMenu()
    }

}
