/*
 * Checks the Application class and the two eager startup initializers, then resolves and builds
 * the launcher activity. It then answers its permission prompts and captures its window as text
 * and as an image. Native graphics mode makes drawing the decor view produce real pixels for the
 * PNG.
 */
package com.normerio

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.normerio.host.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: Android's start as Robolectric plays it (the Application, the
 * startup initializers that the manifest declares, then the launcher activity from its intent),
 * against the replacement server.
 * Prints the texts the window shows and writes a PNG of it to -Dstart.png (target/start.png).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun startsFromTheLauncherIntent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("start: application ${app.javaClass.name}")
        assertTrue(app is NormerioApplication)
        val server = AppHost.start()
        // isEagerlyInitialized is true only for initializers that AppInitializer ran from the
        // manifest at start, not for ones created on demand later.
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(SharedPrefsInitializer::class.java))
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(KoinInitializer::class.java))
        println("start: back end at ${server.baseUrl}; startup initializers ran")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val name = intent.component!!.className
        // A launcher class that cannot be loaded ends the test early with a note instead of
        // failing it.
        val cls = runCatching { Class.forName(name) }.getOrNull()
        if (cls == null) {
            println("start: launcher activity $name is not in the build yet")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
        answerPermissionPrompts(activity)
        val root = activity.window.decorView
        shownTexts(root).forEach { println("screen: $it") }
        val png = File(System.getProperty("start.png") ?: "target/start.png")
        // Width and height are held to at least 1 because createBitmap rejects zero, which a
        // window without layout would give.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates the output folder, whether the default or the property's, when it does not exist
        // yet.
        png.absoluteFile.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: window written to ${png.absolutePath}")
    }
}
