package com.normerio.ui.compose.ui.nativeauth

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.normerio.manager.ReservationManager
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The sign-in screens ask the reservation manager which flow they are in. Until the app's modules
 * register it, the tests give them one that is in none (every flag false).
 */
fun givenNoReservationFlow() {
    // A device's merged manifest starts Firebase (FirebaseInitProvider) before the app; the app's
    // manifest here does not declare it yet, so the tests start it as that provider would.
    val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    if (FirebaseApp.getApps(context).isEmpty()) {
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("local").build())
    }
    if (runCatching { GlobalContext.get().get<ReservationManager>() }.isSuccess) return
    val none = Proxy.newProxyInstance(ReservationManager::class.java.classLoader, arrayOf(ReservationManager::class.java)) { _, method, _ ->
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as ReservationManager
    loadKoinModules(module { single { none } })
}

/** Runs the main looper while the replacement server answers, until [done] holds. */
fun awaitUntil(done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
}
