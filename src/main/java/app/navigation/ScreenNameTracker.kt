/*
 * Maps destination ids to (section, title) string pairs and provides fixed pairs for screens that
 * the destination tables do not cover. getScreenFor looks up two when-tables and returns a pair
 * only when both have an entry. Its only state, firstLaunch, holds home back as null until
 * getFirstHomeScreen runs. That call must therefore come first for getScreenFor to report home.
 * The cart and rewards phone number titles, and the category pairs, come from ScreenNameResolver,
 * which reads live basket and wallet state.
 */
package app.navigation

import com.normerio.R

class ScreenNameTracker(private val helper: ScreenNameResolver) {

    /**
     * Starts true and is cleared only by getFirstHomeScreen. Nothing sets it back to true, so home
     * is held back once per tracker instance.
     */
    private var firstLaunch = true

    // Home is reported through getFirstHomeScreen until that has been called
    private fun isSkippedHome(destination: Int) =
        destination == R.id.home && firstLaunch

    private fun onScreenName(result: String?) {}

    private fun onScreenTitle(result: String?) {}

    /**
     * This section table lists the same ids as getScreenTitle. Keep the two tables in step,
     * because an id added to only one of them makes getScreenFor return null.
     */
    private fun getScreenName(destination: Int): String? {
        if (isSkippedHome(destination)) return null
        val name = when (destination) {
            R.id.welcome, R.id.missingPointsDialog, R.id.profile -> "Account"
            R.id.creditCard, R.id.rewardsApp, R.id.selectPromo,
            R.id.customTipDialog, R.id.addGiftCard, R.id.orderConfirmationDetailsDialog,
            R.id.orderConfirmationDialog, R.id.checkout -> "Checkout"

            R.id.rewardsPhoneNumber, R.id.howItWorks, R.id.brareZa -> "Dine Rewards"
            R.id.cart -> "Shopping"
            R.id.openTableReservationCancelled, R.id.searchResults,
            R.id.openTableConfirmation, R.id.openTableReservationDetails, R.id.openTableDetailsSelect -> "New Reservation"
            R.id.curbsideParking -> "Curbside"
            R.id.reservationDetailsSelect, R.id.reservationCancelledDialog,
            R.id.reservationConfirmation, R.id.reservationDetails -> "Reservation"
            R.id.orderTimeSelect, R.id.menu,
            R.id.deliveryAndCurbside, R.id.deliverySearch -> "Order Details"
            R.id.home -> "Home"
            R.id.locationPermissions, R.id.locationSelect -> "Locations"

            R.id.signIn, R.id.mfaDialog,
            R.id.signUpDialog, R.id.customerInfoDialog, R.id.signUpLastStepDialog -> "Authentication"

            R.id.specialConfirmation, R.id.dorveToDetails, R.id.specialDetailsSelect -> "Special Reservation"
            R.id.wineClubLanding -> "Wine Club"
            else -> null
        }

        onScreenName(name)
        return name
    }

    /**
     * Titles for cart and rewardsPhoneNumber are computed at call time. For example, a basket
     * count of 3 gives "Shopping Cart" and a count of 0 gives "Shopping Cart Empty". A wallet with
     * no entries gives the Earn variant.
     */
    private fun getScreenTitle(destination: Int): String? {
        if (isSkippedHome(destination)) return null
        val name = when (destination) {
            R.id.welcome, R.id.locationSelect, R.id.brareZa -> "Landing"
            R.id.cart -> helper.getCartName()
            R.id.deliverySearch -> "Delivery Search"
            R.id.rewardsPhoneNumber -> helper.getPhoneNumberName()
            R.id.rewardsApp -> "Available Rewards"
            R.id.missingPointsDialog -> "Missing Points"
            R.id.menu -> "Menu"
            R.id.checkout -> "Review Order"
            R.id.customTipDialog -> "Custom Tip"
            R.id.creditCard -> "Add Credit Card"
            R.id.selectPromo -> "Add Promo"
            R.id.howItWorks -> "How It Works"
            R.id.deliveryAndCurbside -> "Fulfillment Selection"
            R.id.orderConfirmationDialog -> "Order Confirmation"
            R.id.orderConfirmationDetailsDialog -> "Order Confirmation Details"
            R.id.profile -> "Profile"
            R.id.searchResults -> "Find a Table"
            R.id.openTableConfirmation, R.id.reservationConfirmation,
            R.id.specialConfirmation -> "Reservation Confirmation"
            R.id.openTableReservationDetails, R.id.reservationDetails,
            R.id.dorveToDetails -> "Reservation Details"
            R.id.reservationDetailsSelect, R.id.specialDetailsSelect,
            R.id.openTableDetailsSelect -> "Details Selection"
            R.id.openTableReservationCancelled, R.id.reservationCancelledDialog -> "Reservation Cancelled"
            R.id.curbsideParking -> "Parking Spot"
            R.id.addGiftCard -> "Add New Gift Card"
            R.id.orderTimeSelect -> "Select a Time"
            R.id.locationPermissions -> "Location Permissions"
            R.id.home -> "Home"
            R.id.mfaDialog -> "MFA Page"
            R.id.signIn -> "Sign In Page"
            R.id.signUpDialog -> "Sign Up Step 1"
            R.id.customerInfoDialog -> "Contact Info Sign Up"
            R.id.signUpLastStepDialog -> "Sign Up Step 2"
            R.id.wineClubLanding -> "Promotional Wine"
            else -> null
        }

        onScreenTitle(name)
        return name
    }

