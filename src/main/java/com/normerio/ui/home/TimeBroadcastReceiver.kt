/*
 * Forwards each received broadcast to one settable callback, ignoring the intent's contents; until
 * a callback is set, broadcasts are dropped.
 */
package com.normerio.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class TimeBroadcastReceiver : BroadcastReceiver() {
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        callback?.invoke()
    }
}
