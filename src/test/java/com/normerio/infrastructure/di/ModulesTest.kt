/*
 * Starts the app through AppHost and checks its Koin graph against the server that the start
 * returns. Every registered definition must resolve, and the auth repository must turn the
 * server's sign-in answers into the right ApiResult cases. The server is started before each test
 * and stopped after it.
 */
package com.normerio.infrastructure.di

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.host.AppHost
import com.normerio.network.bodyhelpers.login.LoginBody
import com.normerio.network.retrofit.ApiResult
import com.normerio.repo.AuthRepo
import com.normerio.server.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.error.NoDefinitionFoundException

/** Koin as the app starts it (KoinInitializer and its four modules), against the replacement server. */
@RunWith(AndroidJUnit4::class)
class ModulesTest {
    /**
     * Set in start before each test and read by the sign-in test, which stops it early.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppHost.start() // runs the manifest's initializers, KoinInitializer among them
    }

    @After
    fun stop() {
        // The sign-in test may already have stopped the server, so a failure on this second stop
        // is swallowed.
        runCatching { server.stop() }
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        // Each registered instance factory is mapped to its bean definition, and distinct
        // collapses factories that share one.
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // More than 30 definitions shows that the graph came up populated, not nearly empty.
        assertTrue(definitions.size > 30)
        // the booking screens' view models read the booking being made, which only a booking sets
        val bookingInProgress = setOf(app.reservation.ReservationConfirmViewModel::class, app.dorveto.DorveToViewModel::class,
            app.reservation.ui2.ReservationSummaryViewModel::class,
            // and the saved payment methods' view model reads the bag's handoff, which only a bag sets
            app.payment.options.PaymentOptionsViewModel::class)
        // Every definition outside the excluded set must resolve outright, and any failure fails
        // the test.
        definitions.filter { it.primaryType !in bookingInProgress }
            .forEach { koin.get<Any>(it.primaryType, it.qualifier) }
        // Each definition's dependencies resolve; a booking screen's view model that reads the staged booking
        // when it is made (nothing is staged here) may fail in its own constructor, not in Koin's graph.
        definitions.forEach { d ->
            runCatching { koin.get<Any>(d.primaryType, d.qualifier) }.onFailure { e ->
                if (generateSequence(e) { it.cause }.any { it is NoDefinitionFoundException }) throw e
            }
        }
    }

    @Test
    fun signInAnswersBecomeTheAppsResults() = runBlocking {
        // The repository comes from the same graph that the previous test checks.
        val repo = GlobalContext.get().get<AuthRepo>()
        val signedIn = repo.login(LoginBody(email = "dana@example.com", password = "Passw0rd!"))
        // The right password gives Success with a non-empty access token.
        assertTrue((signedIn as ApiResult.Success).data.accessToken.isNotEmpty())
        // A wrong password comes back as InvalidGrant.
        assertTrue(repo.login(LoginBody(email = "dana@example.com", password = "wrong")) is ApiResult.Failure.InvalidGrant)
        // The second account comes back as MfaError.
        assertTrue(repo.login(LoginBody(email = "max@example.com", password = "Passw0rd!")) is ApiResult.Failure.MfaError)
        server.stop()
        // With the server stopped, the same good login must come back as NetworkFailure instead of
        // throwing.
        assertTrue(repo.login(LoginBody(email = "dana@example.com", password = "Passw0rd!")) is ApiResult.Failure.NetworkFailure)
    }
}
