/*
 * Sorts navigation destination ids into overlapping groups using fixed when-lists, and adds one
 * helper that loads images through Glide. The predicates are separate tables, not a partition: one
 * id can belong to several, and an id missing from a list falls to that function's else branch.
 * The tab, full-screen, detail, calendar, drive-to, menu and top-level sets test membership,
 * isNonTabDestination tests absence, and getDestinationFlag gives a nullable three-way answer. No
 * function derives from another, so a new destination has to be placed in each list separately.
 */
package app.navigation

import android.widget.ImageView
import android.app.Activity
import com.normerio.R
import com.bumptech.glide.Glide

/**
 * This is the widest positive list in the file. Every id accepted by isFullScreenDestination,
 * isDetailDestination, isCalendarDestination, isDorveToDestination, isMenuDestination or
 * isTopLevelDestination is also listed here.
 */
fun isTabDestination(destinationId: Int): Boolean {
    return when (destinationId) {
            R.id.accountDetails,
            R.id.welcome,
            R.id.addAddress,
            R.id.creditCard,
            R.id.missingPointsDialog,
            R.id.rewardsPhoneNumber,
            R.id.cart,
            R.id.rewardsApp,
            R.id.openTableReservationCancelled,
            R.id.curbsideParking,
            R.id.editAddress,
            R.id.selectPromo,
            R.id.customTipDialog,
            R.id.editProfile,
            R.id.howItWorks,
            R.id.searchResults,
            R.id.giftCards,
            R.id.reservationDetailsSelect,
            R.id.addGiftCard,
            R.id.orderTimeSelect,
            R.id.home,
            R.id.locationSelect,
            R.id.menu,
            R.id.openTableReservationDetails,
            R.id.openTableReservations,
            R.id.orderAddress,
            R.id.orderAddressSearch,
            R.id.orderAddressConfirm,
            R.id.orderConfirmationDetailsDialog,
            R.id.deliveryAndCurbside,
            R.id.orderStatus,
            R.id.orderStatusDetails,
            R.id.checkout,
            R.id.checkoutPayment,
            R.id.recentOrders,
            R.id.reorder,
            R.id.reservationCancelledDialog,
            R.id.reservationDetails,
            R.id.brareZa,
            R.id.selectPaymentMethod,
            R.id.customerInfoDialog,
            R.id.resSpecialLocationSelect,
            R.id.dorveToDetails,
            R.id.specialDetailsSelect,
            R.id.waitlistDetails,
            R.id.waitlistShare,
            R.id.deliverySearch,
            R.id.profile,
            R.id.openTableDetailsSelect,
            R.id.wineClubLanding -> true
            else -> false
        }
    }

/**
 * This is not the complement of isTabDestination: home, menu, openTableReservations, recentOrders,
 * reorder, brareZa and deliverySearch are absent here, so those ids return true from both
 * functions.
 */
fun isNonTabDestination(destinationId: Int): Boolean {
    // The test is inverted: listed ids give false and anything unlisted gives true. Ids found in
    // no list at all, such as signIn or the pswd screens, therefore count as non-tab.
    return when (destinationId) {
        R.id.accountDetails,
        R.id.welcome,
        R.id.addAddress,
        R.id.creditCard,
        R.id.missingPointsDialog,
        R.id.rewardsPhoneNumber,
        R.id.cart,
        R.id.rewardsApp,
        R.id.openTableReservationCancelled,
        R.id.curbsideParking,
        R.id.editAddress,
        R.id.selectPromo,
        R.id.customTipDialog,
        R.id.editProfile,
        R.id.howItWorks,
        R.id.searchResults,
        R.id.giftCards,
        R.id.reservationDetailsSelect,
        R.id.addGiftCard,
        R.id.orderTimeSelect,
        R.id.locationSelect,
        R.id.openTableReservationDetails,
        R.id.orderAddress,
        R.id.orderAddressSearch,
        R.id.orderAddressConfirm,
        R.id.orderConfirmationDetailsDialog,
        R.id.deliveryAndCurbside,
        R.id.orderStatus,
        R.id.orderStatusDetails,
        R.id.checkout,
        R.id.checkoutPayment,
        R.id.reservationCancelledDialog,
        R.id.reservationDetails,
        R.id.selectPaymentMethod,
        R.id.customerInfoDialog,
        R.id.resSpecialLocationSelect,
        R.id.dorveToDetails,
        R.id.specialDetailsSelect,
        R.id.waitlistDetails,
        R.id.waitlistShare,
        R.id.profile,
        R.id.openTableDetailsSelect,
        R.id.wineClubLanding -> false
        else -> true
    }
}

