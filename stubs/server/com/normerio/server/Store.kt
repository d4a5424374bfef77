// Stand-in for the app's back end: the in-memory state of the replacement server (accounts, tokens,
// restaurants and menu from the seed, baskets, orders, rewards, bookings). Not the real service.
package com.normerio.server

import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class Account(
    val email: String,
    var password: String,
    var firstName: String,
    var lastName: String,
    var phone: String,
    var dateOfBirth: String?,
    var postalCode: String,
    var mfa: Boolean,
    var points: Int,
    var loyalty: Boolean,
    val userId: String,
    val printedCardNumber: String,
) {
    val cards = mutableListOf<Json>()          // saved billing accounts (AccountDto fields)
    val addresses = mutableListOf<Json>()      // delivery addresses (DeliveryAddressDto fields)
    val faves = mutableListOf<Json>()          // favourite orders (FavoriteDto fields)
    val savedProducts = mutableListOf<Json>()  // saved products (RetrieveSavedProductDto fields)
    val orders = mutableListOf<String>()       // order ids, newest last
    val wallet = mutableListOf<Json>()         // earned rewards not yet used
    val timeline = mutableListOf<Json>()       // loyalty activity
    val claimedChecks = mutableSetOf<String>()
    var visits = 0
}

class Session(val account: Account, val accessToken: String, val idToken: String, val refreshToken: String, val expiresAt: Long)

class Line(val id: Long, var productId: Long, var quantity: Int, var optionIds: List<Long>, var instructions: String?, var recipient: String?)

class Basket(val id: String, var vendorId: Long) {
    val lines = mutableListOf<Line>()
    var coupon: Map<String, Any?>? = null
    val rewards = mutableListOf<Json>()
    var tip = 0.0
    var mode = "pickup"
    var timeWanted: String? = null
    var address: Json? = null
    val customFields = mutableMapOf<Long, String>()
    var owner: Account? = null
    var wasUpsold = false
    var submitted = false
}

class Store(val seed: Map<String, Any?>) {
    private val ids = AtomicLong(100_000)
    private val random = SecureRandom()
    private val jwtKey = ByteArray(32).also { random.nextBytes(it) }
    fun nextId() = ids.incrementAndGet()
    fun token(): String = ByteArray(18).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    fun guid(): String = UUID.randomUUID().toString()

    val accounts = mutableMapOf<String, Account>()
    val sessions = mutableListOf<Session>()
    val revoked = mutableSetOf<String>()
    val oloTokens = mutableMapOf<String, Account>()
    val mfaChallenges = mutableMapOf<String, Json>()   // mfa token -> account email, oob code, code
    val resetRequests = mutableListOf<String>()        // emails that asked for a password reset
    val restaurants: List<Map<String, Any?>> = seed.objs("restaurants")
    val categories: List<Map<String, Any?>> = seed.obj("menu").objs("categories")
    val baskets = mutableMapOf<String, Basket>()
    val orders = mutableMapOf<String, Json>()
    val giftCards: Map<String, Json> = seed.objs("giftCards").associate { it.str("cardnumber")!! to it.toMutableMap() }
    val reservations = mutableMapOf<String, Json>()    // party key / reservation id -> booking
    val locks = mutableMapOf<String, Json>()           // TMS reservation token -> locked slot
    val eventBookings = mutableMapOf<String, Json>()   // confirmation -> special-event booking
    val schedules = mutableMapOf<String, Json>()       // Braze schedule id -> schedule
    val emailSignups = mutableMapOf<String, Json>()    // messaging-hub correlation id -> sign-up
    val trips = mutableMapOf<String, Json>()           // location-service trip external id (order id) -> trip
    val logToken = token()                             // the log service's API token, which the test host hands the app
    val logs = mutableListOf<Map<String, Any?>>()      // the log service's entries, oldest first

    val taxRate = seed.dbl("taxRate") ?: 0.0
    val accessTokenSeconds = seed.long("accessTokenSeconds") ?: 3600L

    init {
        seed.objs("accounts").forEach {
            addAccount(it.str("email")!!, it.str("password")!!, it.str("firstName")!!, it.str("lastName")!!,
                it.str("phone").orEmpty(), it.str("dateOfBirth"), it.str("postalCode").orEmpty(),
                it.bool("mfa") == true, it.int("points") ?: 0, it.bool("loyalty") == true)
        }
    }

    fun addAccount(email: String, password: String, first: String, last: String, phone: String, dob: String?,
                   postal: String, mfa: Boolean, points: Int, loyalty: Boolean): Account =
        Account(email.lowercase(), password, first, last, phone, dob, postal, mfa, points, loyalty,
            "auth0|" + token().take(24), (4000_0000_0000L + nextId()).toString()).also { accounts[it.email] = it }

