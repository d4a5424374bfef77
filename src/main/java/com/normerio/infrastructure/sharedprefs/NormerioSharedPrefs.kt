/*
 * Persists the app's user and session state in the default SharedPreferences through one
 * process-wide object. init must run first: it sets the preferences handle and the Gson instance
 * that every other method reads. Plain values such as flags, dates, counts and IDs are stored
 * directly. Reservation lists and restaurants are stored as Gson JSON strings. The read defaults
 * are chosen so that a missing key behaves like an expired or cleared state, and every write goes
 * through apply, so it is visible in memory at once and saved to disk in the background.
 */
package com.normerio.infrastructure.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import com.normerio.domain.logic.daysBetween
import com.normerio.domain.model.Restaurant
import com.normerio.domain.model.reservation.Reservation
import com.normerio.infrastructure.LocalDateTimeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import android.preference.PreferenceManager
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.math.abs

object NormerioSharedPrefs {
    /**
     * These strings are the keys stored on the device, so renaming one makes values already saved
     * under the old key unreachable.
     */
    private const val KEY_SET_BASKET_TIME = "USER_SET_BASKET_TIME"
    private const val KEY_LAST_CALL_SHOWN = "LAST_CALL_SHOWN"
    private const val KEY_NEW_REWARD_DATE = "NEW_REWARD_DATE"
    private const val KEY_REVIEW_PROMPT_SHOWN = "REVIEW_PROMPT_SHOWN"
    private const val NON_OLO_RESTAURANTS = "NON_OLO_RESTAURANTS"

    private const val KEY_DELETED_FAV = "KEY_DELETED_FAV"
    private const val KEY_LAST_ACTIVE_BASKET_GUID = "ACTIVE_BASKET_GUID"

    private const val KEY_ALIAS = "KEY_ALIAS"
    private const val TOKEN_ENCRYPTED = "TOKEN_ENCRYPTED"
    private const val TOKEN_IV = "TOKEN_IV"
    private const val LAST_ACTIVITY_DESTROYED = "LAST_ACTIVITY_DESTROYED"
    private const val LAST_USED_PAYMENT_METHOD = "LAST_USED_PAYMENT_METHOD"

    private const val USER_LOYALTY_POINTS = "KEY_USER_POINTS"

    private const val USER_DISMISS_NOTIFICATION = "USER_DISMISS_NOTIFICATION"
    private const val USER_DISMISS_LOCATION = "USER_DISMISS_LOCATION"
    private const val USER_DISMISS_BACKGROUND_LOCATION = "USER_DISMISS_BACKGROUND_LOCATION"

    private const val KEY_USER_PREMIUM_COLORS = "USER_PREMIUM_COLORS"
    private const val KEY_ORDER_COUNT = "KEY_ORDER_COUNT"
    private const val KEY_USER_RESERVATION = "USER_RESERVATION_NEW"
    private const val KEY_ORDER_REFERENCES = "USER_ORDER_REFERENCES"
    private const val ADD_TO_CART_CATEGORY_EVENT = "ADD_TO_CART_CATEGORY_EVENT"
    private const val USER_CANCELED_FAVORITE_DIALOG_FOREVER = "KEY_CANCELED_FAVS_FOREVER"
    private const val VISITED_RESTAURANT_OLOPAY_SUPPORTED = "VISITED_RESTAURANT_OLOPAY_SUPPORTED"

    private const val KEY_OVERRIDE_MENU_MODIFIERS = "menu_modifiers_override"
    private const val KEY_OVERRIDE_ORDER_HISTORY = "order_history_override"
    private const val KEY_RESTAURANT_AVAILABLE_OVERRIDE = "restaurant_available_override"
    private const val KEY_RESTAURANT_SELECTED_BY_LOCATION = "RESTAURANT_SELECTED_BY_LOCATION"

