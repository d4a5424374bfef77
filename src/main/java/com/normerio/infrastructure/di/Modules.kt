/*
 * Declares three Koin modules: network, data and environment. Each HTTP API gets a named OkHttp
 * client and a named Retrofit built on that client, and its API client is resolved through the
 * same name. A wrong qualifier would wire an API to another server's client and interceptors.
 * Repositories take their dependencies by type through plain get(), so every type a constructor
 * asks for needs an unqualified binding in a loaded module. Koin creates singles lazily on first
 * lookup, so the order of declarations within a module doesn't matter.
 */
package com.normerio.infrastructure.di

import app.buildconfig.AppBuildConfigProvider
import com.normerio.infrastructure.FileExtractor
import com.normerio.infrastructure.buildConfig.BuildConfigProvider
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.infrastructure.coroutine.DispatcherProvider
import com.normerio.infrastructure.environment.EnvironmentRepository
import com.normerio.infrastructure.sharedprefs.NormerioEncrypted
import com.normerio.infrastructure.sharedprefs.NormerioSharedPrefs
import com.normerio.infrastructure.sharedprefs.uniqueId.UuidProvider
import com.normerio.network.interceptors.AuthIOExceptionInterceptor
import com.normerio.network.interceptors.AuthInterceptor
import com.normerio.network.interceptors.BrazeAuthInterceptor
import com.normerio.network.interceptors.LoggerInterceptor
import com.normerio.network.interceptors.LoyaltyAuthInterceptor
import com.normerio.network.interceptors.MessagingHubInterceptor
import com.normerio.network.interceptors.OloAuthInterceptor
import com.normerio.network.retrofit.provideBasicOkHttpClient
import com.normerio.network.retrofit.provideBrazeApiClient
import com.normerio.network.retrofit.provideBrazeOkHttpClient
import com.normerio.network.retrofit.provideBrazeRetrofit
import com.normerio.network.retrofit.provideLoyaltyApiClient
import com.normerio.network.retrofit.provideLoyaltyOkHttpClient
import com.normerio.network.retrofit.provideLoyaltyRetrofit
import com.normerio.network.retrofit.provideMessagingHubClient
import com.normerio.network.retrofit.provideMessagingHubOkHttpClient
import com.normerio.network.retrofit.provideMessagingHubRetrofit
import com.normerio.network.retrofit.provideMoshi
import com.normerio.network.retrofit.provideOloApiClient
import com.normerio.network.retrofit.provideOloOkHttpClient
import com.normerio.network.retrofit.provideOloRetrofit
import com.normerio.network.retrofit.providerAuthApiClient
import com.normerio.network.retrofit.providerAuthOkHttpClient
import com.normerio.network.retrofit.providerAuthRetrofit
import com.normerio.repo.AuthRepo
import com.normerio.repo.BasketRepo
import com.normerio.repo.PaymentRepo
import com.normerio.repo.BrazeRepo
import com.normerio.repo.DeliveryAddressRepo
import com.normerio.repo.LoyaltyRepo
import com.normerio.repo.MenuRepo
import com.normerio.repo.OloAuthorizationRepo
import com.normerio.repo.ProductsRepo
import com.normerio.repo.RestaurantRepo
import com.normerio.repo.reservation.ReservationRepo
import com.normerio.repo.reservation.ReservationRepoTMSImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The HTTP APIs, each with its own OkHttp client, interceptors and Retrofit. */
fun getNetworkModule(): Module = module {
    single { provideBasicOkHttpClient() }
    single { provideMoshi() }
    // A new logger interceptor for each client, since each client sets its own source on it.
    factory { LoggerInterceptor(get()) }
    // The auth interceptors are singletons, so every client that asks for one gets the same
    // instance.
    single { OloAuthInterceptor(get(), get()) }
    single { AuthInterceptor(get(), get()) }
    single { BrazeAuthInterceptor(get()) }
    single { MessagingHubInterceptor(get()) }
    single { AuthIOExceptionInterceptor(get()) }
    single { LoyaltyAuthInterceptor(get(), get()) }

    // Qualified with OLO so the Retrofit below picks this client and not another API's; the
    // unqualified get() calls fill the remaining parameters by type.
    single(named(OLO)) { provideOloOkHttpClient(get(), get(), get(), get()) }
    // Takes the OLO client by name and its other two arguments by type.
    single(named(OLO)) { provideOloRetrofit(get(), get(named(OLO)), get()) }
    // Left unqualified, so repositories can find the API client with a plain get().
    single { provideOloApiClient(get(named(OLO))) }

    // The same client, Retrofit and API chain repeats for each API, tied together by one
    // qualifier; the OLO client takes four injected values and the others take three.
    single(named(LOYALTY)) { provideLoyaltyOkHttpClient(get(), get(), get()) }
    single(named(LOYALTY)) { provideLoyaltyRetrofit(get(), get(named(LOYALTY)), get()) }
    single { provideLoyaltyApiClient(get(named(LOYALTY))) }

    single(named(AUTH)) { providerAuthOkHttpClient(get(), get(), get()) }
    single(named(AUTH)) { providerAuthRetrofit(get(), get(named(AUTH)), get()) }
    single { providerAuthApiClient(get(named(AUTH))) }

    single(named(BRAZE)) { provideBrazeOkHttpClient(get(), get(), get()) }
    single(named(BRAZE)) { provideBrazeRetrofit(get(), get(named(BRAZE)), get()) }
    single { provideBrazeApiClient(get(named(BRAZE))) }

    single(named(MESSAGING_HUB)) { provideMessagingHubOkHttpClient(get(), get(), get()) }
    single(named(MESSAGING_HUB)) { provideMessagingHubRetrofit(get(), get(named(MESSAGING_HUB)), get()) }
    single { provideMessagingHubClient(get(named(MESSAGING_HUB))) }
}

