package app.home

import com.normerio.domain.model.Favorite
import com.normerio.services.FavoritesLoadState
import kotlinx.coroutines.flow.FlowCollector

// Map flow for favorites, limit the number of favorites to display in the UI
class FavoritesLimitMapper(private val collector: FlowCollector<List<Favorite>?>) :
    FlowCollector<FavoritesLoadState> {
    /**
     * Null means still loading, so the UI can tell loading apart from an empty list; failure and
     * unknown states both become an empty list.
     */
    override suspend fun emit(value: FavoritesLoadState) {
        val mappedValue = when (value) {
            FavoritesLoadState.Loading -> null
            is FavoritesLoadState.Success -> value.favorites.take(5)
            is FavoritesLoadState.Failure -> listOf<Favorite>()
            else -> listOf()
        }
        // Emits once per upstream state, including repeats of the same state.
        collector.emit(mappedValue)
    }
}