    /**
     * This is assigned only in init, and any method called before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPrefs: SharedPreferences
    /**
     * Built in init; the registered adapter handles LocalDateTime values wherever they appear in
     * objects passed to toJson or fromJson.
     */
    lateinit var gson: Gson
    fun init(context: Context): NormerioSharedPrefs {
        // Using the application context keeps this long-lived object from holding an Activity.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        gson = GsonBuilder()
            .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeAdapter())
            .create()
        // Returning the object allows calls to be chained right after initialisation.
        return this
    }

    /**
     * Stores today's date as an ISO yyyy-MM-dd string, which is the format LocalDate.parse expects
     * when diffBetweenDateBackgroundLocation reads it back.
     */
    fun flagDateBackgroundLocationPermissionDenied() = sharedPrefs
        .edit()
        .putString(USER_DISMISS_BACKGROUND_LOCATION, LocalDate.now().toString())
        .apply()

    /**
     * The caller's string must be in a form LocalDate.parse accepts, or diffBetweenDateLocation
     * will throw DateTimeParseException when it reads the value.
     */
    fun flagDateLocationPermissionDenied(date: String) =
        sharedPrefs.edit().putString(USER_DISMISS_LOCATION, date).apply()

    fun flagDateNotificationPermissionDenied() = sharedPrefs.edit()
        .putString(USER_DISMISS_NOTIFICATION, LocalDate.now().toString())
        .apply()


    /**
     * With no stored dismissal, this returns the date 90 days ago, so the matching diff check
     * reaches its 90-day threshold on the first check.
     */
    private fun hasDateRequestBackgroundLocationPermissionDenied() = sharedPrefs.getString(
        USER_DISMISS_BACKGROUND_LOCATION,
        LocalDate.now().minusDays(90L).toString()
    )

    private fun hasDateRequestLocationPermissionDenied() = sharedPrefs.getString(
        USER_DISMISS_LOCATION,
        LocalDate.now().minusDays(90L).toString()
    )

    /**
     * Returns true once at least 90 days separate today from the stored dismissal; abs makes the
     * result independent of the order of the arguments. For example, a denial 30 days ago gives 30
     * and so false, while 120 days ago gives true.
     */
    fun diffBetweenDateBackgroundLocation() =
        abs(daysBetween(LocalDate.now(), LocalDate.parse(hasDateRequestBackgroundLocationPermissionDenied()))) >= 90L

    fun diffBetweenDateLocation() =
        abs(daysBetween(LocalDate.now(), LocalDate.parse(hasDateRequestLocationPermissionDenied()))) >= 90L

    private fun hasDateRequestNotificationPermissionDenied() = sharedPrefs.getString(
        USER_DISMISS_NOTIFICATION,
        LocalDate.now().minusDays(90L).toString()
    )

    fun diffBetweenDateNotification() =
        abs(daysBetween(LocalDate.now(), LocalDate.parse(hasDateRequestNotificationPermissionDenied()))) >= 90L

    fun saveKeyAlias(alias: String) = sharedPrefs.edit().putString(KEY_ALIAS, alias).apply()

    fun getKeyAlias() = sharedPrefs.getString(KEY_ALIAS, null)

    /**
     * first is the encrypted token and second is its IV; both go into one editor, so they are
     * applied together.
     */
    fun saveEncryptedToken(token: Pair<String, String>) {
        val editor = sharedPrefs.edit()
        editor.putString(TOKEN_ENCRYPTED, token.first)
        editor.putString(TOKEN_IV, token.second)
        editor.apply()
    }

    /**
     * Both values are returned together only when both keys hold a value; if either is missing,
     * the second element is null.
     */
    fun getEncryptedToken(): Pair<String?, String?> {
        val encryptedToken = sharedPrefs.getString(TOKEN_ENCRYPTED, null)
        val iv = sharedPrefs.getString(TOKEN_IV, null)
        return if (encryptedToken != null && iv != null) {
            Pair(encryptedToken, iv)
        } else {
            Pair("token_iv", null)
        }
    }

    /**
     * Putting null removes each key, so getEncryptedToken afterwards takes its missing-value
     * branch.
     */
    fun clearEncryptedToken() = with(sharedPrefs.edit()) {
        putString(TOKEN_ENCRYPTED, null)
        putString(TOKEN_IV, null)
        apply()
    }

    fun setLastCallShownDate(date: String) {
        val editor = sharedPrefs.edit()
        editor.putString(KEY_LAST_CALL_SHOWN, date)
        editor.apply()
    }

    /**
     * When nothing has been saved, this returns an ISO LocalDateTime string for one week ago.
     */
    fun getLastCallShownDate() = sharedPrefs.getString(
        KEY_LAST_CALL_SHOWN, LocalDateTime.now().minusWeeks(1L).toString()
    ) ?: ""

    /**
     * When nothing has been saved, this returns an ISO LocalDateTime string for one year ago.
     */
    fun getReviewPromptShownDate() = sharedPrefs.getString(
        KEY_REVIEW_PROMPT_SHOWN,
        LocalDateTime.now().minusYears(1L).toString()
    ) ?: ""

    fun setReviewPromptShownDate(date: String?) = sharedPrefs.edit()
        .putString(KEY_REVIEW_PROMPT_SHOWN, date).apply()


    /**
     * Putting null removes the reward-date key entirely.
     */
    fun clearRewardDate() = sharedPrefs.edit().putString(KEY_NEW_REWARD_DATE, null).apply()

    /**
     * Defaults to true, so a fresh install reads as if the last activity was destroyed.
     */
    fun getLastActivityDestroyed() = sharedPrefs.getBoolean(LAST_ACTIVITY_DESTROYED, true)

    fun setLastActivityDestroyed(isDestroyed: Boolean) = sharedPrefs.edit()
        .putBoolean(LAST_ACTIVITY_DESTROYED, isDestroyed)
        .apply()

    /**
     * Replaces the whole stored list; an empty list is saved as a JSON array, not removed.
     */
    fun saveReservation(reservation: List<Reservation>) {
        val edit = sharedPrefs.edit()
        val gsonSaved = gson.toJson(reservation)
        edit.putString(KEY_USER_RESERVATION, gsonSaved)
        edit.apply()
    }

    /**
     * A missing or empty value yields an empty list, never null; otherwise the JSON is decoded
     * against the List<Reservation> type token.
     */
    fun getReservation(): List<Reservation> {
        val jsonSaved = sharedPrefs.getString(KEY_USER_RESERVATION, "")
        val type = object : TypeToken<List<Reservation>>() {}.type

        return if (jsonSaved.isNullOrEmpty()) listOf()
        else gson.fromJson(jsonSaved, type)
    }

    /**
     * Holds only one basket ID, so saving a new one replaces the earlier mark.
     */
    fun setUserHasBasketTime(activeBaskedId: String) {
        sharedPrefs.edit().putString(KEY_SET_BASKET_TIME, activeBaskedId).apply()
    }

    /**
     * True only for the most recently saved ID. For example, after saving "A" then "B", a check
     * with "A" returns false.
     */
    fun hasUserSetBasketTime(activeBaskedId: String): Boolean {
        return sharedPrefs.getString(
            KEY_SET_BASKET_TIME,
            ""
        ) == activeBaskedId
    }

    fun setLastActiveBasketGUID(basketID: String) =
        sharedPrefs.edit().putString(KEY_LAST_ACTIVE_BASKET_GUID, basketID).apply()

    /**
     * A missing key reads as an empty string, and clearLastActiveBasketGUID produces the same
     * result.
     */
    fun getLastActiveBasketGUID() =
        sharedPrefs.getString(KEY_LAST_ACTIVE_BASKET_GUID, null) ?: ""

    fun clearLastActiveBasketGUID() = sharedPrefs.edit().remove(KEY_LAST_ACTIVE_BASKET_GUID).apply()

    fun saveLastPaymentMethod(method: String) =
        sharedPrefs.edit().putString(LAST_USED_PAYMENT_METHOD, method).apply()

    fun getLastPaymentMethod() = sharedPrefs.getString(LAST_USED_PAYMENT_METHOD, "")

    /**
     * Writing an empty string instead of removing the key makes a cleared value read the same as
     * the default.
     */
    fun clearLastPaymentMethod() = sharedPrefs.edit().putString(LAST_USED_PAYMENT_METHOD, "").apply()

    fun saveNonOloRestaurants(restaurants: List<Restaurant>) {
        sharedPrefs.edit().putString(NON_OLO_RESTAURANTS, gson.toJson(restaurants)).apply()
    }

    /**
     * Returns null, not an empty list, when nothing is stored or after clearNonOloRestaurants,
     * which writes an empty string.
     */
    fun getNonOloRestaurants(): List<Restaurant>? {
        val restaurantString = sharedPrefs.getString(NON_OLO_RESTAURANTS, "")
        val type = object : TypeToken<List<Restaurant>>() {}.type
        return if (restaurantString.isNullOrEmpty()) null else gson.fromJson(
            restaurantString,
            type
        )
    }

    fun clearNonOloRestaurants() =
        sharedPrefs.edit().putString(NON_OLO_RESTAURANTS, "").apply()

    fun setUserLoyaltyPoints(points: Int) = sharedPrefs.edit().putInt(USER_LOYALTY_POINTS, points).apply()

    fun getUserLoyaltyPoints() = sharedPrefs.getInt(USER_LOYALTY_POINTS, 0)

    /**
     * Writes the same 0 that getUserLoyaltyPoints returns when the key is absent.
     */
    fun clearUserLoyaltyPoints() = sharedPrefs.edit().putInt(USER_LOYALTY_POINTS, 0).apply()

    /**
     * Each call flips the stored flag instead of setting it to true: two calls restore the
     * original value.
     */
    fun setThemePremium() = sharedPrefs.edit().putBoolean(KEY_USER_PREMIUM_COLORS, !isThemePremium()).apply()

    fun isThemePremium() = sharedPrefs.getBoolean(KEY_USER_PREMIUM_COLORS, false)

    fun setOrderCount(orderCount: Long) {
        sharedPrefs.edit().putLong(KEY_ORDER_COUNT, orderCount).apply()
    }

    fun getOrderCount() = sharedPrefs.getLong(KEY_ORDER_COUNT, 0L)

    /**
     * The returned set belongs to SharedPreferences and must not be modified; setOrderRef shows
     * the copy-then-write pattern.
     */
    fun getOrderRefs(): Set<String> = sharedPrefs.getStringSet(KEY_ORDER_REFERENCES, emptySet()) ?: emptySet()

    fun setOrderRef(reference: String) {
        // Copy the stored set: mutating the instance returned by SharedPreferences is not persisted
        val orderRefs = sharedPrefs.getStringSet(KEY_ORDER_REFERENCES, null)?.toMutableSet() ?: HashSet()
        // Adding a reference that is already present leaves the set unchanged.
        orderRefs.add(reference)
        sharedPrefs.edit().putStringSet(KEY_ORDER_REFERENCES, orderRefs).apply()
    }

    fun clearOrderRefs() {
        sharedPrefs.edit().putStringSet(KEY_ORDER_REFERENCES, emptySet()).apply()
    }

    fun setAddToCartCategoryEvent(categoryEvent: String) {
        sharedPrefs.edit().putString(ADD_TO_CART_CATEGORY_EVENT, categoryEvent).apply()
    }

    /**
     * "checkout" is both the missing-key default and the value restored by
     * clearAddToCartCategoryEvent, so the two states cannot be told apart.
     */
    fun getAddToCartCategoryEvent() =
        sharedPrefs.getString(ADD_TO_CART_CATEGORY_EVENT, "checkout") ?: "checkout"

    fun clearAddToCartCategoryEvent() {
        sharedPrefs.edit().putString(ADD_TO_CART_CATEGORY_EVENT, "checkout").apply()
    }

    /**
     * The favourites-dialog flag and the deleted-favourites flag below are independent booleans,
     * and both read false until they are set.
     */
    fun flagForeverDenyFavs() = sharedPrefs.edit()
        .putBoolean(USER_CANCELED_FAVORITE_DIALOG_FOREVER, true).apply()

    fun clearFavesFlag() = sharedPrefs.edit()
        .putBoolean(USER_CANCELED_FAVORITE_DIALOG_FOREVER, false).apply()

    fun hasUserDeniedFavs() = sharedPrefs.getBoolean(USER_CANCELED_FAVORITE_DIALOG_FOREVER, false)

    fun hasUserDeletedFavs() = sharedPrefs.getBoolean(KEY_DELETED_FAV, false)

    fun clearFavsDeleted() = sharedPrefs.edit()
        .putBoolean(KEY_DELETED_FAV, false).apply()

    fun flagFavsDeleted() = sharedPrefs.edit().putBoolean(KEY_DELETED_FAV, true).apply()

    fun setUserVisitedRestaurantOloPay() = sharedPrefs.edit()
        .putBoolean(VISITED_RESTAURANT_OLOPAY_SUPPORTED, true).apply()

    fun hasUserVisitedRestaurantOloPay() =
        sharedPrefs.getBoolean(VISITED_RESTAURANT_OLOPAY_SUPPORTED, false)

    /**
     * A missing, empty or blank value yields null; otherwise the JSON is decoded as a single
     * Restaurant.
     */
    fun getRestaurantSelected(): Restaurant? {
        val selectedRestaurantJson = sharedPrefs.getString(KEY_RESTAURANT_SELECTED_BY_LOCATION, "")
        val type = object : TypeToken<Restaurant>() {}.type
        return if (selectedRestaurantJson.isNullOrBlank()) null else gson.fromJson(
            selectedRestaurantJson,
            type
        )
    }

    fun saveRestaurantSelected(restaurant: Restaurant) = sharedPrefs.edit()
        .putString(KEY_RESTAURANT_SELECTED_BY_LOCATION, gson.toJson(restaurant)).apply()

    /**
     * Putting null removes the key, so getRestaurantSelected then reads the empty default and
     * returns null.
     */
    fun clearRestaurantSelected() = sharedPrefs.edit()
        .putString(KEY_RESTAURANT_SELECTED_BY_LOCATION, null).apply()

    /**
     * The three override switches here are independent flags that read false until they are set
     * explicitly.
     */
    fun setMenuModifierOverride(enabled: Boolean) = sharedPrefs.edit()
        .putBoolean(KEY_OVERRIDE_MENU_MODIFIERS, enabled).apply()
    fun isMenuOverrideActive() = sharedPrefs.getBoolean(KEY_OVERRIDE_MENU_MODIFIERS, false)

    fun setOrderHistoryOverride(enabled: Boolean) = sharedPrefs.edit()
        .putBoolean(KEY_OVERRIDE_ORDER_HISTORY, enabled).apply()
    fun isOrderHistoryOverrideActive() = sharedPrefs.getBoolean(KEY_OVERRIDE_ORDER_HISTORY, false)

    fun setAvailableRestaurantOverride(isAvailable: Boolean) {
        sharedPrefs.edit().putBoolean(KEY_RESTAURANT_AVAILABLE_OVERRIDE, isAvailable).apply()
    }

    fun isAvailableRestaurantOverride(): Boolean =
        sharedPrefs.getBoolean(KEY_RESTAURANT_AVAILABLE_OVERRIDE, false)
}
