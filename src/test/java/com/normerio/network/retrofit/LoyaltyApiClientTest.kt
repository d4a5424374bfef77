/*
 * Exercises rewards and reservations through LoyaltyApiClient against a local BackendServer. Each
 * request passes through an OkHttp interceptor that adds a bearer header when a token is given.
 * The loyalty client gets an id token from a sign-in made while the test instance is built, so
 * every test starts signed in. One test claims the same visit twice and reads the history before
 * and after through transformLoyaltyHistoryDto. The other books a wait-list place and reads a
 * refused booking through ApiResult.Failure.LoyaltyError.
 */
package com.normerio.network.retrofit

import com.normerio.domain.model.loyalty.WalletCode
import com.normerio.network.bodyhelpers.VisitClaimRequestBody
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.network.bodyhelpers.reservation.ReservationBody
import com.normerio.network.transform.tms.transformReservationTMS
import com.normerio.network.transform.transformLoyaltyHistoryDto
import com.normerio.network.transform.transformationClaimVisit
import com.normerio.server.BackendServer
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.time.LocalDate
import java.time.LocalDateTime

/** Rewards and reservations through LoyaltyApiClient and the app's Moshi adapters, against the replacement server. */
class LoyaltyApiClientTest {

    private val server = BackendServer.start()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).add(DeliveryModeAdapter()).add(HandoffTypeAdapter())
        .add(LocalDateTimeAdapter()).build()
    /**
     * With a null token the request goes out unchanged; otherwise the Authorization header is set
     * on a rebuilt copy of the request before it proceeds.
     */
    private fun <T> client(baseUrl: String, type: Class<T>, token: String? = null): T = Retrofit.Builder().baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
        }.build())
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(type)
    /**
     * Property initializers run in order, so this sign-in needs server to be assigned above it;
     * moved higher, it would read server before it exists.
     */
    private val idToken = runBlocking {
        client(server.authBaseUrl, AuthApiClient::class.java).login(LoginBody("dana@example.com", "Passw0rd!")).body()!!.idToken
    }
    private val api = client(server.loyaltyBaseUrl, LoyaltyApiClient::class.java, idToken)

    @After
    fun stop() = server.stop()

    @Test
    fun aClaimedVisitEarnsARewardThatTheWalletShowsOnce() = runBlocking {
        val before = transformLoyaltyHistoryDto(api.getLoyaltyHistory("dana@example.com", "APP").body()!!, "normerio")
        assertTrue(before.walletRewards.isEmpty())
        assertEquals(60, before.userPointsCount)

        // A local function, so both claims send identical data; it is the second identical claim
        // that the server answers with visit_already_claimed.
        fun claim() = VisitClaimRequestBody(LocalDate.now().toString(), 1, "0101", "4711", 50f, "4242", 50f,
            before.printedCardNumber, "APP", 0.0, LocalDateTime.now().toString())
        assertEquals("qualified", transformationClaimVisit(api.claimVisit(claim()).body()!!).key)
        assertEquals("visit_already_claimed", transformationClaimVisit(api.claimVisit(claim()).body()!!).key)

        val after = transformLoyaltyHistoryDto(api.getLoyaltyHistory("dana@example.com", "APP").body()!!, "normerio")
        assertEquals(listOf(10.0), after.walletRewards.map { it.rewardValue })
        assertTrue(after.walletOtherRewards.isEmpty())
        // The 50 points the visit accrues do not simply add to the earlier 60: the count
        // afterwards is 10, alongside the single wallet reward worth 10.0.
        assertEquals(10, after.userPointsCount)
        val visit = after.loyaltyEvents.single { it.activity == "Visit claimed" }
        assertEquals(50, visit.accrued)
        assertEquals(WalletCode.QUALIFIED_PURCHASE, visit.transactions.single().walletCode)
    }

    @Test
    fun aWaitListPlaceIsReadBackAsAReservationAndARestaurantWithoutTablesRefuses() = runBlocking {
        fun body(unit: Int, callAhead: Boolean) = ReservationBody(conceptId = 1, unitId = unit, locationCode = "0$unit", firstName = "Dana",
            lastName = "Diner", mobileNumber = "6155550100", partySize = 2, email = "dana@example.com",
            reservationDate = LocalDate.now().plusDays(1).atTime(18, 30).toString(), specialOccasion = "Birthday", source = "APP",
            callAhead = callAhead)
        val waitList = body(101, true)
        // The booking goes out in the TMS shape, and transformReservationTMS is given the original
        // body as well as the server's answer when it builds the reservation model.
        val place = api.confirmReservation("1", "101", waitList.toReservationTMS()).body()!!.transformReservationTMS(waitList)
        assertTrue(place.partyKey.isNotEmpty())
        assertEquals("1", place.conceptId)
        assertEquals("2", place.partySize)
        assertEquals("Birthday", place.occasion)
        assertEquals("You are on the list", place.message)

        // confirmReservation is typed to its success body, so the response is cast to
        // Response<Any> to fit the failure's constructor; only its error body is read.
        @Suppress("UNCHECKED_CAST")
        val refused = api.confirmReservation("1", "103", body(103, false).toReservationTMS()) as Response<Any>
        assertEquals("This restaurant takes no reservations", ApiResult.Failure.LoyaltyError(refused).message)
    }
}
