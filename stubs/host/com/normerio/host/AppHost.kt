// The host's part of the app's start, which a device does and Robolectric does not: the phone's clock's zone, the device keystore
// (a stand-in), the back end (the replacement server, its base URLs handed to the app's environment
// settings, its certificate trusted), a web browser (a stand-in), an HTTP stack that sends PATCH as a device's does,
// and the providers the manifest declares: Firebase's start and androidx.startup's initializers.
package com.normerio.host

import android.Manifest
import android.app.Application
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.startup.InitializationProvider
import com.google.firebase.provider.FirebaseInitProvider
import androidx.lifecycle.viewModelScope
import com.normerio.MainViewModel
import com.normerio.infrastructure.coroutine.ApplicationScope
import com.normerio.server.BackendServer
import com.normerio.server.Certificates
import kotlinx.coroutines.cancel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows
import java.io.File
import java.lang.reflect.Modifier
import java.security.KeyStore
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

object AppHost {
    /** A trust store with the replacement server's certificate, which the device trusts (as one its owner installed). */
    private val trustStore: File by lazy {
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("backend-server", Certificates.server) }
        File.createTempFile("backend-server", ".p12").apply { deleteOnExit(); outputStream().use { store.store(it, "changeit".toCharArray()) } }
    }

    /** Starts the back end and the app's start-up, as a device would before the launcher activity. */
    fun start(): BackendServer {
        AndroidKeyStoreStandIn.install()
        // The JVM's own answer to a stray thread's exception (print it and go on), set where Crashlytics, which the
        // app starts, finds it and hands on to; with no handler there, Crashlytics ends the tests' process.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.print("Exception in thread \"${t.name}\" "); e.printStackTrace() }
        }
        // A device grants the normal permissions the manifest asks for at install time.
        val app = ApplicationProvider.getApplicationContext<Application>()
        Shadows.shadowOf(app).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.HIDE_OVERLAY_WINDOWS,
        )
        val server = BackendServer.start()
        // The phone is where the restaurants are, at about noon whenever the tests run: its time zone and theirs move
        // together to one where it is now midday, so the seed's opening hours (Downtown 11:00 to 22:00) hold for an order.
        val noon = (12 - LocalTime.now(ZoneOffset.UTC).hour).let { if (it > 12) it - 24 else it }
        // The JVM's default zone becomes this offset for every later test, in place of the host
        // machine's.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(noon)))
        val downtown = (server.store.restaurant(101L)!!["utcoffset"] as Number).toInt()
        @Suppress("UNCHECKED_CAST")
        server.store.restaurants.forEach { (it as MutableMap<String, Any?>)["utcoffset"] = (it["utcoffset"] as Number).toInt() - downtown + noon }
        System.setProperty("normerio.oloBaseUrl", server.oloBaseUrl)
        System.setProperty("normerio.auth0BaseUrl", server.authBaseUrl)
        System.setProperty("normerio.loyaltyBaseUrl", server.loyaltyBaseUrl)
        System.setProperty("normerio.brazeBaseUrl", server.brazeBaseUrl)
        System.setProperty("normerio.auth0Domain", server.authDomain)
        System.setProperty("normerio.axiomUrl", server.logsUrl)
        System.setProperty("normerio.axiomToken", server.store.logToken)
        // With this set, the JDK's default trust managers read only this store, so they trust the
        // replacement server's certificate and not the JDK's own cacerts.
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        Browser.install()
        // Radar's SDK takes its host from its own settings ("host" in its preferences): this machine, not Radar's.
        app.getSharedPreferences("RadarSDK", android.content.Context.MODE_PRIVATE).edit()
            .putString("host", server.baseUrl.trimEnd('/')).commit()
        allowPatch()
        // A device starts each process afresh; the tests' JVM keeps Koin's context and the startup record,
        // and the last app's work, which is ended below (once this app's Koin answers what it still asks).
        val lastAppWork = GlobalContext.getOrNull()?.run { listOf(get<ApplicationScope>().get(), get<MainViewModel>().viewModelScope) }
        stopKoin()
        // Radar's SDK keeps its clients, made with the first app's context (and so its host), in static fields that a new
        // process starts without; its next initialize makes them again.
        io.radar.sdk.Radar::class.java.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }.forEach {
            it.isAccessible = true
            if (it.type == Boolean::class.javaPrimitiveType) it.setBoolean(null, false) else it.set(null, null)
        }
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.normerio.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.normerio.androidx-startup")
        lastAppWork?.forEach { it.cancel() }
        return server
    }

    /**
     * A device's HTTP stack sends PATCH (Radar's SDK updates a trip with it); this JVM's URL connections refuse any
     * method outside their list, so PATCH takes the place of TRACE there, which nothing here sends.
     */
    private fun allowPatch() {
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val field = java.net.HttpURLConnection::class.java.getDeclaredField("methods")
        @Suppress("UNCHECKED_CAST")
        val methods = unsafe.getObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field)) as Array<String>
        // Afterwards HttpURLConnection.setRequestMethod accepts PATCH and throws ProtocolException
        // for TRACE, the reverse of the stock JDK; the check keeps a second start from changing
        // the list again.
        if ("PATCH" !in methods) methods[methods.indexOf("TRACE")] = "PATCH"
    }
}
