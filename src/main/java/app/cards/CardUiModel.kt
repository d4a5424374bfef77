package app.cards

import com.normerio.domain.model.HomeCard

/**
 * One content card of the home carousel, with what its button and its first showing report.
 */
class CardUiModel(
    val homeCard: HomeCard,
    val onClick: (HomeCard) -> Unit,
    val onShown: (String) -> Unit
)
