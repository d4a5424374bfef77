/*
 * Function object that passes each clicked home card to the view model's onHomeCardClick.
 */
package app.home

import com.normerio.domain.model.HomeCard

internal class HomeCardClickRef(private val receiver: HomeViewModel) : (HomeCard) -> Unit {
    override fun invoke(p: HomeCard) {
        receiver.onHomeCardClick(p)
    }
}
