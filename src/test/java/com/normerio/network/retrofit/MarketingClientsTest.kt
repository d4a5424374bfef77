/*
 * Covers the messaging hub's email sign-up and the Braze schedule and user endpoints, each through
 * its own Retrofit client built from a local BackendServer's base URL. The schedule test depends
 * on call order: create, delete, delete the same id again, then remove the user alias.
 */
package com.normerio.network.retrofit

import com.normerio.network.bodyhelpers.RegisterInfoBody
import com.normerio.network.bodyhelpers.braze.CreateScheduleBody
import com.normerio.network.bodyhelpers.braze.DeleteScheduleBody
import com.normerio.network.bodyhelpers.braze.DeleteUserBrazeBody
import com.normerio.network.bodyhelpers.braze.Recipients
import com.normerio.network.bodyhelpers.braze.Schedule
import com.normerio.network.bodyhelpers.braze.TriggerProperties
import com.normerio.network.bodyhelpers.braze.UserAlias
import com.normerio.server.BackendServer
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The messaging hub and marketing clients through the app's Moshi adapters, against the replacement server. */
class MarketingClientsTest {

    private val server = BackendServer.start()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).add(LocalDateTimeAdapter()).build()
    /**
     * No interceptor and no Authorization header: these clients call their endpoints without a
     * signed-in token.
     */
    private fun <T> client(baseUrl: String, type: Class<T>): T = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(type)

    @After
    fun stop() = server.stop()

    @Test
    fun emailSignUpIsAcceptedOnlyWithAnEmailAddress() = runBlocking {
        val hub = client(server.messagingHubBaseUrl, MessagingHubClient::class.java)
        fun body(email: String) = RegisterInfoBody(brandConceptId = 1, source = "APP", firstName = "Dana", lastName = "Diner",
            emailAddressText = email, homePhoneNumberText = "6155550100", emailToSend = email, optInDateTime = "2024-05-01T18:30:00")
        // A well-formed address is accepted, and the answer carries a non-empty correlation id.
        assertTrue(hub.signupForEmails(body("dana@example.com")).body()!!.correlationId!!.isNotEmpty())
        // The same body with an address lacking its domain, placed in both email fields, is
        // refused with 400.
        assertEquals(400, hub.signupForEmails(body("dana")).code())
    }

    @Test
    fun aScheduledMessageIsCreatedThenDeletedOnce() = runBlocking {
        val braze = client(server.brazeBaseUrl, BrazeApiClient::class.java)
        val alias = UserAlias("dana@example.com", "email")
        val created = braze.createSchedule(CreateScheduleBody("campaign-1", listOf(Recipients(alias)),
            TriggerProperties(restaurantName = "Downtown", reservationTime = "18:30", reservationPartySize = "2", reservationTimeOffset = 60),
            Schedule("2024-05-01T17:30:00"))).body()!!
        assertEquals("success", created.message)

        // Deleting needs the campaign id together with the schedule id returned by the create
        // call.
        assertTrue(braze.deleteSchedule(DeleteScheduleBody("campaign-1", created.scheduleId)).isSuccessful)
        // Deleting the same schedule id a second time gives 400, so a schedule can be deleted only
        // once.
        assertEquals(400, braze.deleteSchedule(DeleteScheduleBody("campaign-1", created.scheduleId)).code())
        // deleted counts the aliases removed: one here, for the single alias sent.
        assertEquals(1, braze.deleteUserBraze(DeleteUserBrazeBody(listOf(alias))).body()!!.deleted)
    }
}