    //Special Reservation
    fun getSpecialLocationSelection() =
        "Special Reservation" to "Location Selection"

    //Reservations
    fun getContactInfoScreen(
        isDorveToFlow: Boolean,
        isReservationFlow: Boolean,
        isWaitlistFlow: Boolean,
        isOpenTableFlow: Boolean) =
            when {
                // The flags are checked from top to bottom, so the first true one wins. With
                // isDorveToFlow and isReservationFlow both true, the section is "Special
                // Reservation". With no flag true, it falls back to "Authentication".
                isDorveToFlow -> "Special Reservation"
                isReservationFlow -> "Reservation"
                isWaitlistFlow -> "Wait List"
                isOpenTableFlow -> "New Reservation"
                else -> "Authentication"
            } to "Contact Info"
    //Home

    fun getFirstHomeScreen(): Pair<String, String> {
        val screen = "Home" to "Home"
        // Clearing the flag here is what lets getScreenFor report home afterwards. Before this
        // call, getScreenFor(R.id.home) returns null.
        firstLaunch = false
        return screen
    }
    //Shopping
    fun getFavoritesLanding() = "Favorites" to "Landing"
    fun getShoppingFavorites() = "Shopping" to "Favorites"
    fun getRecentOrders() = "Shopping" to "Recent Orders"
    /**
     * Unlike its neighbours, this can return null: repeating the last category yields null. The
     * remembered category is stored in the resolver, not in this tracker.
     */
    fun getCategoryScreen(activeCategory: String) = helper.getCategoryPair(activeCategory)
    fun getProductScreen(productName: String) = "Shopping" to "$productName PDP"


    //Wait List
    fun getLocationSelectionScreen() = "Wait List" to "Location Selection"
    fun getShareSelectionModal() = "Wait List" to "Share with Friends Selection Modal"
    fun getShareConfirmationModal() = "Wait List" to "Share with Friends Confirmation Modal"
    fun getCancelReservationModal() = "Wait List" to "Cancel Reservation Modal"

    //Locations
    fun getLocationResultsScreen() = "Locations" to "Results"
    fun getRestaurantDetailScreen() = "Locations" to "Restaurant Detail"

    /**
     * Both lookups always run, even when the name is null. The pair is returned only when both are
     * non-null, so home before getFirstHomeScreen and any unlisted id give null.
     */
    fun getScreenFor(destination: Int): Pair<String, String>? {
        val name = getScreenName(destination)
        val title = getScreenTitle(destination)
        return if (name != null && title != null) name to title else null
    }

    //Dine Rewards
    fun getEarnRewardsScreen() = "Dine Rewards" to "Earn Rewards"
    fun getRewardsSignInModal() = "Dine Rewards" to "Sign In Modal"
    fun getRewardsSignUpModal() = "Dine Rewards" to "Sign Up Modal"
    fun getSplashScreen() = "Splash" to "Splash Screen"

    //Favorites
    fun getSaveFavoritesModal() = "Favorites" to "Save New Favorites Modal"
}
