/*
 * Function object that forwards each impression string to onLogImpressionCard.
 */
package app.home

internal class LogImpressionCardRef(private val receiver: HomeViewModel) : (String) -> Unit {
    override fun invoke(p: String) {
        receiver.onLogImpressionCard(p)
    }
}
