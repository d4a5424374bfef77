package app.basket.state

import com.normerio.domain.model.Upsell

class UpsellSortComparator : Comparator<Upsell> {

    // Upsells of type "static" sort before all others
    override fun compare(o1: Upsell, o2: Upsell): Int {
        // Arguments are swapped so true sorts first; other order is left as given.
        return compareValues(o2.type == "static", o1.type == "static")
    }
}
