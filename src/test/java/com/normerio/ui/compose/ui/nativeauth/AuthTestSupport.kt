package com.normerio.ui.compose.ui.nativeauth

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper while the replacement server answers, until [done] holds. */
fun awaitUntil(done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
}
