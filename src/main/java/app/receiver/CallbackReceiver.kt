/*
 * Runs the stored no-argument callback each time a broadcast arrives; before setCallback is
 * called, broadcasts are received but nothing runs.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CallbackReceiver : BroadcastReceiver() {
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onReceive(
        ctx: Context,
        intent: Intent
    ) {
        callback?.invoke()
    }
}
