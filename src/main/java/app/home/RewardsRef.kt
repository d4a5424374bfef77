/*
 * Function object that triggers navigation to the rewards screen.
 */
package app.home

internal class RewardsRef(private val receiver: HomeViewModel) : () -> Unit {
    override fun invoke() {
        receiver.navigateToRewards()
    }
}