/**
 * Each of these ids is also in isTabDestination. reservationCancelledDialog also passes
 * isCalendarDestination.
 */
fun isFullScreenDestination(destinationId: Int): Boolean {
    return when (destinationId) {
            R.id.addAddress,
            R.id.creditCard,
            R.id.missingPointsDialog,
            R.id.rewardsPhoneNumber,
            R.id.cart,
            R.id.rewardsApp,
            R.id.curbsideParking,
            R.id.selectPromo,
            R.id.customTipDialog,
            R.id.howItWorks,
            R.id.giftCards,
            R.id.addGiftCard,
            R.id.orderTimeSelect,
            R.id.locationSelect,
            R.id.orderConfirmationDetailsDialog,
            R.id.checkout,
            R.id.recentOrders,
            R.id.reorder,
            R.id.reservationCancelledDialog,
            R.id.brareZa,
            R.id.selectPaymentMethod,
            R.id.deliverySearch,
            R.id.profile -> true
            else -> false
        }
    }

/**
 * These are the four reservation detail ids, and isNonTabDestination returns false for each of
 * them.
 */
fun isDetailDestination(destinationId: Int): Boolean {
    return when (destinationId) {
            R.id.reservationDetailsSelect,
            R.id.openTableReservationDetails,
            R.id.reservationDetails,
            R.id.openTableDetailsSelect -> true
            else -> false
        }
    }

/**
 * This matches only the two cancelled-reservation ids, and both are also tab destinations.
 */
fun isCalendarDestination(destinationId: Int): Boolean {
    return when (destinationId) {
            R.id.openTableReservationCancelled,
            R.id.reservationCancelledDialog -> true
            else -> false
        }
    }

/**
 * Only the drive-to details screen matches here.
 */
fun isDorveToDestination(destinationId: Int): Boolean {
    return destinationId == R.id.dorveToDetails
}

/**
 * menu passes isTabDestination and is missing from the isNonTabDestination list, so it returns
 * true from both of those as well.
 */
fun isMenuDestination(destinationId: Int): Boolean {
    return destinationId == R.id.menu
}

/**
 * The result has three states: false for the confirmation and pswd ids, true for the sign-in,
 * sign-up, mfa and forgot-password ids, and null for everything else. Callers must handle null as
 * its own case. None of these ids appear in the tab list, so isNonTabDestination returns true for
 * all of them.
 */
fun getDestinationFlag(destinationId: Int): Boolean? {
    return when (destinationId) {
        R.id.openTableConfirmation, R.id.orderConfirmationDialog, R.id.pswdOne, R.id.pswdThree,
        R.id.pswdTwo, R.id.reservationConfirmation, R.id.specialConfirmation ->
            false

        R.id.forgotPassword, R.id.signIn, R.id.mfaDialog, R.id.signUpDialog, R.id.signUpLastStepDialog ->
            true

        else -> null
    }
}

/**
 * Glide.with(this) ties the request to the activity's lifecycle. asBitmap decodes the image as a
 * Bitmap, not a Drawable, before it is set on the view.
 */
fun Activity.loadImage(imageUrl: String?, imageView: ImageView) {
    Glide.with(this)
        .asBitmap()
        .load(imageUrl)
        .into(imageView)
}

/**
 * This holds eleven ids, and isTabDestination accepts each one.
 */
fun isTopLevelDestination(destinationId: Int): Boolean {
    return when (destinationId) {
        R.id.welcome,
        R.id.cart,
        R.id.howItWorks,
        R.id.home,
        R.id.menu,
        R.id.openTableReservations,
        R.id.recentOrders,
        R.id.reorder,
        R.id.brareZa,
        R.id.profile,
        R.id.wineClubLanding -> true
        else -> false
    }
}
