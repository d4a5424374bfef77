/*
 * Every source, the orders included, gets the same observer, and that observer reads only
 * activeOrders: a null or empty list gives false. The other sections only trigger a recomputation,
 * and passing activeOrders again among them would make addSource throw.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.normerio.domain.model.RecentOrder

/**
 * Whether the user has an order in progress. It is worked out again whenever the current orders or
 * any of the other home sections it is given change, so what hangs on it follows each of them.
 */
class OrderStateHolder(
    private val activeOrders: LiveData<List<RecentOrder>>,
    vararg sections: LiveData<*>
) : MediatorLiveData<Boolean>() {
    init {
        (listOf(activeOrders) + sections).forEach { source ->
            addSource(source) { value = !activeOrders.value.isNullOrEmpty() }
        }
    }
}