/** The repositories and the stores they read. */
fun getDataModule(): Module = module {
    // NormerioSharedPrefs is an object, so this single hands out that one instance.
    single { NormerioSharedPrefs }
    // build() runs inside the definition, so the keystore key is loaded or created before any
    // dependant receives the encrypted store; the single keeps the instance build returns.
    single { NormerioEncrypted(get()).build() }
    single { FileExtractor(androidApplication()) }
    single { AuthRepo(get()) }
    single { BrazeRepo(get()) }
    single { BasketRepo(get(), get(), get()) }
    single { PaymentRepo(get(), get(), get(), get()) }
    single { DeliveryAddressRepo(get(), get(), get()) }
    single { LoyaltyRepo(get(), get(), get()) }
    single { MenuRepo(get(), get(), get(), get()) }
    // Besides two injected values, this repository gets the Application itself.
    single { OloAuthorizationRepo(get(), get(), androidApplication()) }
    single { ProductsRepo(get(), get(), get(), get()) }
    single { RestaurantRepo(get(), get(), get(), get()) }
    // The TMS implementation: it is the one in the build, on the loyalty client the reservation calls go through.
    single<ReservationRepo> { ReservationRepoTMSImpl(get()) }
}

/** What depends on the running environment: settings, build, coroutine scope, device id. */
fun getDynamicModule(): Module = module {
    // Reads the saved environment choice when the singleton is created; after that only
    // changeEnvironment alters the selection.
    single { EnvironmentRepository(androidContext()) }
    single<BuildConfigProvider> { AppBuildConfigProvider() }
    single { ApplicationScope() }
    single { DispatcherProvider() }
    // One provider for the app; the id itself lives in preferences, not in this instance.
    single { UuidProvider(androidContext()) }
}

/**
 * Qualifier names that pair each API's client with its Retrofit; each must be distinct, or two
 * APIs' definitions of the same type would collide.
 */
private const val AUTH = "auth"
private const val OLO = "olo"
private const val LOYALTY = "loyalty"
private const val BRAZE = "braze"
private const val MESSAGING_HUB = "messagingHub"
