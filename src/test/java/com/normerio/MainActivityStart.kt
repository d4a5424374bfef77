package com.normerio

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.productdetail.ProductDetailsViewModel
import com.normerio.ui.productdetails.ProductDetailFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts MainActivity from the launcher intent, as a first start does (run AppHost.start() before),
 * and answers the permission prompts that a first start shows over the home tab "Not now", as a
 * user does; the home tab then shows. Job tests begin here and go on the way a user does.
 */
fun startMainActivity(): MainActivity {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    answerPermissionPrompts(activity)
    return activity
}

/** Taps "Not now" on each permission prompt showing (notification, then location), and goes back from the background location one. */
fun answerPermissionPrompts(activity: Activity) {
    val notNow = activity.getString(R.string.permission_not_now)
    repeat(3) {
        if (activity.getString(R.string.permission_background_title) in shownTexts(activity.window.decorView)) {
            println("start: permission prompt left by going back")
            (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        } else {
            val prompt = visibleViews(activity.window.decorView).filterIsInstance<TextView>()
                .firstOrNull { it.text == notNow } ?: return
            println("start: permission prompt answered \"$notNow\"")
            prompt.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Leaves the app as Android does (pause, stop, save state) and writes the saved state into a parcel, as Android keeps a stopped app's state. */
fun leaveAppAndParcelState(activity: Activity) {
    val saved = Bundle()
    InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnSaveInstanceState(activity, saved) }
    Parcel.obtain().run { saved.writeToParcel(this, 0); recycle() }
}

/** A finger's tap at the view's centre on screen: down and up go to the activity's window, which hands them to whatever is drawn there. */
fun touch(activity: Activity, view: View) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

fun visibleViews(view: View): List<View> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { visibleViews(view.getChildAt(it)) }
    else -> listOf(view)
}

/** The texts the window shows, in layout order. */
fun shownTexts(view: View): List<String> =
    visibleViews(view).filterIsInstance<TextView>().mapNotNull { it.text?.toString()?.takeIf { t -> t.isNotBlank() } }

/** The product screen takes a tap: its options are in and it is no longer busy (it ignores a tap until then). */
fun productScreenReady(screen: Fragment?): Boolean =
    screen is ProductDetailFragment && screen.viewModel<ProductDetailsViewModel>().value.busyFlow.value == false
