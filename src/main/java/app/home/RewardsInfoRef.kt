/*
 * Function object that triggers navigation to the rewards info screen.
 */
package app.home

internal class RewardsInfoRef(private val receiver: HomeViewModel) : () -> Unit {
    override fun invoke() {
        receiver.navigateToRewardsInfo()
    }
}