    fun account(email: String?) = email?.lowercase()?.let { accounts[it] }

    // Sign-in tokens: the id token is a JWT (HS256 with this server's own key) carrying the profile claims.
    fun openSession(account: Account): Session {
        val exp = System.currentTimeMillis() / 1000 + accessTokenSeconds
        return Session(account, token(), idToken(account, exp), token(), exp).also { sessions += it }
    }

    private fun idToken(a: Account, exp: Long): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val claims = linkedMapOf<String, Any?>("sub" to a.userId, "iss" to "backend-server", "iat" to exp - accessTokenSeconds,
            "exp" to exp, "email" to a.email, "given_name" to a.firstName, "family_name" to a.lastName)
        listOf("email" to a.email, "given_name" to a.firstName, "family_name" to a.lastName, "mobileNum" to a.phone,
            "loyaltyId" to a.printedCardNumber.takeIf { a.loyalty }).forEach { (k, v) -> claims["https://dine-Rewards/$k"] = v }
        val adapter = com.squareup.moshi.Moshi.Builder().build().adapter(Any::class.java)
        val head = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = b64.encodeToString(adapter.toJson(claims).toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(jwtKey, "HmacSHA256")) }
        return "$head.$body." + b64.encodeToString(mac.doFinal("$head.$body".toByteArray()))
    }

    private fun live(s: Session) = s.expiresAt * 1000 > System.currentTimeMillis() && s.accessToken !in revoked
    /** The account of a sign-in access or id token this server issued and that is still valid. */
    fun accountOfToken(token: String?): Account? =
        sessions.firstOrNull { (it.accessToken == token || it.idToken == token) && live(it) }?.account

    // Restaurants and menu.
    fun restaurant(id: Long?) = restaurants.firstOrNull { it.long("id") == id }
    fun restaurantByCode(code: String) = restaurants.firstOrNull { it.str("locationCode") == code || it.str("extref") == code }
    fun restaurantByUnit(concept: String, unit: String) =
        restaurants.firstOrNull { it.str("unitId") == unit && it.str("conceptId") == concept } ?: restaurantByCode(unit)
    fun products() = categories.flatMap { it.objs("products") }
    fun product(id: Long?) = products().firstOrNull { it.long("id") == id }
    fun offers(restaurant: Map<String, Any?>, productId: Long) = product(productId) != null &&
        restaurant.list("unavailableProducts").none { (it as Number).toLong() == productId }
    /** Every option of a product, nested groups included. */
    fun options(product: Map<String, Any?>): List<Map<String, Any?>> {
        fun walk(groups: List<Map<String, Any?>>): List<Map<String, Any?>> =
            groups.flatMap { g -> g.objs("options").flatMap { listOf(it) + walk(it.objs("modifiers")) } }
        return walk(product.objs("optionGroups"))
    }
    fun unitPrice(line: Line): Double {
        val product = product(line.productId) ?: return 0.0
        val opts = options(product).filter { it.long("id") in line.optionIds }
        return (product.dbl("cost") ?: 0.0) + opts.sumOf { it.dbl("cost") ?: 0.0 }
    }

    // Loyalty: points from spending; each full block of points becomes a reward in the wallet.
    fun award(account: Account, amount: Double, restaurant: Map<String, Any?>?, activity: String) {
        if (!account.loyalty) return
        val earned = (amount * (seed.dbl("pointsPerDollar") ?: 1.0)).toInt()
        account.points += earned
        account.visits++
        val per = seed.int("pointsPerReward") ?: 100
        val now = now()
        while (account.points >= per) {
            account.points -= per
            val id = nextId()
            account.wallet += mutableMapOf("id" to id, "reference" to "RWD$id", "name" to "$%.0f Reward".format(seed.dbl("rewardValue") ?: 10.0),
                "value" to (seed.dbl("rewardValue") ?: 10.0), "earned" to now.format(ISO), "expires" to now.plusDays(90).format(ISO))
        }
        account.timeline += mutableMapOf("activity" to activity, "accrued" to earned, "walletCode" to QUALIFIED_PURCHASE, "date" to now.format(ISO),
            "location" to restaurant?.str("name").orEmpty(), "locationCode" to restaurant?.str("locationCode").orEmpty())
    }

    companion object {
        fun now(): LocalDateTime = LocalDateTime.now().withNano(0)
        /** The app's wallet code of a visit's accrual (WalletCode.QUALIFIED_PURCHASE). */
        const val QUALIFIED_PURCHASE = 1
        val ISO: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
        val OLO_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm")
    }
}
