package app.cards

import com.normerio.domain.model.HomeCard

/**
 * One content card of the home carousel, with what its button and its first showing report.
 */
class CardUiModel(
    val data: HomeCard,
    val onClick: (HomeCard) -> Unit,
    val onShown: (String) -> Unit
) {
    /** The card's button shows when the card names one. */
    val showButton get() = !data.cardButtonTitle.isNullOrEmpty()
}
