/*
 * Wraps a favorites load-state flow; each collected state passes through FavoritesLimitMapper,
 * giving null while loading and at most five favorites otherwise.
 */
package app.home

import com.normerio.domain.model.Favorite
import com.normerio.services.FavoritesLoadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoritesFlow(private val flow: Flow<FavoritesLoadState>) : Flow<List<Favorite>?> {
    override suspend fun collect(collector: FlowCollector<List<Favorite>?>) = flow.collect(
        FavoritesLimitMapper(collector)
    )
}
